/*
 * Sends each server reply to local storage and UI events according to the request tag in the
 * ComponentHolder. handleResponse checks the reply's "response" object. An app_valid value other
 * than true swaps in the invalid-app screen, a result of "success" runs the tag's handler, and
 * anything else shows a failure dialog with the server's msg. Handlers store data through
 * GlobalState's database or ScreenSyncHandler, then post an EventType message carrying the holder
 * through the screen navigator to the UI thread. getRequestCode maps tags to the numeric codes
 * that both switches use.
 */
package com.dortevel.master.pagination;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;

import com.instappy.tcb.R;
import com.dortevel.master.base.ComponentHolder;
import com.dortevel.master.base.EventType;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.base.ServerUrls;
import com.dortevel.master.callback.ScreenNavigator;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.error.ErrorHandler;
import com.dortevel.master.fragment.screen.ScreenFragmentSplash;
import com.dortevel.master.fragment.screen.Screen_App_Invalid;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.sync.ScreenSyncHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server callbacks and processes each response according to its request tag.
 */
public class ResponseHandler implements ScreenMarker, ServerUrls {
    /**
     * Static, so each new ResponseHandler replaces the context that getInstance later passes to
     * the lazily created instance; it is null until a constructor has run.
     */
    private static Context appContext;
    private static ResponseHandler instance = null;

    public ResponseHandler(Context context) {
        appContext = context;
    }

    /**
     * Creates the shared instance on the first call; later calls return that same instance even if
     * a newer context has been set since.
     */
    public static ResponseHandler getInstance() {
        if (instance == null) {
            return instance = new ResponseHandler(appContext);
        } else {
            return instance;
        }
    }

