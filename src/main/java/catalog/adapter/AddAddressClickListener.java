/*
 * Opens the add-address screen when the cart's add-address button is tapped, handing the new
 * fragment one flag argument and asking the shared activity held by GlobalState to navigate to it.
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;

import catalog.ui.fragment.AddNewAddressFragment;

import com.dortevel.master.global.GlobalState;

/**
 * a Click Listener for Add Address button
 */
class AddAddressClickListener implements View.OnClickListener {
    final CartDetailsNewAdapter adapter;

    AddAddressClickListener(CartDetailsNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AddNewAddressFragment addNewAddressFragment = new AddNewAddressFragment();
        Bundle args = new Bundle();
        // The edit-address listener sets this same key to 1, so the form gets this flag from both
        // entry points.
        args.putInt("camefromonaddnewaddress", 1);
        addNewAddressFragment.setArguments(args);
        GlobalState.getInstance().activity.navigateTo(addNewAddressFragment);
    }
}
