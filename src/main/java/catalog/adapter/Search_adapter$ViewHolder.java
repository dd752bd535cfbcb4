package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;

/**
 * Views of one search row. Only the image is a tap target.
 */
public class Search_adapter$ViewHolder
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
  
  public Search_adapter$ViewHolder(Search_adapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    // Any exception here is only logged, and fields not yet assigned stay null.
    try
    {
      this.txtViewheading = ((HtmlTextView)view.findViewById(R.id.title));
      this._price = ((TextView)view.findViewById(R.id.offered_cost));
      this._actualPrice = ((TextView)view.findViewById(R.id.actual_cost));
      this.imgViewIcon = ((BaseImageView)view.findViewById(R.id.imageView1));
      this.discount_percentage = ((TextView)view.findViewById(R.id.discount_percentage));
      // A tap does nothing until onBindViewHolder has put the product id tag on the image.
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
