/*
 * Opens the address form filled with an existing address when its edit button is tapped, but only
 * while a network connection is available; offline it shows a long toast instead. The Address
 * travels as a Parcelable under "INTENT_ADDRESS_STRING", together with the same flag the
 * add-address listener sets.
 */
package catalog.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import catalog.beans.Address;
import catalog.ui.fragment.AddNewAddressFragment;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * a Click Listener for Edit Address Button
 */
class EditAddressClickListener implements View.OnClickListener {
    final CartDetailsNewAdapter adapter;
    /**
     * The address bound when the listener was created; a row showing a different address needs a
     * new listener.
     */
    final Address address;

    EditAddressClickListener(CartDetailsNewAdapter adapter, Address address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        // Checked before the fragment is built, so nothing is navigated to while offline.
        if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
            AddNewAddressFragment addNewAddressFragment = new AddNewAddressFragment();
            Bundle args = new Bundle();
            args.putParcelable("INTENT_ADDRESS_STRING", address);
            args.putInt("camefromonaddnewaddress", 1);
            addNewAddressFragment.setArguments(args);
            GlobalState.getInstance().activity.navigateTo(addNewAddressFragment);
        } else {
            Toast.makeText(GlobalState.getInstance().activity, GlobalState.getInstance().activity.getResources().getString(R.string.no_internet_alert), Toast.LENGTH_LONG).show();
        }
    }
}
