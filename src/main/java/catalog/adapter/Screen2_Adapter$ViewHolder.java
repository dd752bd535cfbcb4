package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;

/**
 * Only the heading, heart and icon are looked up. The other TextView fields stay null.
 */
public class Screen2_Adapter$ViewHolder extends RecyclerView.ViewHolder {
	public HtmlTextView txtViewheading;
	public TextView txtView_heart, textViewSubheading, txtViewPropertie, txtView_share, _price, _actualPrice,
			txtView_cart;
	public BaseImageView imgViewIcon;
	public View layoutView;
	final Screen2_Adapter adapter;

	public Screen2_Adapter$ViewHolder(Screen2_Adapter adapter, View itemLayoutView) {
		super(itemLayoutView);
		this.adapter = adapter;
		try {
			this.layoutView = itemLayoutView;
			txtViewheading = itemLayoutView.findViewById(R.id.title);
			txtView_heart = itemLayoutView.findViewById(R.id.heart);
			imgViewIcon = itemLayoutView.findViewById(R.id.imageView1);
			// The whole row is the click target, and the listener receives both this holder and
			// the adapter.
			layoutView.setOnClickListener(new SubcategoryClickListener(this, adapter));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
