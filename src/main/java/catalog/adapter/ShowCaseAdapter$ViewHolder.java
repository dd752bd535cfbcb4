package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;

/**
 * Views of one showcase cell. Only special price, image and discount are looked up here.
 */
public class ShowCaseAdapter$ViewHolder
  extends RecyclerView.ViewHolder
{
  public View layoutView;
  TextView txtViewPropertie;
  TextView _price;
  TextView textViewSubheading;
  public BaseImageView imgViewIcon;
  TextView _actualPrice;
  TextView textDiscount;
  TextView txtView_heart;
  TextView txtView_share;
  TextView txtView_cart;
  public HtmlTextView txtViewheading;
  
  public ShowCaseAdapter$ViewHolder(ShowCaseAdapter adapter, View view)
  {
    super(view);
    this.layoutView = view;
    this.textViewSubheading = ((TextView)view.findViewById(R.id.special_price));
    this.imgViewIcon = ((BaseImageView)view.findViewById(R.id.product_imageView));
    this.textDiscount = ((TextView)view.findViewById(R.id.discount_percentage));
    
    // The whole cell is the tap target. productClick is a field initializer, so it already exists
    // when holders are built.
    this.layoutView.setOnClickListener(adapter.productClick);
  }
}
