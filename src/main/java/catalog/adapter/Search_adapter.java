/*
 * Lists search results in a RecyclerView. Each row shows an HTML heading, offered price, actual
 * price, image and discount label, all coloured from app preferences. Binding puts the product id,
 * image url and row position as tags on the image. SearchItemClickListener reads those tags to
 * open the product screen and to append to updatedPosition. notifyItems swaps in a new list and
 * redraws every row.
 */
package catalog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.beans.Product_array;
import catalog.utils.Utility;

import com.instappy.tcb.R;

import java.util.ArrayList;
import android.widget.TextView;
import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

public class Search_adapter extends RecyclerView.Adapter<Search_adapter.ViewHolder> {

	private Context mContext;
	private ArrayList<Product_array> productArrays;
	private int adapterType;
	/**
	 * Positions of tapped rows, appended by SearchItemClickListener; package-visible so the
	 * listener can reach it through the holder.
	 */
	ArrayList<Integer> updatedPosition;

	public Search_adapter(Context mContext,
			ArrayList<Product_array> productArrays) {
		this.mContext = mContext;
		updatedPosition = new ArrayList<Integer>();
		this.productArrays = productArrays;
	}

	public ArrayList<Integer> getUpdatedPosition() {
		return updatedPosition;
	}

	public void setUpdatedPosition(ArrayList<Integer> updatedPosition) {
		this.updatedPosition = updatedPosition;
	}

	public void notifyItems(ArrayList<Product_array> productArrays) {
		this.productArrays = productArrays;
		// A full refresh, since the new list may differ from the old in size and order.
		this.notifyDataSetChanged();
	}

	private int selectedSize = -1;

	@Override
	public Search_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		Search_adapter.ViewHolder holder = null;
		try {
			View layoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_search_layout, parent, false);
			holder = new Search_adapter.ViewHolder(this, layoutView);
			// Binding never resets the INVISIBLE price or the strike-through flag, so
			// non-recyclable holders keep one row's state from leaking into another.
			holder.setIsRecyclable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(Search_adapter.ViewHolder holder, int position) {

		// Any exception here, such as Color.parseColor rejecting a stored colour, is printed and
		// leaves the rest of the row unbound.
		try {
			Product_array _product_array = productArrays.get(position);

			holder.txtViewheading.setTypeface(Utility.getFont());
			holder.txtViewheading.setTextColor(Color.parseColor(Utility
					.getAppPreferences(mContext).getString("text_color", "")));
			// The heading text is put in the view's tag, with null mapped to "", before setMyText
			// is called.
			holder.txtViewheading
					.setTag(_product_array.getItemheading() == null
							|| _product_array.getItemheading().isEmpty() ? ""
							: _product_array.getItemheading());
			holder.txtViewheading.setMyText();

			holder._price.setText(_product_array.getPrice());
			holder._price.setTextColor(Color.parseColor(Utility
					.getAppPreferences(mContext)
					.getString("discount_color", "")));

			holder._actualPrice.setText(_product_array.getActualprice());
			holder._actualPrice.setTextColor(Color.parseColor(Utility
					.getAppPreferences(mContext).getString("text_color", "")));
			// The offered price is hidden when it is null, empty, "0" or "0.00", or when the
			// actual price is "0" or "0.00". Otherwise the actual price is struck through; e.g.
			// price "80" and actual "100" show both, with 100 crossed out.
			if ((_product_array.getPrice() == null
					|| _product_array.getPrice().isEmpty()
					|| _product_array.getPrice().equalsIgnoreCase("0") || _product_array
						.getPrice().equalsIgnoreCase("0.00"))
					|| ("0".equalsIgnoreCase(_product_array.getActualprice())
							|| "0.00".equalsIgnoreCase(_product_array.getActualprice()))) {
				holder._price.setVisibility(View.INVISIBLE);
			} else {
				holder._actualPrice.setPaintFlags(holder._actualPrice
						.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}

			// Three tags on the image: product id and position under resource keys, image url as
			// the plain tag.
			holder.imgViewIcon.setTag(R.string._tag_product_id,
					_product_array.getItemid());
			holder.imgViewIcon.setTag(_product_array.getImageurl());
			holder.imgViewIcon.setTag(R.string.screen_3_clicked_position_tag,
					position);

			// Text is set only for a non-empty discount other than "0"; otherwise the label keeps
			// its layout text.
			if (_product_array.getDiscount() != null
					&& !_product_array.getDiscount().isEmpty()
					&& !_product_array.getDiscount().equalsIgnoreCase("0")) {

				holder.discount_percentage.setText(_product_array.getDiscount()
						+ " off");
			}
			holder.discount_percentage.setTextColor(Color.parseColor(Utility
					.getAppPreferences(mContext)
					.getString("discount_color", "")));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return productArrays.size();
	}

	public static class ViewHolder
	  extends RecyclerView.ViewHolder
	{
	  public TextView _actualPrice;
	  public TextView _price;
	  public BaseImageView imgViewIcon;
	  public View layoutView;
	  public TextView textViewSubheading;
	  public TextView txtViewPropertie;
	  public HtmlTextView txtViewheading;
	  public TextView txtView_share;
	  final Search_adapter adapter;

	  /**
	   * Looks up the heading, both prices, the image and the discount label; the other view fields
	   * stay null.
	   */
	  public ViewHolder(Search_adapter adapter, View view)
	  {
	    super(view);
	    this.adapter = adapter;
	    try
	    {
	      this.txtViewheading = ((HtmlTextView)view.findViewById(R.id.title));
	      this._price = ((TextView)view.findViewById(R.id.offered_cost));
	      this._actualPrice = ((TextView)view.findViewById(R.id.actual_cost));
	      this.imgViewIcon = ((BaseImageView)view.findViewById(R.id.imageView1));
	      this.discount_percentage = ((TextView)view.findViewById(R.id.discount_percentage));
	      // Only the image is clickable, so the click tags must be on the image view.
	      this.imgViewIcon.setOnClickListener(new SearchItemClickListener(this, adapter));
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }

	  public TextView discount_percentage;
	}
}
