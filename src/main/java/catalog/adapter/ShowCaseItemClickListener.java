/*
 * Opens ProductInfo_Screen for a tapped showcase cell, passing the cell's product id tag as
 * "category_id". Cells without that tag are ignored. Unlike the search listener, it records no
 * position and does not check the view for null.
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.ProductInfo_Screen;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class ShowCaseItemClickListener
  implements View.OnClickListener
{
  final ShowCaseAdapter adapter;
  
  ShowCaseItemClickListener(ShowCaseAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    // The tag is set at the start of ShowCaseAdapter.onBindViewHolder, so it is there even when
    // later binding fails.
    String product_id = (String)view.getTag(R.string._tag_product_id);
    if (product_id != null)
    {
      ProductInfo_Screen categoryProdScrn = new ProductInfo_Screen();
      Bundle args = new Bundle();
      args.putString("category_id", product_id);
      categoryProdScrn.setArguments(args);
      GlobalState.getInstance().activity.navigateTo(categoryProdScrn);
    }
  }
}