    /**
     * Synchronized on the handler, so one instance processes replies one at a time. A null JSON or
     * tag posts the null-data alert to the activity's UI thread instead.
     */
    public synchronized void handleResponse(Context context, ComponentHolder componentHolder) {
        JSONObject jsonObject = componentHolder.json;
        String requestTag = componentHolder.text;
        String url = componentHolder.url;
        Log.e("=REQUEST", "requestTag ================================================== " + requestTag);
        Log.e("=RESPONSE", "====================================================\n" + jsonObject);
        if (jsonObject != null && requestTag != null) {
            JSONObject inResp = null;
            try {
                inResp = jsonObject.getJSONObject("response");
            } catch (JSONException e) {
                e.printStackTrace();
                inResp = new JSONObject();
            }
            String result = inResp.optString("result");
            String appValid = inResp.optString("app_valid");
            boolean valid = true;

            // A missing app_valid, or the text "null", counts as valid; otherwise only "true",
            // ignoring case, is valid, so "false" or "1" both show the invalid-app screen.
            if (!appValid.equals("") && !appValid.equals("null")) {

                valid = appValid.equalsIgnoreCase("true");
            }
            if (valid) {
                if (result.equalsIgnoreCase("success")) {
                    Message msg = null;
                    // Pooled Message whose obj carries the whole holder, JSON included; each
                    // handler that posts it sets what to an EventType ordinal.
                    msg = Message.obtain();
                    msg.obj = componentHolder;
                    // Codes 3, 10 to 18 and unknown tags (0) have no case, so a successful reply
                    // for them is not acted on.
                    switch (getRequestCode(requestTag)) {
                        case 1:
                            try {
                                // Settings are saved and launch data marked loaded before the
                                // theme resources are rebuilt and the UI is told to refresh.
                                new ScreenSyncHandler(context).saveSettings(jsonObject);
                                GlobalState.getInstance().database.setLaunchDataLoaded(true);
                                final ScreenNavigator controller = GlobalState.getInstance().screenNavigator;
                                msg.what = EventType.SCREEN_DATA_UPDATE.ordinal();
                                GlobalState.getInstance().themeResources = new ThemeResources();
                                controller.postToUiThread(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;


                        case 2:
                            try {
                                // optJSONObject yields null when screen_data is absent, and that
                                // null is passed to saveScreen.
                                JSONObject jsonObj = jsonObject.optJSONObject("screen_data");
                                new ScreenSyncHandler(context).saveScreen(jsonObj);
                                final ScreenNavigator screenNavigator = GlobalState.getInstance().screenNavigator;
                                msg.what = EventType.SCREEN_DATA_UPDATE.ordinal();
                                screenNavigator.postToUiThread(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 5:
                            try {
                                // register is required. Without it, or without login_details when
                                // login is enabled, getString throws and the remaining settings
                                // and the message are skipped. Only JSONException is caught, so
                                // other exceptions leave handleResponse.
                                JSONObject jsonObj = jsonObject.getJSONObject("register");
                                // after done with processing, post a message

                                msg.what = EventType.SCREEN_DATA_UPDATE.ordinal();
                                // optInt stores 0 when login_enable is absent.
                                GlobalState.getInstance().database.setLoginEnabled(jsonObject.optInt("login_enable"));
                                if(GlobalState.getInstance().database.getLoginEnabled()==1) {
                                    GlobalState.getInstance().database.setLoginDetails(jsonObject.getString("login_details"));
                                }
                                GlobalState.getInstance().database.setEncryptoAuth(jsonObj.getString("EncryptoAuth"));
                                GlobalState.getInstance().database.setAppType(jsonObj.getString("app_type"));

                                try {
                                    String packageName = GlobalState.getInstance().activity.getPackageName();
                                    // The installed version code is stored; a lookup failure is
                                    // caught here, so the update message is still posted.
                                    PackageInfo pInfo = GlobalState.getInstance().activity.getPackageManager().getPackageInfo(packageName, 0);
                                    int versionCode = 0;
                                    versionCode = pInfo.versionCode;
                                    GlobalState.getInstance().database.setVersionCode(versionCode);
                                    Log.e("VERSION CODE",""+versionCode);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }



                                GlobalState.getInstance().screenNavigator.postToUiThread(msg);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;


                        case 4:
                            try {
                                final ScreenNavigator screenNavigator = GlobalState.getInstance().screenNavigator;
                                // Component and search replies store nothing here; the UI handler
                                // gets the reply through the holder in obj.
                                msg.what = EventType.COMPONENT_DATA_UPDATE.ordinal();
                                screenNavigator.postToUiThread(msg);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 7:
                            try {

                                final ScreenNavigator screenNavigator = GlobalState.getInstance().screenNavigator;
                                msg.what = EventType.SEARCH_DATA_UPDATE.ordinal();
                                screenNavigator.postToUiThread(msg);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 8:
                            // Unlike the cases around it, this one has no try, so a null navigator
                            // throws out of handleResponse.
                            final ScreenNavigator screenNavigator = GlobalState.getInstance().screenNavigator;
                            msg.what = EventType.REPORT_ABUSE_RESULT.ordinal();
                            screenNavigator.postToUiThread(msg);
                            break;


                        case 9:

                            // Commits the database's pending value and posts no message.
                            GlobalState.getInstance().database.commitPendingValue(GlobalState.getInstance().database.getPendingValue());
                            break;


                        case 19:
                            // A form result reaches the UI only when a screen is showing; arg1 is
                            // 1 here and 0 in the failure branch.
                            if (GlobalState.getInstance().screenNavigator.currentScreen != null) {
                                try {
                                    final ScreenNavigator controller = GlobalState.getInstance().screenNavigator;
                                    msg.what = EventType.DYNAMIC_FORMRESULT.ordinal();
                                    msg.arg1 = 1;
                                    controller.postToUiThread(msg);
                                } catch (Exception e) {
                                }
                            }
                            break;


                        case 6:
                            // check in the jsonObject which screen is updated

                            Log.e("DIRTY=", jsonObject.toString());
                            try {

                                // Any successful dirty reply marks the app online before the list
                                // is read.
                                GlobalState.getInstance().isOnline = true;

                                // getJSONArray throws when dirty_screen is absent, which skips
                                // every step below.
                                JSONArray arrayOfScreen = jsonObject.getJSONArray("dirty_screen");
                                boolean appDirty = false;
                                if (null != arrayOfScreen) {
                                    final ContentStore contentStore = new ContentStore(context);
                                    contentStore.open();

                                    for (int i = 0; i < arrayOfScreen.length(); i++) {
                                        JSONObject oneInstance = arrayOfScreen.getJSONObject(i);
                                        int screenID = oneInstance.getInt("screen_id");
                                        // -4 is the launch screen, which makes the whole app dirty
                                        if (screenID == -4)
                                            appDirty = true;
                                        final ContentValues values = new ContentValues();
                                        values.put("dirty_flag", 1);//1 means dirty
                                        // Each listed screen's row is flagged dirty. Example:
                                        // [{screen_id:12},{screen_id:-4}] flags rows 12 and -4 and
                                        // sets appDirty, which restarts the activity.
                                        contentStore.updateWhere("table_screen", "screen_id", screenID, values);

                                    }
                                    contentStore.close();
                                }

                                if (appDirty) {
                                    GlobalState.getInstance().database.setLaunchDataLoaded(false);
                                    // finish comes before startActivity, and the activity's own
                                    // Intent is reused, so its extras carry over to the new start.
                                    Intent intent = GlobalState.getInstance().activity.getIntent();
                                    GlobalState.getInstance().activity.finish();
                                    GlobalState.getInstance().activity.startActivity(intent);
                                } else {

                                    try {
                                        // When there is no full restart, a splash screen that is
                                        // showing is only flagged through appDirtySplash.
                                        if (GlobalState.getInstance().screenNavigator.currentScreen instanceof ScreenFragmentSplash)
                                            ((ScreenFragmentSplash) GlobalState.getInstance().screenNavigator.currentScreen).appDirtySplash = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }


                                // Runs in both cases, so SCREEN_DIRTY_FINISHED is posted even
                                // after a restart has begun.
                                GlobalState.getInstance().isBusy = true;

                                final ScreenNavigator controller = GlobalState.getInstance().screenNavigator;
                                msg.what = EventType.SCREEN_DIRTY_FINISHED.ordinal();
                                controller.postToUiThread(msg);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }

                } else {
                    Message msg = null;
                    msg = Message.obtain();
                    msg.obj = componentHolder;
                    // The server's msg text, or empty when absent; it is shown in the dialog
                    // below.
                    String errorMsg = inResp.optString("msg");
                    String failureTitle = "failure";
                    ErrorHandler errorHandler = ErrorHandler.getInstance();

                    switch (getRequestCode(requestTag)) {

                        case 6:
                            errorMsg = errorMsg + "\nDirty call returned nothing";
                            ComponentHolder holder = componentHolder;
                            byte event = 4;
                            // A failed dirty call goes to onError with the bytes 4 and 3, then
                            // returns before the dialog.
                            errorHandler.onError(event, holder, (byte) 3);
                            return;

                        case 1:
                            // A failed launch flags the splash screen, then falls through to the
                            // dialog like the other codes.
                            if (GlobalState.getInstance().screenNavigator.currentScreen instanceof ScreenFragmentSplash)
                                ((ScreenFragmentSplash) GlobalState.getInstance().screenNavigator.currentScreen).launchFailed = true;
                            break;

                        case 19:
                            if (GlobalState.getInstance().screenNavigator.currentScreen != null) {
                                try {
                                    final ScreenNavigator controller = GlobalState.getInstance().screenNavigator;
                                    msg.what = EventType.DYNAMIC_FORMRESULT.ordinal();
                                    msg.arg1 = 0;
                                    controller.postToUiThread(msg);
                                } catch (Exception e) {
                                }
                            }
                            break;

                    }
                    // Every failure except code 6 ends with this dialog, titled "failure".
                    errorHandler.showError(failureTitle, errorMsg, R.drawable.server_error);
                }
            } else {

                try {
                    // The invalid-app screen replaces the content frame; commitAllowingStateLoss
                    // lets this run even after the activity has saved its state, and any exception
                    // is ignored.
                    GlobalState.getInstance().activity.getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new Screen_App_Invalid())
                            .commitAllowingStateLoss();

                } catch (Exception e) {
                }
            }

        } else {
            // The alert must run on the UI thread, so it goes through the activity held in
            // GlobalState, which must be set.
            GlobalState.getInstance().activity.runOnUiThread(new NullDataAlertTask(this));
        }

    }

    /**
     * Updates one view for a component reply; only code 4 is handled. The view's tag must be a
     * ScreenComponent and the JSON must be non-null, or a cast or null-pointer exception is
     * thrown.
     */
    public synchronized void handleViewUpdate(Context context, ComponentHolder componentHolder) {
        JSONObject jsonObject = componentHolder.json;
        String requestTag = componentHolder.text;
        String url = componentHolder.url;

        switch (getRequestCode(requestTag)) {

            case 4:
                ScreenComponent component = (ScreenComponent) componentHolder.view.getTag();
                component.upDateView(componentHolder.view, jsonObject.toString());
                break;

            default:
                break;
        }

    }

    /**
     * Matches ignoring case, and the first match wins; unknown tags return 0 and a null tag throws
     * NullPointerException. Example: "Dynamic_Form" gives 19.
     */
    public int getRequestCode(String requestTag) {
        if (requestTag.equalsIgnoreCase("launch_data_tag"))
            return 1;
        if (requestTag.equalsIgnoreCase("facebook_feed_data_tag"))
            return 3;
        if (requestTag.equalsIgnoreCase("screen_data"))
            return 2;
        if (requestTag.equalsIgnoreCase("component_data"))
            return 4;
        if (requestTag.equalsIgnoreCase("register_data_tag"))
            return 5;
        if (requestTag.equalsIgnoreCase("dirty_request"))
            return 6;
        if (requestTag.equalsIgnoreCase("search_data"))
            return 7;
        if (requestTag.equalsIgnoreCase("report_tag"))
            return 8;
        if (requestTag.equalsIgnoreCase("feedback_tag"))
            return 10;
        if (requestTag.equalsIgnoreCase("signup_tag"))
            return 11;
        if (requestTag.equalsIgnoreCase("contactus_tag"))
            return 12;
        if (requestTag.equalsIgnoreCase("login_tag"))
            return 13;
        if (requestTag.equalsIgnoreCase("reverify_id"))
            return 14;
        if (requestTag.equalsIgnoreCase("forgot_pass"))
            return 15;
        if (requestTag.equalsIgnoreCase("login_applogo"))
            return 16;
        if (requestTag.equalsIgnoreCase("verify_signup"))
            return 17;
        if (requestTag.equalsIgnoreCase("reset_password"))
            return 18;
        if (requestTag.equalsIgnoreCase("dynamic_form"))
            return 19;
        return 0;
    }
}
