/*
 * Displays a product list with heading, prices, discount and a wishlist heart per row. Wishlist
 * item ids are read from WishlistDBHelper in the constructor and again in notifyItems, and each
 * bind checks the row's item id against them to pick a filled or empty heart. Text colors come
 * from app preferences under theme_color, text_color and discount_color. Each ViewHolder attaches
 * a WishlistToggleListener to the heart and a Screen3ItemClickListener to the row, both given the
 * holder and this adapter.
 */
package catalog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import catalog.beans.Product_array;
import catalog.db.WishlistDBHelper;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;
import java.util.List;
import android.widget.TextView;
import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

public class Screen3_Adapter extends RecyclerView.Adapter<Screen3_Adapter.ViewHolder> {
	/**
	 * Cached wishlist ids; null when the constructor's load failed, in which case every heart is
	 * drawn empty.
	 */
	List<String> wishListids;
	ArrayList<Product_array> productArrays;
	private Animation animation;
	int selectedSize = -1;
	private int adapterType;
	/**
	 * Starts empty and is only reachable through the getter and setter; this class never reads it.
	 */
	ArrayList<Integer> updatedPosition;

	public ArrayList<Integer> getUpdatedPosition() {
		return updatedPosition;
	}

	public void setUpdatedPosition(ArrayList<Integer> updatedPosition) {
		this.updatedPosition = updatedPosition;
	}

	/**
	 * Swaps in a new product list and reloads wishlist ids before redrawing, while
	 * updateWishListItems only redraws with the cached ids.
	 */
	public void notifyItems(ArrayList<Product_array> productArrays) {
		this.productArrays = productArrays;
		wishListids = WishlistDBHelper.getInstance(mContext).getWishItemIds();
		notifyDataSetChanged();
	}

	public void updateWishListItems() {
		notifyDataSetChanged();
	}

