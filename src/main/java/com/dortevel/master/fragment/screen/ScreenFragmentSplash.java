/*
 * Shows the splash screen and decides when and where the app leaves it. onCreateView starts a
 * five-second timer. The timer's runnable, onCreateView, onResume and updateView all call
 * launchFrameWorkFragments, which re-reads shared GlobalState each time. Once the timer has fired,
 * it opens the start screen, opens the login fragment, or falls back to recursiveLoop, which asks
 * for device registration, launch data or a dirty-data sync. appDirtySplash records whether app
 * data was still missing when the view was created, and only then can the start-screen path run.
 * saveCatalogAppBasics sends a catalogue request whose reply onRequestCompleted stores in
 * preferences and the database.
 */
package com.dortevel.master.fragment.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import catalog.beans.Main_Catagory;
import catalog.beans.ResponseBean;
import catalog.beans.ScreenData;
import catalog.common.CatalogueGlobalSinglton;
import catalog.db.WishlistDBHelper;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.base.EmptyStateScreenFragment;
import com.dortevel.master.decoration.ThemeResources;
import com.dortevel.master.error.ErrorHandler;
import com.dortevel.master.gcm.RegistrationIntentService;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenFragmentSplash extends EmptyStateScreenFragment implements AppRequest {
    View rootView;
    /**
     * Delay in milliseconds before splashRunnable marks the splash as timed out; nothing in this
     * class changes it.
     */
    private static int SPLASH_TIME_OUT = 5000;
    /**
     * Stays true only if the database reported app data not ready when onCreateView ran; the
     * start-screen branch of launchFrameWorkFragments requires it, and recursiveLoop sends dirty
     * data only when it is false.
     */
    public boolean appDirtySplash = true;
    /**
     * When true, recursiveLoop returns at once; nothing in this class sets it.
     */
    public boolean launchFailed = false;
    public int retryCount;
    SimpleDraweeView simpleDraweeView;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Gate for every navigation branch: until the timer fires, launchFrameWorkFragments can only
     * reach recursiveLoop.
     */
    boolean splashTimeOut = false;
    private final Handler splashHandler = new Handler();
    /**
     * Runs once on the main-thread handler after SPLASH_TIME_OUT; setting the flag before the call
     * lets launchFrameWorkFragments take a navigation branch this time.
     */
    private final Runnable splashRunnable = new Runnable() {

        @Override
        public void run() {
            // This method will be executed once the timer is over
            splashTimeOut = true;
            launchFrameWorkFragments();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data already present at creation clears appDirtySplash, so the later launch goes through
        // recursiveLoop's dirty-data sync instead of the start-screen branch.
        if (GlobalState.getInstance().database.isAppDataReady()) {
            appDirtySplash = false;
        }
        rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        // Once the timer has fired, a recreated view does not start it again, since splashTimeOut
        // is never reset.
        if (!splashTimeOut) {
            splashHandler.postDelayed(splashRunnable, SPLASH_TIME_OUT);
        }
        // Also called right away: before the timeout this only reaches recursiveLoop, so network
        // requests can start while the splash is showing.
        launchFrameWorkFragments();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending timer so the runnable cannot navigate after this view is gone.
        splashHandler.removeCallbacks(splashRunnable);
        super.onDestroyView();
    }

    @Override
    public void updateView() {
        super.updateView();
        launchFrameWorkFragments();
    }

    public void launchFrameWorkFragments() {
        // The start-screen path needs all four: timer fired, app data ready, data not ready at
        // view creation, and login status 0. Example: launched with no data, data arrives at 3 s,
        // timer fires at 5 s, so this branch runs.
        if (splashTimeOut && GlobalState.getInstance().database.isAppDataReady() && appDirtySplash && GlobalState.getInstance().database.getLoginStatus() == 0) {
            saveCatalogAppBasics();
            GlobalState.getInstance().activity.buildNavigationDrawer((ArrayList) null);
            // An IllegalStateException from setAdUnitId is caught so ads still load and the start
            // screen still opens.
            try {
                GlobalState.getInstance().activity.interstitialAd.setAdUnitId(GlobalState.getInstance()
                        .database.getAdUnitId());
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            GlobalState.getInstance().activity.loadAds();
            GlobalState.getInstance().screenNavigator.loadStartScreen();

        } else if (splashTimeOut && GlobalState.getInstance().database.getLoginStatus() == 1) {
            Login_Fragment.getInstance().logoutFromFacebook();
            GlobalState.getInstance().currentFragment = Login_Fragment.getInstance();
            Login_Fragment.getInstance().flag = 2;
            Login_Fragment.getInstance().title = "Login";
            GlobalState.getInstance().activity.getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, Login_Fragment.getInstance())
                    .commitAllowingStateLoss();
        } else {
            // Shows the content frame once timed out, then lets recursiveLoop carry on fetching
            // data.
            if (splashTimeOut) {
                GlobalState.getInstance().contentFrame.setVisibility(View.VISIBLE);
            }
            recursiveLoop();
        }
    }

    /**
     * Scans the cached screens JSON for screens with is_link_to_catalogue 1 and linkto_screenid
     * -1. For each one with a non-empty catalogue_app_id, it sends the catalogue-basics request
     * with this fragment as listener. Any exception, such as a missing screens array or a
     * non-numeric app_type, is printed and stops the scan at that point.
     */
    private void saveCatalogAppBasics() {
        try {
            String savedResponse = GlobalState.getInstance().database.getScreensJson();
            JSONObject json = new JSONObject(savedResponse);
            JSONArray screen = json.optJSONArray("screens");
            for (int i = 0; i < screen.length(); i++) {
                JSONObject obj = screen.optJSONObject(i);
                if (obj.optInt("is_link_to_catalogue") == 1 && obj.optInt("linkto_screenid") == -1) {
                    JSONObject catalogueCompObj = obj.optJSONObject("catalogue_component");
                    String catalogAppId = catalogueCompObj.optString("catalogue_app_id");
                    String appType = catalogueCompObj.optString("app_type");
                    CatalogueGlobalSinglton.getInstance().appType = Integer.valueOf(appType);
                    if (catalogAppId != null && !catalogAppId.isEmpty()) {
                        String prevCatalogAppId = Utility.getAppPreferences(GlobalState.getInstance().activity).getString("catalog_app_id", "");
                        // A catalogue id that differs from the one stored last time clears the
                        // wishlist table before the new id is saved, so wishlist rows do not carry
                        // over between catalogues.
                        if (!prevCatalogAppId.equalsIgnoreCase(catalogAppId)) {
                            WishlistDBHelper.getInstance(GlobalState.getInstance().activity).clearTable();
                        }
                        ApiRequests.getInstance().getCatalogAppBaics(GlobalState.getInstance().activity, this, catalogAppId);
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("catalog_app_id", catalogAppId).apply();
                    }
                }
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        }
    }

    /**
     * Chooses the next network step from the database state; nothing here loops, it runs again
     * each time launchFrameWorkFragments reaches its fallback.
     */
    public void recursiveLoop() {
        if (launchFailed) {
            return;
        }

        if (!GlobalState.getInstance().database.getAppBasics().isEmpty()) {

            // With app data ready or a non-zero login status, only a dirty-data sync (when data
            // was already ready at view creation) and a fresh ThemeResources are needed.
            if (GlobalState.getInstance().database.isAppDataReady() || GlobalState.getInstance().database.getLoginStatus() != 0) {
                if (!appDirtySplash) {
                    Log.e("DIRTY", "from recurcive loop");
                    GlobalState.getInstance().requestManager.sendDirtyData();
                }
                GlobalState.getInstance().themeResources = new ThemeResources();
            } else {
                // Basics known but app data missing: request launch data and, if Play services are
                // usable, start the registration service; offline, just show the title view.
                if (AppUtil.isNetworkConnected(GlobalState.getInstance().context)) {
                    GlobalState.getInstance().requestManager.requestLaunch();
                    if (checkPlayServices()) {
                        Intent intent = new Intent(GlobalState.getInstance().activity, RegistrationIntentService.class);
                        GlobalState.getInstance().activity.startService(intent);
                    }
                } else {
                    GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // No app basics yet: register the device when online. Offline, hide the header and
            // content and show the network error, catching the IllegalStateException getResources
            // throws when the fragment is not attached.
            if (AppUtil.isNetworkConnected(GlobalState.getInstance().context)) {
                GlobalState.getInstance().requestManager.registerDevice();
            }else{
                GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
                GlobalState.getInstance().headerLayout.setVisibility(View.GONE);
                GlobalState.getInstance().contentFrame.setVisibility(View.GONE);
                try {
                    ErrorHandler.getInstance().showError(getResources().getString(R.string.faliure)
                            , getResources().getString(R.string.un_network), (R.drawable.server_error));
                }
                catch ( IllegalStateException e ) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns true only when Google Play services report SUCCESS. A user-recoverable error shows
     * the library's resolution dialog with PLAY_SERVICES_RESOLUTION_REQUEST as request code; any
     * other error finishes the activity. Both failure cases return false, so recursiveLoop skips
     * the registration service.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(GlobalState.getInstance().activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, GlobalState.getInstance().activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("Push Alert Token", "This device is not supported.");
                GlobalState.getInstance().activity.finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the launch check on every resume, so coming back to the app after the timeout
        // can navigate straight away.
        launchFrameWorkFragments();
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> request, Constants.RequestParam param) {

    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> request, Constants.RequestParam param) {
        // Handles only the catalogue-basics reply; a null JSON body and other request types are
        // ignored.
        if (request.getJsonResponse() != null) {
            if (param == Constants.RequestParam.GET_CATALOG_APPBASICS) {
                ArrayList<Main_Catagory> mCategoryArray = new ArrayList<Main_Catagory>();
                Gson gson = new Gson();
                ResponseBean results = gson.fromJson(request.getJsonResponse().toString(), ResponseBean.class);
                // Only a result of "success" (any letter case) is stored: the three colours go to
                // preferences, defaultcurrency is kept as a JSON string when present, and a
                // non-empty category list is serialised with Gson into the database.
                if (results.getResponse().result.equalsIgnoreCase("success")) {
                    ScreenData screenData = results.screen_data;
                    mCategoryArray = screenData.getCategoryArray();
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("theme_color", screenData.getBackground_color()).apply();
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("text_color", screenData.getFont_color()).apply();
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("discount_color", screenData.getDiscount_color()).apply();
                    if (screenData.defaultcurrency != null) {
                        String mCurrency = gson.toJson(screenData.defaultcurrency);
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("defaultcurrency", mCurrency).apply();
                    }
                    if (mCategoryArray != null && mCategoryArray.size() > 0) {
                        String catAppStr = new Gson().toJson(mCategoryArray);
                        GlobalState.getInstance().database.saveCategories(catAppStr);
                    }

                }

            }
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> request, Constants.RequestParam param) {

    }
}
