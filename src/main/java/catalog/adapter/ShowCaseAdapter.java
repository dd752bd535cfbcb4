/*
 * Shows showcase product cells in a RecyclerView: heading, special price, image and a discount
 * label computed from the actual and special prices. All cells share one
 * ShowCaseItemClickListener, which opens the product screen from the product id tag on the tapped
 * cell. Each bind also posts a ShowCaseHeightRunnable that stores the cell's height in dp in
 * cellHeight.
 */
package catalog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import catalog.beans.Element_Array;
import catalog.utils.Utility;

import com.instappy.tcb.R;

import java.util.ArrayList;
import android.widget.TextView;
import catalog.widget.BaseImageView;
import catalog.widget.HtmlTextView;

public class ShowCaseAdapter
  extends RecyclerView.Adapter<ShowCaseAdapter.ViewHolder>
{
  private Context mContext;
  private ArrayList<Element_Array> showcase_products;
  private int adapterType;
  /**
   * One listener serves every cell; it tells cells apart by their product id tag.
   */
  View.OnClickListener productClick = new ShowCaseItemClickListener(this);
  private Animation animation;
  
  public ShowCaseAdapter(Context mContext, ArrayList<Element_Array> showcase_products)
  {
    this.mContext = mContext;
    this.showcase_products = showcase_products;
    this.animation = AnimationUtils.loadAnimation(mContext, R.anim.fade);
  }
  
  
  
  private int selectedSize = -1;
  /**
   * Cell height in dp, written by ShowCaseHeightRunnable after layout; each measured cell
   * overwrites it.
   */
  int cellHeight;
  
  /**
   * Divides by screen density: 300 px at density 2.0 gives 150 dp.
   */
  public static float dpFromPx(Context context, int px)
  {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    return px / displayMetrics.density;
  }
  
  public ShowCaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1)
  {
    View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offercatagory_items, parent, false);
    ShowCaseAdapter.ViewHolder holder = new ShowCaseAdapter.ViewHolder(this, layoutView);
    // Holders are not reused, so a GONE discount label from one product never carries over to
    // another.
    holder.setIsRecyclable(false);
    return holder;
  }
  
  public void onBindViewHolder(ShowCaseAdapter.ViewHolder holder, int position)
  {
    try
    {
      // Set first so the cell stays clickable even if the price parsing below throws.
      holder.layoutView.setTag(R.string._tag_product_id, this.showcase_products.get(position).getItemid());
      // Posted rather than run now, since the view has no measured height while it is still being
      // bound.
      holder.itemView.post(new ShowCaseHeightRunnable(this, holder));
      // A null or non-numeric price throws, and the heading, price and image below stay unbound.
      float originalPrice = Float.parseFloat(this.showcase_products.get(position).getActualprice());
      float offerPrice = Float.parseFloat(this.showcase_products.get(position).getSpecial_price());
      // Actual 200 and special 150 give (50 × 100) / 200 = 25. An actual of 0 gives NaN or an
      // infinity, and the check below hides the label.
      float discountPercentage = (originalPrice - offerPrice) * 100.0F / originalPrice;
      if ((discountPercentage > 0.0F) && (!Float.isNaN(discountPercentage)))
      {
        // Rounds to a whole percent: 33.33 shows as "33% off".
        String str1 = String.format("%.0f", new Object[] { Float.valueOf(discountPercentage) });
        holder.textDiscount.setText(str1 + "% off");
        holder.textDiscount.setTextColor(Color.parseColor(Utility.getAppPreferences(this.mContext).getString("discount_color", "")));
      }
      else
      {
        holder.textDiscount.setVisibility(View.GONE);
      }
      holder.txtViewheading.setTag(this.showcase_products.get(position).getItemheading());
      holder.txtViewheading.setMyText();
      
      holder.txtViewheading.setTextColor(Color.parseColor(Utility.getAppPreferences(this.mContext).getString("text_color", "")));
      holder.textViewSubheading.setText(this.showcase_products.get(position).getSpecial_price());
      holder.textViewSubheading.setTextColor(Color.parseColor(Utility.getAppPreferences(this.mContext).getString("text_color", "")));
      

      // Concatenation turns a null url into the text "null" rather than a null tag.
      holder.imgViewIcon.setTag("" + this.showcase_products.get(position).getImageurl());
      
      holder.layoutView.setTag(R.string._tag_product_id, this.showcase_products.get(position).getItemid());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int getItemCount()
  {
    return this.showcase_products.size();
  }

  /**
   * Views of one showcase cell. Only heading, special price, image and discount are looked up here.
   */
  public static class ViewHolder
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

    public ViewHolder(ShowCaseAdapter adapter, View view)
    {
      super(view);
      this.layoutView = view;
      this.txtViewheading = ((HtmlTextView)view.findViewById(R.id.itemheading));
      this.textViewSubheading = ((TextView)view.findViewById(R.id.special_price));
      this.imgViewIcon = ((BaseImageView)view.findViewById(R.id.product_imageView));
      this.textDiscount = ((TextView)view.findViewById(R.id.discount_percentage));

      // Every cell root gets the adapter's shared click listener.
      this.layoutView.setOnClickListener(adapter.productClick);
    }
  }
}
