/*
 * Shows a profile form with name, email, phone and gender, and saves it. refreshView fills the
 * form first from app preferences and then from a GET_PROFILE request. A successful profile reply
 * fills and stores the fields, then starts a FETCH_ADDRESS request; that result sets the address
 * button text and keeps the address for AddNewAddressFragment. Save copies the views into string
 * fields, validates them and sends UPDATE_PROFILE. All three requests report through the
 * AppRequest callbacks, which branch on the RequestParam: the address fetch drives the inline
 * progress bar and the other two drive the blocking dialog.
 */
package catalog.ui.fragment;

import android.text.InputType;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import catalog.beans.Address;
import catalog.beans.Profile;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.ScreenData;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;
import catalog.widget.NoDefaultSpinner;
import catalog.widget.NoEmoticonEditText;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * for menu type screen profile
 */

public class ProfileFragment extends CommonRetailFragment implements View.OnClickListener, AppRequest {

    /**
     * Snapshot of the form taken by assignValuesToStrings; isValidateForm and updateUserProfile
     * read these fields, not the views, so they hold old values until the next snapshot. gender is
     * always "male", "female" or "".
     */
    String personName = "", email = "", telephone = "", gender = "";
    private NoEmoticonEditText nameEditText, emailEditText, phoneEditText;
    private NoDefaultSpinner genderSpinner;
    private Button btnSave, btnAddNewAddress;
    private Context mContext;
    private Activity activity;
    /**
     * Set only by a successful FETCH_ADDRESS whose reply carries screen_data; it stays null until
     * then and is passed as-is to AddNewAddressFragment.
     */
    private Address address;
    private ProgressBar progress_bar_profile;
    TextInputLayout editTextNameWrapper, editTextEmailWrapper, editTextPhoneWrapper;
    private String addressResponse = null;
    /**
     * Blocking wait dialog shared by GET_PROFILE and UPDATE_PROFILE; the address fetch uses
     * progress_bar_profile instead.
     */
    private ProgressDialog progressDialog;