	public Screen3_Adapter(Context context, ArrayList<Product_array> productArrays) {
		this.mContext = context;
		updatedPosition = new ArrayList<>();
		// A failed wishlist load is swallowed, leaving wishListids null; the product list and
		// animation are still set.
		try {
			wishListids = WishlistDBHelper.getInstance(mContext).getWishItemIds();
			Log.e("wishListids", "" + wishListids);
		} catch (Exception e) {
		}
		this.productArrays = productArrays;
		animation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	/**
	 * Keeps elements of list1 that list2 contains, in list1 order and with list1's duplicates,
	 * e.g. [a,b,a] and [a] give [a,a]; each element costs a linear contains scan of list2.
	 */
	public <T> List<T> intersection(List<T> list1, List<T> list2) {
		List<T> list = new ArrayList<>();

		for (T t : list1) {
			if (list2.contains(t)) {
				list.add(t);
			}
		}
		return list;
	}

	Context mContext;

	@Override
	public Screen3_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		Screen3_Adapter.ViewHolder viewHolder = null;
		try {
			final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
			final View layoutView = layoutInflater.inflate(R.layout.items_screen3, viewGroup, false);
			viewHolder = new Screen3_Adapter.ViewHolder(this, layoutView);
			// Holders are not recycled, so each created row builds its own pair of listeners.
			viewHolder.setIsRecyclable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(Screen3_Adapter.ViewHolder viewHolder, final int position) {
		try {

			// The row position is stored on the heart view as an Integer tag.
			viewHolder.txtView_heart.setTag(Integer.valueOf(position));
			viewHolder.txtView_heart.setTextColor(
					Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("theme_color", ""))
			);
			Product_array product_array = productArrays.get(position);
			viewHolder.imgViewIcon.setAnimation(animation);
			viewHolder.txtViewheading.setTypeface(Utility.getFont());
			viewHolder.txtViewheading.setTag(product_array.getItemheading());
			viewHolder.txtViewheading.setMyText();
			viewHolder.txtViewheading.setTextColor(
					Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", ""))
			);
			// The discount label is set only for a non-empty value other than "0", e.g. "15"
			// becomes "15 off"; otherwise it keeps its inflated text.
			if (product_array.getDiscount() != null && !product_array.getDiscount().isEmpty()&& !product_array.getDiscount().equalsIgnoreCase("0")){
				viewHolder.discount_percentage.setText(product_array.getDiscount() + " off");
				viewHolder.discount_percentage.setTextColor(
						Color.parseColor(Utility.getAppPreferences(mContext).getString("discount_color",""))
				);
			}
			if(product_array.getPrice() != null) {
				viewHolder._price.setText(product_array.getPrice());
				viewHolder._price.setTextColor(
						Color.parseColor(Utility.getAppPreferences(mContext).getString("discount_color", ""))
				);
			}
			if(product_array.getActualprice() != null) {
				viewHolder.actualPrice.setText(product_array.getActualprice());
				viewHolder.actualPrice.setTextColor(
						Color.parseColor(Utility.getAppPreferences(mContext).getString("text_color", ""))
				);
			}
			// The offered price is made INVISIBLE, keeping its space, when it is null, empty, "0"
			// or "0.00", or when the actual price is "0" or "0.00"; e.g. price "499" with actual
			// "0.00" hides it. The constant-first comparisons also accept a null actual price.
			if (product_array.getPrice() == null || product_array.getPrice().isEmpty()|| product_array.getPrice().equalsIgnoreCase("0")|| product_array.getPrice().equalsIgnoreCase("0.00") ||
					"0".equalsIgnoreCase(product_array.getActualprice())|| "0.00".equalsIgnoreCase(product_array.getActualprice())) {
				viewHolder._price.setVisibility(View.INVISIBLE);
			}else {
				// When the offered price is shown, the actual price is struck through by adding
				// the flag to its current paint flags.
				if(viewHolder.actualPrice != null) viewHolder.actualPrice.setPaintFlags(viewHolder.actualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			viewHolder.txtView_heart.setTypeface(Utility.getFont());
			viewHolder.txtView_heart.setTextColor(
					Color.parseColor(Utility.getAppPreferences(mContext).getString("theme_color", ""))
			);
			// Product id and bound position are stored on the row view under string-resource keys,
			// alongside the row's Screen3ItemClickListener.
			viewHolder.layoutView.setTag(R.string._tag_product_id, product_array.getItemid());
			viewHolder.imgViewIcon.setTag(product_array.getImageurl());
			viewHolder.imgViewIcon.setTag(R.id.span_tag, "2");
			viewHolder.layoutView.setTag(R.string.screen_3_clicked_position_tag, position);
			// The heart is filled only when ids were loaded and contain this product's item id,
			// compared with equals through List.contains.
			if (wishListids == null) {
				viewHolder.txtView_heart.setText(R.string.heart_icon);
				viewHolder.txtView_heart.invalidate();
			} else if (wishListids != null && wishListids.contains(product_array.getItemid())) {
				viewHolder.txtView_heart.setText(R.string.heartselected_icon);
				viewHolder.txtView_heart.invalidate();
			} else {
				viewHolder.txtView_heart.setText(R.string.heart_icon);
				viewHolder.txtView_heart.invalidate();
			}
		} catch (Exception e) {
			// Any exception ends the bind early and is only printed, so views not yet set keep
			// their previous content.
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return productArrays.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public HtmlTextView txtViewheading;
		public TextView txtView_heart, textViewSubheading, txtViewPropertie, txtView_share, _price, actualPrice,discount_percentage;
		public BaseImageView imgViewIcon;
		public View layoutView;
		final Screen3_Adapter adapter;

		/**
		 * Both listeners are created once per holder, receiving this holder and the adapter.
		 */
		public ViewHolder(Screen3_Adapter adapter, View itemLayoutView) {
			super(itemLayoutView);
			this.adapter = adapter;
			try {
				this.layoutView = itemLayoutView;
				txtViewheading = itemLayoutView.findViewById(R.id.title);
				txtView_heart = itemLayoutView.findViewById(R.id.heart);
				_price = itemLayoutView.findViewById(R.id.offered_cost);
				actualPrice = itemLayoutView.findViewById(R.id.actual_cost);
				discount_percentage = (TextView) itemLayoutView.findViewById(R.id.discount_percentage);
				imgViewIcon = itemLayoutView.findViewById(R.id.imageView1);
				txtView_heart.setOnClickListener(new WishlistToggleListener(this, adapter));
				layoutView.setOnClickListener(new Screen3ItemClickListener(this, adapter));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
