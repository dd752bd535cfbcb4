/*
 * Handles a tap on one entry of Screen1_Adapter_Updated's componentsArray by opening another
 * catalog fragment. An entry with a non-empty parent id opens Screen_2 or Screen_3 for that
 * category; an entry without one opens Screen_3 for its tag id.
 */
package catalog.adapter;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.Screen_2;
import catalog.ui.fragment.Screen_3;

import com.dortevel.master.global.GlobalState;

class CategoryClickListener2 implements View.OnClickListener {
    final Screen1_Adapter_Updated adapter;
    final int position;

    CategoryClickListener2(Screen1_Adapter_Updated adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The entry is looked up by the position captured at bind time, so the tap acts on
        // whatever componentsArray holds at that index when it happens.
        String parent_id = adapter.componentsArray.get(position).getParent_id();
        if (parent_id != null && !parent_id.isEmpty()) {
            Fragment fragment;
            String screenType = adapter.componentsArray.get(position).getScreen_type();
            // Only a screen type of "0" (case-insensitive) picks Screen_2; any other value, such
            // as "1", picks Screen_3.
            if (screenType.equalsIgnoreCase("0")) {
                fragment = new Screen_2();
            } else {
                fragment = new Screen_3();
            }
            Bundle args = new Bundle();
            args.putString("category_id", parent_id);
            fragment.setArguments(args);
            GlobalState.getInstance().activity.navigateTo(fragment);

        } else {
            Fragment fragment = new Screen_3();
            String tag_id = adapter.componentsArray.get(position).getTag_id();
            Bundle args = new Bundle();
            args.putString("tag_id", tag_id);
            fragment.setArguments(args);
            GlobalState.getInstance().activity.navigateTo(fragment);
        }
    }
}
