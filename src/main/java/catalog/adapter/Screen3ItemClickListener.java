/*
 * Opens the product detail screen when a Screen3_Adapter cell is tapped. It passes the view's
 * product id tag as "category_id" and records the tapped position in the adapter's
 * updatedPosition.
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.ProductInfo_Screen;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class Screen3ItemClickListener
  implements View.OnClickListener
{
  final Screen3_Adapter.ViewHolder holder;
  final Screen3_Adapter adapter;
  
  Screen3ItemClickListener(Screen3_Adapter.ViewHolder holder, Screen3_Adapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    if (view != null)
    {
      // Views without a product id tag are ignored, so no navigation and no position recorded.
      String subCatId = (String)view.getTag(R.string._tag_product_id);
      if (subCatId != null)
      {
        // The position comes from the tag under screen_3_clicked_position_tag, reached through the
        // holder's adapter.
        holder.adapter.updatedPosition.add((Integer)view.getTag(R.string.screen_3_clicked_position_tag));
        ProductInfo_Screen categoryProdScrn = new ProductInfo_Screen();
        Bundle args = new Bundle();
        args.putString("category_id", subCatId);
        categoryProdScrn.setArguments(args);
        GlobalState.getInstance().activity.navigateTo(categoryProdScrn);
      }
    }
  }
}
