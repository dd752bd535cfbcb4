/*
 * Opens the product detail screen when a search result image is tapped. It passes the image's
 * product id tag as "category_id" and appends the tapped position to
 * Search_adapter.updatedPosition.
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.ProductInfo_Screen;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class SearchItemClickListener
  implements View.OnClickListener
{
  final Search_adapter.ViewHolder holder;
  final Search_adapter adapter;
  
  SearchItemClickListener(Search_adapter.ViewHolder holder, Search_adapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    if (view != null)
    {
      String product_id = (String)view.getTag(R.string._tag_product_id);
      if (product_id != null)
      {
        // Each tap appends, so tapping the same row twice stores its position twice; the tags are
        // set in Search_adapter.onBindViewHolder.
        holder.adapter.updatedPosition.add((Integer)view.getTag(R.string.screen_3_clicked_position_tag));
        ProductInfo_Screen categoryProdScrn = new ProductInfo_Screen();
        Bundle args = new Bundle();
        args.putString("category_id", product_id);
        categoryProdScrn.setArguments(args);
        GlobalState.getInstance().activity.navigateTo(categoryProdScrn);
      }
    }
  }
}
