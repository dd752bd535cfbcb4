/*
 * Opens a subcategory fragment from a tapped view, reading the category id and child flag that are
 * stored on the view as tags keyed by resource ids. A child flag of "1" opens Screen_2 and pushes
 * it onto the back stack. Any other flag opens Screen_3 through navigateTo.
 */
package catalog.adapter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class SubcategoryClickListener implements View.OnClickListener {
    final Screen2_Adapter.ViewHolder holder;
    final Screen2_Adapter adapter;

    SubcategoryClickListener(Screen2_Adapter.ViewHolder holder, Screen2_Adapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {


            String category_id = (String) v.getTag(R.string._tag_category_id);
            String is_child_category = (String) v.getTag(R.string._tag_is_child_category);
            // A null or empty category id means the tap does nothing.
            if (category_id != null && !category_id.isEmpty()) {
                Fragment fragment;
                if (is_child_category.equalsIgnoreCase("1")) {
                    fragment = new Screen_2();
                } else {
                    fragment = new Screen_3();
                }
                Bundle args = new Bundle();
                args.putString("category_id", category_id);
                fragment.setArguments(args);

                if (is_child_category.equalsIgnoreCase("1")) {
                    // Only Screen_2 pushes increment fragmentCount; Screen_3 navigation leaves it
                    // unchanged.
                    holder.adapter.fragmentCount++;
                    GlobalState.getInstance().activity.addFragmentToBackStack(fragment);
                } else {
                    GlobalState.getInstance().activity.navigateTo(fragment);
                }
            }
        }
    }
}