    /**
     * Android re-creates fragments through a public no-argument constructor, so one must exist.
     */
    public ProfileFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container,
                false);

        screen_title = "Profile";
        setHasOptionsMenu(true);

        btnSave = (Button) view.findViewById(R.id.btnSave);

        // Not cancelable, so only the completed or failed callbacks close it.
        progressDialog = new ProgressDialog(GlobalState.getInstance().activity);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.setCancelable(false);

        Utility.setBackground(btnSave);
        btnAddNewAddress = (Button) view.findViewById(R.id.btnAddNewAddress);
        Utility.setBackground(btnAddNewAddress);
        btnAddNewAddress.setOnClickListener(this);
        progress_bar_profile = (ProgressBar) view.findViewById(R.id.progress_bar_profile);
        progress_bar_profile.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);

        editTextNameWrapper = (TextInputLayout) view
                .findViewById(R.id.editTextNameWrapper);
        editTextEmailWrapper = (TextInputLayout) view
                .findViewById(R.id.editTextEmailWrapper);
        editTextPhoneWrapper = (TextInputLayout) view
                .findViewById(R.id.editTextPhoneWrapper);

        // Hint animation stays off until a successful GET_PROFILE has filled the fields, then it
        // is switched back on.
        editTextNameWrapper.setHintAnimationEnabled(false);
        editTextEmailWrapper.setHintAnimationEnabled(false);
        editTextPhoneWrapper.setHintAnimationEnabled(false);

        nameEditText = (NoEmoticonEditText) view
                .findViewById(R.id.nameEditText);
        emailEditText = (NoEmoticonEditText) view
                .findViewById(R.id.editTextEmail);
        phoneEditText = (NoEmoticonEditText) view
                .findViewById(R.id.phoneEditText);
        genderSpinner = (NoDefaultSpinner) view
                .findViewById(R.id.genderSpinner);
        genderSpinner.setPrompt("Select Gender");

        // Positions in genderArray must match the mapping in assignValuesToStrings and
        // setApiResponseToUi: 0 is male and 1 is female.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(GlobalState.getInstance().activity, R.layout.spinner_list_item, getResources().getStringArray(R.array.genderArray));
        //Gender spinner dropdown elements
        genderSpinner.setAdapter(spinnerArrayAdapter);

        // customize edit text
        editTextNameWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.full_name));
        nameEditText.addTextChangedListener(new NameWatcher(this));

        editTextEmailWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.email));
        emailEditText.addTextChangedListener(new EmailWatcher(this));

        editTextPhoneWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.phone));
        phoneEditText.addTextChangedListener(new PhoneWatcher(this));

        // Tinting is cosmetic; if a background or theme colour lookup throws, the error is logged
        // and the remaining fields keep their default look.
        try {
            nameEditText.getBackground().setColorFilter(
                    Utility.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            emailEditText.getBackground().setColorFilter(
                    Utility.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            phoneEditText.getBackground().setColorFilter(
                    Utility.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With TYPE_NULL the field opens no soft keyboard, so its text normally comes from
        // preferences or the profile reply; getUserProfile sends that text as the lookup value.
        emailEditText.setInputType(InputType.TYPE_NULL);

        setHasOptionsMenu(Boolean.TRUE);
        // Requests and toasts use mContext, so it is null until this view has been built.
        mContext = GlobalState.getInstance().activity;


        btnSave.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so fields such as address and the request
        // callbacks survive while the views are rebuilt in onCreateView.
        setRetainInstance(true);
        activity = GlobalState.getInstance().activity;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Must run before validation and the update request, which both read the snapshot
                // fields.
                assignValuesToStrings();
                if (isValidateForm()) {
                    updateUserProfile();
                    // The request is already sent here; if no view has focus, getCurrentFocus
                    // returns null and the exception is swallowed, so the save is unaffected.
                    try {
                        InputMethodManager inputManager = (InputMethodManager) GlobalState.getInstance().activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(GlobalState.getInstance().activity
                                        .getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception ex) {
                    }
                }
                break;
            case R.id.btnAddNewAddress:
                AddNewAddressFragment frg = new AddNewAddressFragment();
                Bundle bundle = new Bundle();
                // address is null when no address has been fetched yet.
                bundle.putParcelable("INTENT_ADDRESS_STRING", address);
                bundle.putInt("camefromonaddnewaddress", 0);
                frg.setArguments(bundle);
                GlobalState.getInstance().activity.addFragmentToBackStack(frg);
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam requestParamEnum) {
        // GET_PROFILE and UPDATE_PROFILE share the single dialog; it is shown only if not already
        // visible, so overlapping requests do not stack dialogs.
        if (requestParamEnum == Constants.RequestParam.FETCH_ADDRESS) {
            progress_bar_profile.setVisibility(View.VISIBLE);
        } else {
            if(progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already added to the menu, so only menu_profile's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam requestParamEnum) {

        try {
            // A null response is turned into "", which Gson parses to null. The getResponse call
            // below then throws, and the outer catch closes the dialog and the address bar.
            ResponseBean responseBean = new Gson().fromJson(
                    task.getJsonResponse() == null ? "" : task
                            .getJsonResponse().toString(), ResponseBean.class);

            // A null responseBean throws here, and the outer catch does the cleanup.
            ResponseDetail response = responseBean.getResponse();

            if (requestParamEnum == Constants.RequestParam.GET_PROFILE) {

                // Comparison ignores case; on any other result the form keeps the preference
                // values and no address fetch starts, but the dialog is still dismissed after the
                // branches.
                if(response.result.equalsIgnoreCase("success")) {

                    // A token is stored only when non-empty, so an empty value never replaces the
                    // saved one.
                    if(response.auth_token!=null && !response.auth_token.isEmpty())
                    {
                        GlobalState.getInstance().database.saveAuthToken(response.auth_token);
                    }

                    sendStringToAnalytics(getString(R.string.ProfileFragment));
                    ScreenData screenData = responseBean.getScreen_data();
                    setApiResponseToUi(screenData.getProfile());

                    editTextNameWrapper.setHintAnimationEnabled(true);
                    editTextEmailWrapper.setHintAnimationEnabled(true);
                    editTextPhoneWrapper.setHintAnimationEnabled(true);

                    Log.i("ProfileFrag",screenData.toString());

                    // The address fetch is chained only after a successful profile load; its start
                    // callback shows the inline bar, while the profile dialog is dismissed at the
                    // end of this method.
                    ApiRequests.getInstance().fetchAddress(mContext,
                            this, Constants.RequestParam.FETCH_ADDRESS);
                }

            } else if (requestParamEnum == Constants.RequestParam.UPDATE_PROFILE) {
                // Errors in this branch are logged and control falls through to the dialog
                // dismissal below.
                try {
                    if(response.result.equalsIgnoreCase("success")) {

                        if(response.auth_token!=null && !response.auth_token.isEmpty())
                        {
                            GlobalState.getInstance().database.saveAuthToken(response.auth_token);
                        }

                        ScreenData screenData = responseBean.getScreen_data();
                        // Stores email, phone and gender position from the current views, then
                        // toasts the status text sent by the server.
                        setSharedPreferenceData();
                        Toast.makeText(mContext, screenData.getStatus(),
                                Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } else if (requestParamEnum == Constants.RequestParam.FETCH_ADDRESS) {
                // Hidden before any checks, so the bar disappears whatever the result.
                progress_bar_profile.setVisibility(View.INVISIBLE);
                try {
                    if(response.result.equalsIgnoreCase("success")) {

                        // A success reply without screen_data leaves address and the button text
                        // unchanged.
                        if (responseBean.getScreen_data() != null){
                            address = responseBean.getScreen_data().getAddress();

                            addressResponse = task.getJsonResponse().toString();
                            btnAddNewAddress.setText("Change Address");
                        }
                    } else {
                        // On failure the label resets, but any address from an earlier fetch is
                        // kept.
                        btnAddNewAddress.setText("Add New Address");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            // Mirrors the normal cleanup so neither the inline bar nor the dialog stays visible
            // after a parse or null error.
            e.printStackTrace();
            if (requestParamEnum == Constants.RequestParam.FETCH_ADDRESS) progress_bar_profile.setVisibility(View.INVISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        }

    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam requestParamEnum) {
        // Same cleanup as a completed request, followed by a no-internet toast whatever the
        // failure was.
        if (requestParamEnum == Constants.RequestParam.FETCH_ADDRESS) {
            progress_bar_profile.setVisibility(View.INVISIBLE);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(mContext, R.string.no_internet_alert,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the form from stored values before the network reply arrives; with no stored gender
     * the default -1 is passed to setSelection, and any exception is logged.
     */
    private void getSharedPreferenceData() {
        try {
            SharedPreferences sharedPreferences = Utility
                    .getAppPreferences(mContext);
            nameEditText.setText(sharedPreferences.getString("name", ""));
            emailEditText.setText(sharedPreferences.getString("email", ""));
            phoneEditText.setText(sharedPreferences.getString("phone", ""));
            genderSpinner.setSelection(sharedPreferences.getInt("gender", -1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Three separate edits, each applied on its own; the name key is written only by
     * setApiResponseToUi.
     */
    private void setSharedPreferenceData() {
        SharedPreferences sharedPreferences = Utility
                .getAppPreferences(mContext);
        sharedPreferences.edit().putString("email", emailEditText.getText().toString()).apply();
        sharedPreferences.edit().putString("phone", phoneEditText.getText().toString()).apply();
        sharedPreferences.edit().putInt("gender", genderSpinner.getSelectedItemPosition()).apply();
    }

    /**
     * Sends the email field's current text, so the field must be filled beforehand, which
     * refreshView does by loading preferences first.
     */
    private void getUserProfile() {
        ApiRequests.getInstance()
                .getCustomerProfile(mContext, this,
                        Constants.RequestParam.GET_PROFILE,
                        emailEditText.getText().toString());
    }

    /**
     * Uses the snapshot fields, not the views, so assignValuesToStrings must run first.
     */
    private void updateUserProfile() {
        ApiRequests.getInstance().updateCustomerProfile(mContext, this,
                Constants.RequestParam.UPDATE_PROFILE,
                personName, email,
                telephone, gender);

    }

    /**
     * Values are shown trimmed but stored raw, then setSharedPreferenceData rewrites email and
     * phone from the trimmed views. For example, a full name of " Ann " is shown as "Ann" but
     * stored as " Ann ". A gender other than male or female leaves the spinner unchanged, and a
     * null field keeps its earlier text.
     */
    private void setApiResponseToUi(Profile profile) {
        if (profile.getFullname() != null) {
            nameEditText.setText(profile.getFullname().trim());
            (Utility.getAppPreferences(mContext)).edit().putString("name", profile.getFullname()).apply();
        }

        if (profile.getEmail() != null) {
            emailEditText.setText(profile.getEmail().trim());
            (Utility.getAppPreferences(mContext)).edit().putString("email", profile.getEmail()).apply();
        }

        if (profile.getPhone() != null) {
            phoneEditText.setText(profile.getPhone().trim());
            (Utility.getAppPreferences(mContext)).edit().putString("phone", profile.getPhone()).apply();
        }

        if (profile.getGender() != null) {
            if (profile.getGender().equalsIgnoreCase("male")) {
                genderSpinner.setSelection(0);
            } else if (profile.getGender().equalsIgnoreCase("female")) {
                genderSpinner.setSelection(1);
            }
        }
        setSharedPreferenceData();
    }

    private void assignValuesToStrings() {
        personName = nameEditText.getText().toString();
        email = emailEditText.getText().toString();
        telephone = phoneEditText.getText().toString();

        // Any position other than 0 or 1, including -1 when nothing is selected, gives "", which
        // validation rejects.
        if (genderSpinner.getSelectedItemPosition() == 0) {
            gender = "male";
        } else if (genderSpinner.getSelectedItemPosition() == 1) {
            gender = "female";
        } else {
            gender = "";
        }
    }

    /**
     * Checks stop at the first failure, so one tap shows at most one error. Phone must be 1 to 15
     * characters; only its length is checked. For example, name "Ann", a valid email, phone
     * "12345" and no gender selected reach the gender branch, show a toast and return false.
     */
    private boolean isValidateForm() {
        boolean isValid = false;
        if (personName.isEmpty()) {
            editTextNameWrapper.setError(GlobalState.getInstance().activity
                    .getString(R.string.name_error));
        } else if (email.isEmpty()) {
            editTextEmailWrapper.setError(GlobalState.getInstance().activity.getString(R.string.email_error));
        } else if (!Utility.isValidEmail(email)) {
            editTextEmailWrapper.setError(GlobalState.getInstance().activity
                    .getString(R.string.email_error));
        } else if (!telephone.isEmpty()) {
            if (telephone.length() > 15) {
                editTextPhoneWrapper.setError(GlobalState.getInstance().activity
                        .getString(R.string.phone_error));
            } else if (gender.isEmpty()) {
                Utility.displayToastMessage("Please select your gender");
            } else isValid = true;

        } else {
            editTextPhoneWrapper.setError(GlobalState.getInstance().activity
                    .getString(R.string.phone_error));
        }

        return isValid;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // Preferences load before the request so the email field already holds the value
        // getUserProfile sends.
        getSharedPreferenceData();
        getUserProfile();
    }

    @Override
    public void onResume() {
        // The toolbar title is set before the superclass resume runs.
        GlobalState.getInstance().activity.setToolbarTitle("Profile", 0);
        super.onResume();
    }
}
