/*
 * Form fragment that lets the user enter or edit a delivery address and save it to the server.
 * onCreate reads an optional Address and an origin code from the arguments. onCreateView binds and
 * themes the six fields and prefills them from that Address, and onClick validates them before
 * calling ApiRequests.updateAddress with this fragment as listener. The request then drives the
 * AppRequest callbacks: started shows the progress bar, completed parses the response, stores the
 * address locally and may navigate away, and failed only hides the progress bar.
 */
package catalog.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import catalog.beans.Address;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants.RequestParam;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * <h1>AddNewAddressFragment</h1>
 * <p>
 * Form for adding or editing the user's delivery address.
 */

public class AddNewAddressFragment extends CommonRetailFragment implements View.OnClickListener, AppRequest {

    private View view;
    private EditText addressLine1;
    private EditText addressLine2;
    private EditText pincode;
    private EditText city;
    private EditText state;
    private EditText country;
    private TextView deliveryAddressTag;

    /**
     * Address passed in the arguments for editing; it is null when adding a new one, and then the
     * fields start empty.
     */
    private Address addressResponse;

    /**
     * Where to go after a successful save: 0 opens ProfileFragment and 1 opens CartDetailFragment,
     * while -1 (the default when the argument is absent) or any other value stays on this screen.
     */
    public int userCameFrom = -1;

    TextInputLayout addressLine1Wrapper;
    TextInputLayout addressLine2Wrapper;
    TextInputLayout pincodeWrapper;
    TextInputLayout cityWrapper;
    TextInputLayout stateWrapper;
    TextInputLayout countryWrapper;

    private Button saveAndContinue;
    private Activity mActivty;
    /**
     * Inline progress layout that the request callbacks show and hide in place of a dialog.
     */
    private LinearLayout progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mActivty = GlobalState.getInstance().activity;

        // Arguments are optional; without them both fields keep their defaults.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            addressResponse = bundle.getParcelable("INTENT_ADDRESS_STRING");
            userCameFrom = bundle.getInt("camefromonaddnewaddress", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower fields and the
        // save button stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        view = inflater.inflate(R.layout.add_new_address_fragment, container, false);
        screen_title = "Add New Address";

        progressDialog = (LinearLayout) view.findViewById(R.id.progress);

        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);

        addressLine1 = (EditText) view.findViewById(R.id.addressLine1);
        addressLine2 = (EditText) view.findViewById(R.id.addressLine2);
        pincode = (EditText) view.findViewById(R.id.pincode);
        city = (EditText) view.findViewById(R.id.city);
        state = (EditText) view.findViewById(R.id.state);
        country = (EditText) view.findViewById(R.id.country);


        addressLine1Wrapper = (TextInputLayout) view.findViewById(R.id.addressLine1Wrapper);
        addressLine2Wrapper = (TextInputLayout) view.findViewById(R.id.addressLine2Wrapper);
        pincodeWrapper = (TextInputLayout) view.findViewById(R.id.pincodeWrapper);
        cityWrapper = (TextInputLayout) view.findViewById(R.id.cityWrapper);
        stateWrapper = (TextInputLayout) view.findViewById(R.id.stateWrapper);
        countryWrapper = (TextInputLayout) view.findViewById(R.id.countryWrapper);


        deliveryAddressTag = (TextView) view.findViewById(R.id.deliveryAddressTag);

        saveAndContinue = (Button) view.findViewById(R.id.saveAndContinue);
        saveAndContinue.setText(getString(R.string.save_and_continue));
        Utility.setBackground(saveAndContinue);
        deliveryAddressTag.setTextColor(Utility.getThemeColor());

        saveAndContinue.setOnClickListener(this);

