/*
 * A contact form: onCreateView inflates the fields, gives the send button the theme color and asks
 * the server for fresh data for the current screen. The AppRequest callbacks handle both requests
 * and tell them apart by their RequestParam. A successful screen data reply goes to setScreen,
 * which adds a tappable phone number to the description. The send button checks the fields in a
 * fixed order and, when the device is online, sends a CONTACT_US request. onRequestStarted creates
 * the wait dialog for that request, and the completion and failure paths for CONTACT_US later
 * dismiss it, so they rely on it having been created first.
 */
package com.dortevel.master.fragment.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.widget.CommonMergeFragment;

import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenColumn;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Screen_19 extends CommonMergeFragment implements AppRequest {

    EditText edtName, edtEmail, edtPhone, edtMessage;
    Button btnSend;
    TextView description;

    /**
     * Assigned only in onRequestStarted for CONTACT_US; onFail and the CONTACT_US branches of the
     * other callbacks dismiss it.
     */
    private AppCompatDialog appCompatDialog;
    private String screenProperties;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.screen_19, container, false);

        description = (TextView) rootView.findViewById(R.id.description);
        edtName = (EditText) rootView.findViewById(R.id.edt_name);
        edtEmail = (EditText) rootView.findViewById(R.id.email_edt);
        edtPhone = (EditText) rootView.findViewById(R.id.phone_edt);
        edtMessage = (EditText) rootView.findViewById(R.id.edt_message);
        btnSend = (Button) rootView.findViewById(R.id.btn_send);

        // The background is a pressed-state selector built from the theme color that the database
        // stores.
        btnSend.setBackgroundDrawable(AppUtil.createPressedSelector(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor())));

        // The reply comes back through onRequestCompleted with GET_UPDATED_SCREENDATA, where it
        // fills in the description text.
        ApiRequests.getInstance().getUpdatedScreenData(GlobalState.getInstance().activity,
                this, Constants.RequestParam.GET_UPDATED_SCREENDATA,
                String.valueOf(GlobalState.getInstance().database.getCurrentScreenId()));

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom, and only the first failing one shows a toast. For
                // example, an empty name stops here before the email is looked at. The phone must
                // match Patterns.PHONE and also be at least 10 characters long, counting spaces
                // and symbols. A number that matches the pattern but has 9 characters still gets
                // phone_invalid.
                if (edtName.getText().toString().isEmpty())
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
                else if (!validateName(edtName.getText().toString()))
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.name_invalid), Toast.LENGTH_SHORT).show();
                else if (edtEmail.getText().toString().isEmpty())
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
                else if (!isEmailValid(edtEmail.getText().toString()))
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.email_invalid), Toast.LENGTH_SHORT).show();
                else if (edtPhone.getText().toString().isEmpty())
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
                else if (!isValidMobile(edtPhone.getText().toString()))
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.phone_invalid), Toast.LENGTH_SHORT).show();
                else if (edtPhone.getText().toString().length() < 10)
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.phone_invalid), Toast.LENGTH_SHORT).show();
                else if (edtMessage.getText().toString().isEmpty())
                    Toast.makeText(GlobalState.getInstance().activity, getResources().getString(R.string.message_empty), Toast.LENGTH_SHORT).show();
                else {
                    // getCurrentFocus can return null when no view has focus. Any exception is
                    // only printed, so the send still goes ahead.
                    try {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Offline, the on_fail toast shows and no request or dialog is made. The
                    // contactUs arguments are in the order name, email, message, phone.
                    if (AppUtil.isNetworkConnected(GlobalState.getInstance().activity))
                        ApiRequests.getInstance().contactUs(GlobalState.getInstance().activity, Screen_19.this, Constants.RequestParam.CONTACT_US, edtName.getText().toString(), edtEmail.getText().toString(), edtMessage.getText().toString(), edtPhone.getText().toString());
                    else
                        Toast.makeText(getActivity(), getResources().getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * If parsing fails, phone stays empty and only the plain description with a trailing period is
     * shown. A missing "phone" key has the same effect, because optString returns "" for it.
     */
    private void setScreen(String screenProperties) {
        String phone = "";
        String linkedPhone = "";

        try {
            JSONObject jobject = new JSONObject(screenProperties);
            phone = jobject.optString("phone");
            // The underline tags are read by Html.fromHtml below, so the number is drawn
            // underlined like a link.
            linkedPhone = "<u>" + phone + "</u>";
            Log.e ("PHONE", phone);
        } catch( Exception ex ){

        }

        if (phone.isEmpty())
            description.setText(getResources().getString(R.string.contactus_description) + ".");
        else {
            description.setText(Html.fromHtml(getResources().getString(R.string.contactus_description) + getResources().getString(R.string.contactus_phone) + " " + linkedPhone + "."));

            // phone is reassigned above, so a final copy is needed for the anonymous listener to
            // capture it.
            final String finalPhoneNumber = phone;
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap passes the stored number to the shared action handler, with the
                    // description view as the source.
                    GlobalState.getInstance().shareActionHandler.performAction(description, 1, finalPhoneNumber, "", null, "");
                }
            });
        }
    }

    /**
     * Needs appCompatDialog to be non-null, which means onRequestStarted must already have run for
     * CONTACT_US.
     */
    public void onFail() {
        appCompatDialog.dismiss();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Accepts one or more characters, each a letter from any script (\p{L}), a space, a dot, an
     * apostrophe or a hyphen. For example, "Mary-Ann" matches, but "R2D2" fails because of the
     * digits.
     */
    final boolean validateName(String name){
        Pattern pattern = Pattern.compile("^[\\p{L} .'-]+$");
        Matcher mather = pattern.matcher(name);
        return mather.matches();
    }

    /**
     * matches() requires the whole input to fit Android's built-in email pattern, not just part of
     * it.
     */
    boolean isEmailValid(CharSequence email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * As with the email check, the whole string must fit the pattern; the 10-character minimum is
     * enforced separately in the click handler.
     */
    final boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam param) {
        // Only the contact request shows a dialog, and it cannot be cancelled; the screen data
        // request loads without one.
        if (param == Constants.RequestParam.CONTACT_US) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle(getResources().getString(R.string.pls_wait));
            alertDialog.setMessage(getResources().getString(R.string.sending_msg));
            alertDialog.setCancelable(false);
            appCompatDialog = alertDialog.create();
            appCompatDialog.show();
        }
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam param) {
        // Only a "success" result, in any case, is acted on. For the contact request, any other
        // result or a malformed body closes the dialog and shows the failure toast.
        try {
            // Both replies must have a top-level "response" object. If it is missing, a
            // JSONException is thrown and handled in the catch below.
            JSONObject response = task.getJsonResponse().getJSONObject("response");
            String result = response.optString("result");
            if (result != null && result.equalsIgnoreCase("success")) {

                if (param == Constants.RequestParam.GET_UPDATED_SCREENDATA) {
                    // The screen data sits in "screen_data", next to "response" at the top level
                    // and not inside it.
                    JSONObject screenData = task.getJsonResponse().getJSONObject("screen_data");
                    setScreen(screenData.optString("screen_properties"));
                }
                else if (param == Constants.RequestParam.CONTACT_US) {
                    appCompatDialog.dismiss();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.contacting), Toast.LENGTH_SHORT).show();
                    // After a successful send, the activity goes back, which closes the form.
                    getActivity().onBackPressed();
                }
            } else if (param == Constants.RequestParam.CONTACT_US) {
                onFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (param == Constants.RequestParam.CONTACT_US)
                onFail();
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam param) {
        // The failure toast shows for both request types, but the dialog exists, and is dismissed,
        // only for the contact request.
        if (param == Constants.RequestParam.CONTACT_US)
            appCompatDialog.dismiss();

        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.on_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a ContentStore and, from the row returned for the given screen type, reads the screen
     * id column using the ordinal of COLUMN_SCREEN_ID. If anything throws, the store is still
     * closed in finally and 0 is returned.
     */
    private int getScreenId(int screenId) {
        ContentStore contentStore = null;
        int columnId = 0;

        try {
            contentStore = new ContentStore(GlobalState.getInstance().context);
            contentStore.open();
            columnId = contentStore.getScreensByType(screenId).getInt(ScreenColumn.COLUMN_SCREEN_ID.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            contentStore.close();
        }
        return columnId;
    }
}
