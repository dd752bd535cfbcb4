package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;

/**
 * Only the title, heart, both prices, discount and image are looked up. textViewSubheading,
 * txtViewPropertie and txtView_share stay null.
 */
public class Screen3_Adapter$ViewHolder extends RecyclerView.ViewHolder {
	public HtmlTextView txtViewheading;
	public TextView txtView_heart, textViewSubheading, txtViewPropertie, txtView_share, _price, actualPrice,discount_percentage;
	public BaseImageView imgViewIcon;
	public View layoutView;
	final Screen3_Adapter adapter;

	public Screen3_Adapter$ViewHolder(Screen3_Adapter adapter, View itemLayoutView) {
		super(itemLayoutView);
		this.adapter = adapter;
		// A failed lookup is only logged. If the heart is missing, neither click listener gets
		// set.
		try {
			this.layoutView = itemLayoutView;
			txtViewheading = itemLayoutView.findViewById(R.id.title);
			txtView_heart = itemLayoutView.findViewById(R.id.heart);
			_price = itemLayoutView.findViewById(R.id.offered_cost);
			actualPrice = itemLayoutView.findViewById(R.id.actual_cost);
			discount_percentage = (TextView) itemLayoutView.findViewById(R.id.discount_percentage);
			imgViewIcon = itemLayoutView.findViewById(R.id.imageView1);
			// The heart and the row have separate listeners. Both receive this holder and the
			// adapter, and the heart's tag holds the bound position.
			txtView_heart.setOnClickListener(new WishlistToggleListener(this, adapter));
			layoutView.setOnClickListener(new Screen3ItemClickListener(this, adapter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
