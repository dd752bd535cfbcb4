/*
 * Measures a showcase cell once it has been laid out. It reads the cell's pixel height, converts
 * it to dp with the activity's density and stores it in the adapter's shared cellHeight, logging
 * both values. Each cell overwrites the value, so it ends as the height of the last cell measured.
 */
package catalog.adapter;

import android.util.Log;

import com.dortevel.master.global.GlobalState;

class ShowCaseHeightRunnable
  implements Runnable
{
  final ShowCaseAdapter adapter;
  final ShowCaseAdapter.ViewHolder holder;
  
  ShowCaseHeightRunnable(ShowCaseAdapter adapter, ShowCaseAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  public void run()
  {
    adapter.cellHeight = holder.itemView.getHeight();
    // The int cast truncates: 301 px at density 2.0 is 150.5 dp, stored as 150.
    adapter.cellHeight = (int)ShowCaseAdapter.dpFromPx(GlobalState.getInstance().activity, adapter.cellHeight);
    Log.e("##Height product dp = ", adapter.cellHeight + "");
    Log.e("##density =  ", GlobalState.getInstance().activity.getResources().getDisplayMetrics().density + "");
  }
}
