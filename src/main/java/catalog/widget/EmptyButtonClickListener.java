/*
 * Handles a tap on the empty-state button by matching the button's current text to decide what to
 * do. Continue-shopping text opens a new Screen_1_updated screen, and try-again text refreshes the
 * current fragment.
 */
package catalog.widget;

import android.view.View;
import android.widget.Button;

import catalog.ui.fragment.Screen_1_updated;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

class EmptyButtonClickListener implements View.OnClickListener {
    final EmptyRecyclerView view;
    final Button button;

    EmptyButtonClickListener(EmptyRecyclerView view, Button button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Matching ignores case and uses the localized string resources. Text that matches neither
        // resource does nothing.
        if (button.getText().toString().equalsIgnoreCase(view.getResources().getString(R.string.continue_shoping_text))) {
            // The try-again branch casts the current fragment to CommonRetailFragment, so a
            // fragment of any other type throws ClassCastException here.
            GlobalState.getInstance().activity.navigateTo(new Screen_1_updated());
        } else if (button.getText().toString().equalsIgnoreCase(view.getResources().getString(R.string.try_again))) {
            ((CommonRetailFragment) GlobalState.getInstance().activity.currentFragment).refreshView();
        }
    }
}