        addressLine1Wrapper.setHint(GlobalState.getInstance().activity.getString(R.string.address_line_one));
        // Each field gets its own watcher, built with this fragment, and is paired with the
        // wrapper whose hint is set on the line above it.
        addressLine1.addTextChangedListener(new AddressLine1Watcher(this));
        addressLine2Wrapper.setHint(GlobalState.getInstance().activity.getString(R.string.address_line_two));
        addressLine2.addTextChangedListener(new AddressLine2Watcher(this));
        pincodeWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.pincode));
        pincode.addTextChangedListener(new PincodeWatcher(this));
        cityWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.city));
        city.addTextChangedListener(new CityWatcher(this));
        stateWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.state));
        state.addTextChangedListener(new StateWatcher(this));
        countryWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.country));
        country.addTextChangedListener(new CountryWatcher(this));

        // SRC_ATOP tints each field's background drawable with the theme color while keeping the
        // drawable's shape.
        addressLine1.getBackground().setColorFilter(Utility.getThemeColor(),
                PorterDuff.Mode.SRC_ATOP);
        addressLine2.getBackground().setColorFilter(Utility.getThemeColor(),
                PorterDuff.Mode.SRC_ATOP);
        pincode.getBackground().setColorFilter(Utility.getThemeColor(),
                PorterDuff.Mode.SRC_ATOP);
        city.getBackground().setColorFilter(Utility.getThemeColor(),
                PorterDuff.Mode.SRC_ATOP);
        state.getBackground().setColorFilter(Utility.getThemeColor(),
                PorterDuff.Mode.SRC_ATOP);
        country.getBackground().setColorFilter(Utility.getThemeColor(),
                PorterDuff.Mode.SRC_ATOP);

        // Prefilling has to come after the fields are bound, or parseAddresss would touch null
        // EditTexts.
        if (addressResponse != null) {
            parseAddresss(addressResponse);
        }

        sendStringToAnalytics(getString(R.string.AddNewAddressFragment));

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.saveAndContinue:
                if (addressLine1 != null && addressLine1.getText().toString().length() <= 0) {
                    addressLine1Wrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_addrress));
                } else if (addressLine2 != null && addressLine2.getText().toString().length() <= 0) {
                    addressLine2Wrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_addrress));
                } else if (country != null && country.getText().toString().length() <= 0) {
                    countryWrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_country));
                } else if (state != null && state.getText().toString().length() <= 0) {
                    stateWrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_state));
                } else if (city != null && city.getText().toString().length() <= 0) {
                    cityWrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_city));
                } else if (pincode != null && pincode.getText().toString().length() <= 0) {
                    pincodeWrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_pincode));
                } else {

                    // getCurrentFocus() returns null when no view has focus, so hiding the
                    // keyboard can throw; the catch lets the save go ahead anyway.
                    try {
                        // Hide the soft keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    ApiRequests.getInstance().updateAddress(GlobalState.getInstance().activity, this, RequestParam.UPDATE_ADDRESS,
                            addressLine1.getText().toString(), addressLine2.getText().toString(),
                            city.getText().toString(), state.getText().toString(),
                            pincode.getText().toString(), country.getText().toString());
                }
                break;
        }
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> requestTask, RequestParam params) {
        if (progressDialog != null) {
            progressDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> requestTask, RequestParam eventParam) {

        // The JSON response is turned into text with String.valueOf and parsed by Gson; when that
        // yields null, no toast appears, but the progress bar is still hidden below.
        ResponseBean userAccount = new Gson().fromJson(String.valueOf(requestTask.getJsonResponse()),
                ResponseBean.class);
        if (userAccount != null) {
            ResponseDetail error = userAccount.getResponse();
            // The result is compared case-insensitively, so "SUCCESS" also counts; any other value
            // shows the server's errorMsg.
            if (error.result.equalsIgnoreCase("success")) {
                if (eventParam == RequestParam.UPDATE_ADDRESS) {
                    Toast.makeText(GlobalState.getInstance().activity, userAccount.getScreen_data().getAddress_status(),
                            Toast.LENGTH_SHORT).show();
                    // The stored string is built from what the fields hold now, not from the
                    // server response.
                    SharedPreferences.Editor mEditor = Utility.getAppPreferences(GlobalState.getInstance().activity).edit();
                    String addressStr = createAddressString();
                    mEditor.putString("PREFERENCES_ADDRESS", addressStr).apply();
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the fragment opened next already sees the new address.
                    if (userCameFrom != -1) {
                        if (userCameFrom == 0) {
                            GlobalState.getInstance().activity.navigateTo(new ProfileFragment());
                        } else if (userCameFrom == 1) {
                            GlobalState.getInstance().activity.navigateTo(new CartDetailFragment());
                        }
                    }
                }
            } else {
                Toast.makeText(GlobalState.getInstance().activity, error.errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after the success branch, the server-error branch and a null parse alike, so the
        // progress bar is hidden whichever branch ran above.
        if (progressDialog != null) {
            progressDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> requestTask, RequestParam eventParam) {
        // Only the progress bar is hidden; the user sees no message, and the form keeps its input
        // for another try.
        if (progressDialog != null) {
            progressDialog.setVisibility(View.GONE);
        }
    }

    private String createAddressString() {
        StringBuffer address = new StringBuffer("");
        address.append(addressLine1.getText().toString()).append("|").
                append(addressLine2.getText().toString()).append("|").
                append(pincode.getText().toString()).append("|").
                append(city.getText().toString()).append("|").
                append(state.getText().toString()).append("|").
                append(country.getText().toString());
        return address.toString();
    }

    /**
     * Copies the Address into the form, with the server's postcode going into the pincode field.
     */
    private void parseAddresss(Address address) {
        if (address != null) {
            addressLine1.setText(address.getAddress_1());
            addressLine2.setText(address.getAddress_2());
            country.setText(address.getCountry());
            city.setText(address.getCity());
            state.setText(address.getState());
            pincode.setText(address.getPostcode());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the host activity or by other fragments, so only
        // menu_profile's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }
}
