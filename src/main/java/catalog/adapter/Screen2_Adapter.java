/*
 * Shows a list of preference entries, one row each. A row binds a heading, an icon URL and, stored
 * as view tags on the row, the entry's item id and child-category flag. Taps go to a
 * SubcategoryClickListener built with the holder and this adapter.
 */
package catalog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.beans.Preference_array;
import catalog.utils.Utility;

import com.instappy.tcb.R;

import java.util.ArrayList;
import android.widget.TextView;
import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

public class Screen2_Adapter extends RecyclerView.Adapter<Screen2_Adapter.ViewHolder> {
	private ArrayList<Preference_array> preferenceArrays;
	public int fragmentCount = 0;
	private int selectedSize = -1;
	private Context mContext;

	public Screen2_Adapter(Context context, ArrayList<Preference_array> productArrays) {
		this.mContext = context;
		this.preferenceArrays = productArrays;
	}

	@Override
	public Screen2_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		Screen2_Adapter.ViewHolder viewHolder = null;
		try {
			final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
			final View layoutView = layoutInflater.inflate(R.layout.items_screen2, viewGroup, false);
			viewHolder = new Screen2_Adapter.ViewHolder(this, layoutView);
			// Holders are not recycled, so each created row gets its own click listener.
			viewHolder.setIsRecyclable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(Screen2_Adapter.ViewHolder viewHolder, int position) {
		try {
			viewHolder.txtViewheading.setTypeface(Utility.getFont());
			viewHolder.txtViewheading.setTag(preferenceArrays.get(position).getItemheading());
			// setMyText is called only after the heading has been placed in the view's tag.
			viewHolder.txtViewheading.setMyText();
			// The icon receives its image URL as its plain tag and span "2" under span_tag, not a
			// loaded image.
			viewHolder.imgViewIcon.setTag(preferenceArrays.get(position).getImageurl());
			viewHolder.imgViewIcon.setTag(R.id.span_tag, "2");
			// Item id and child-category flag sit on the row view itself, which is the view the
			// SubcategoryClickListener is attached to.
			viewHolder.layoutView.setTag(R.string._tag_category_id, preferenceArrays.get(position).getItemid());
			viewHolder.layoutView.setTag(R.string._tag_is_child_category,
					preferenceArrays.get(position).getIs_child_category());
		} catch (Exception e) {
			// Any failure while binding, such as a bad index or null view, is only printed and
			// leaves the row partly filled.
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return 	preferenceArrays.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public HtmlTextView txtViewheading;
		public TextView txtView_heart, textViewSubheading, txtViewPropertie, txtView_share, _price, _actualPrice,
				txtView_cart;
		public BaseImageView imgViewIcon;
		public View layoutView;
		final Screen2_Adapter adapter;

		/**
		 * Only the title, heart and icon views are looked up; the other public TextViews stay
		 * null.
		 */
		public ViewHolder(Screen2_Adapter adapter, View itemLayoutView) {
			super(itemLayoutView);
			this.adapter = adapter;
			try {
				this.layoutView = itemLayoutView;
				txtViewheading = itemLayoutView.findViewById(R.id.title);
				txtView_heart = itemLayoutView.findViewById(R.id.heart);
				imgViewIcon = itemLayoutView.findViewById(R.id.imageView1);
				layoutView.setOnClickListener(new SubcategoryClickListener(this, adapter));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
