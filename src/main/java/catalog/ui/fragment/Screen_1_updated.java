/*
 * Home-screen fragment that requests launch data when the device is online and renders the
 * returned components in a single-column RecyclerView. When offline, or when the request fails, it
 * replays the last launch JSON cached in app preferences. updateViewScreen1 is the one parser for
 * live and cached data. On a "success" result it stores the raw reply, auth token, colours, title
 * and currency in preferences, sets the terms URL and app type on the global singleton, and
 * installs a fresh adapter. The AppRequest callbacks route LAUNCH_DATA replies to that parser.
 * They also drive the add-to-cart state of the adapter entry keyed by categoryPosition, so a cart
 * request needs a parsed screen and its adapter first.
 */
package catalog.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import catalog.adapter.Screen1_Adapter_Updated;
import catalog.beans.Cart_Bean;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.ScreenData;
import catalog.beans.Screen_Component;
import catalog.common.CatalogueGlobalSinglton;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.BaseImageView;
import catalog.widget.CommonRetailFragment;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

/**
 * Also the listener for every request it starts, so launch, add-to-cart and push-token replies all
 * arrive in the three callbacks below.
 */
public class Screen_1_updated extends CommonRetailFragment implements
        AppRequest {

    private BaseImageView background;
    private LinearLayout progress;
    private View view;
    private Toolbar mToolbar;
    private SearchView mSearchView;
    /**
     * Lazily created by getInstance and shared by every caller afterwards.
     */
    private static Screen_1_updated instance = null;
    private Screen1_Adapter_Updated screen1_adapter_updated;
    private RecyclerView recyclerView;
    /**
     * Component list from the last successful parse, handed straight to the adapter.
     */
    private ArrayList<Screen_Component> componentsArray;
    /**
     * Last cart state pushed to the adapter entry: one of the Constants REQUEST_* values.
     */
    private int actionState;
    private SearchFragment searchFragment;
    /**
     * Key into the adapter's singleProductsHashmap for the pending cart item, read from the
     * "POSITION" preference in refreshView.
     */
    private int categoryPosition;


    /**
     * Returns the same fragment on every call after the first, so its adapter, categoryPosition
     * and screen_title persist between shows.
     */
    public static Screen_1_updated getInstance() {
        if (instance == null) {
            instance = new Screen_1_updated();
        }
        return instance;

    }

    public Screen_1_updated() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the framework attaches the returned view to container
        // itself.
        view = inflater.inflate(R.layout.common_recycler_view, container, false);
        background = (BaseImageView) view.findViewById(R.id.background);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Nested scrolling is turned off so the list does not pass its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // One span in vertical orientation makes the staggered grid behave as a plain vertical
        // list.
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sgm);
        progress = (LinearLayout) view.findViewById(R.id.progress);
        // The progress view stays up until a parse or a failed launch hides it, or the offline
        // branch hides it.
        progress.setVisibility(View.VISIBLE);

        setHasOptionsMenu(true);

        // Online, the reply comes back to onRequestCompleted or onRequestFailed because this
        // fragment is passed as the listener.
        if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
            ApiRequests.getInstance().LaunchData(GlobalState.getInstance().activity, this);
        } else {
            // Offline: show the last cached home screen data, if any
            if (!Utility
                    .getAppPreferences(GlobalState.getInstance().activity.getApplicationContext()).getString("PREFERENCES_HOME_DATA", "").isEmpty()) {
                // The cache holds the raw launch JSON written by updateViewScreen1, so the same
                // parser rebuilds the screen from it.
                updateViewScreen1(Utility.getAppPreferences(GlobalState.getInstance().activity.getApplicationContext()).getString("PREFERENCES_HOME_DATA", ""));
            }
            // The toast is shown even when cached data was rendered, and the progress view is
            // hidden either way.
            Toast.makeText(GlobalState.getInstance().activity, R.string.no_internet_alert, Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Parses a launch response and rebuilds the screen only when result equals "success", ignoring
     * case. A null or empty response does nothing. Any exception is printed and hides the
     * progress view, so a malformed response leaves the screen as it was.
     */
    public void updateViewScreen1(String response) {

        try {
            Gson gson = new Gson();

            // For a null or empty response no branch runs, so the progress view keeps its current
            // visibility.
            if (response != null && !response.isEmpty()) {
                ResponseBean responseBean = gson.fromJson(response,
                        ResponseBean.class);
                if (responseBean != null) {
                    ResponseDetail responseDetail = responseBean.getResponse();
                    // Compared ignoring case, so "SUCCESS" and "Success" both pass. A null
                    // responseDetail or result throws, and the outer catch hides the progress
                    // view.
                    if (responseDetail.result.equalsIgnoreCase("success")) {
                        progress.setVisibility(View.GONE);

                        try {
                            // Hiding the keyboard has its own try, so a failure here, such as no
                            // focused view, does not stop the rest of the update.
                            InputMethodManager imm = (InputMethodManager) GlobalState.getInstance().activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    GlobalState.getInstance().activity.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        recyclerView.setVisibility(View.VISIBLE);

                        // An empty or absent token leaves the previously stored auth_token
                        // unchanged.
                        if (responseDetail.auth_token != null
                                && !responseDetail.auth_token.isEmpty()) {
                            Utility
                                    .getAppPreferences(GlobalState.getInstance().activity)
                                    .edit()
                                    .putString("auth_token",
                                            responseDetail.auth_token).apply();
                            // The empty default means no push token was ever stored, so
                            // registration starts only until one is saved.
                            if (Utility.getAppPreferences(GlobalState.getInstance().activity)
                                    .getString("PUSH_TOKEN", "")
                                    .equalsIgnoreCase("")) {
                                registerForGcmInBackground();
                            }
                        }
                        // The raw reply becomes the offline cache. Replaying the cache rewrites
                        // the same value.
                        if (response != null && !response.isEmpty()) {
                            Utility
                                    .getAppPreferences(GlobalState.getInstance().activity.getApplicationContext())
                                    .edit()
                                    .putString("PREFERENCES_HOME_DATA",
                                            response).apply();
                        }

                        final ScreenData screenData = responseBean.screen_data;

                        if (screenData != null) {
                            // The currency object is serialised back to JSON with Gson so it fits
                            // in a string preference. PREFERED_TIME below is stored the same way.
                            if (screenData.defaultcurrency != null) {
                                String curency = gson.toJson(screenData
                                        .defaultcurrency);
                                Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                                        .putString("defaultcurrency", curency).apply();
                            }

                            if (screenData.getPrefered_time() != null) {
                                String time = gson.toJson(screenData
                                        .getPrefered_time());
                                Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                                        .putString("PREFERED_TIME", time).apply();
                            }

                            if (screenData.getGa_tracking() != null
                                    && !screenData.getGa_tracking()
                                    .isEmpty()) {
                                Utility.getAppPreferences(GlobalState.getInstance().activity)
                                        .edit()
                                        .putString("GOOGLE_ANALYTICS_ID",
                                                screenData.getGa_tracking()).apply();
                            }

                            // tncUrl is only overwritten by a non-empty value, so an empty field
                            // keeps the earlier URL.
                            if (screenData.getTnc() != null
                                    && !screenData.getTnc().isEmpty()) {
                                CatalogueGlobalSinglton.getInstance().tncUrl = screenData
                                        .getTnc();
                            }

                            // A null screen properties object throws here. The outer catch then
                            // hides the progress view, and the preferences already written stay in
                            // place.
                            screen_title = screenData.getScreenProperties().getTitle();

                            // Each property is written with its own apply. A null value passed to
                            // putString removes that key rather than storing null.
                            Utility.getAppPreferences(GlobalState.getInstance().activity)
                                    .edit()
                                    .putString("APP_NAME",
                                            screenData.getScreenProperties().getTitle())
                                    .apply();

                            Utility.getAppPreferences(GlobalState.getInstance().activity)
                                    .edit()
                                    .putString("background",
                                            screenData.getScreenProperties().getBackgroundImageUrl())
                                    .apply();

                            Utility.getAppPreferences(GlobalState.getInstance().activity)
                                    .edit()
                                    .putString("theme_color",
                                            screenData.getScreenProperties().getBackground_color())
                                    .apply();

                            Utility.getAppPreferences(GlobalState.getInstance().activity)
                                    .edit()
                                    .putString("text_color",
                                            screenData.getScreenProperties().getFont_color())
                                    .apply();

                            Utility.getAppPreferences(GlobalState.getInstance().activity)
                                    .edit()
                                    .putString("discount_color",
                                            screenData.getScreenProperties().getDiscount_color())
                                    .apply();

                            // appType comes from the stored APP_TYPE preference, not from this
                            // reply, and falls back to 1 when the key is absent.
                            CatalogueGlobalSinglton.getInstance().appType = Utility.getAppPreferences(
                                    GlobalState.getInstance().activity).getInt("APP_TYPE", 1);


                            if (screenData != null) {

                                if (screenData.getGa_tracking() != null && !screenData.getGa_tracking().isEmpty()) {
                                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                                            .putString("GOOGLE_ANALYTICS_ID", screenData.getGa_tracking()).apply();
                                }

                                componentsArray = screenData.getComp_array();
                                // The toolbar title and SCREEN_1_TITLE change only when the reply
                                // carries a title.
                                if (screenData.getScreenProperties().getTitle() != null) {
                                    GlobalState.getInstance().activity.setToolbarTitle(screenData.getScreenProperties().getTitle(), R.drawable.menu);
                                    screen_title = screenData.getScreenProperties().getTitle();
                                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                                            .putString("SCREEN_1_TITLE", screenData.getScreenProperties().getTitle()).apply();
                                }
                                // Every successful parse builds a new adapter, so cart state kept
                                // in the previous adapter's singleProductsHashmap is discarded.
                                screen1_adapter_updated =
                                        new Screen1_Adapter_Updated(GlobalState.getInstance().activity, componentsArray);
                                recyclerView.setAdapter(screen1_adapter_updated);

                            }
                        } else {
                            // The progress view was already hidden above, so only this toast tells
                            // the user why the list stays empty.
                            Toast.makeText(GlobalState.getInstance().activity, "You must add 1 category to view the app.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-success result: the progress view is hidden and the list is left as
                        // it was.
                        progress.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            progress.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshView() {
        // The drawer flag is cleared after scrolling to the top, so the next refresh without a new
        // drawer visit does not jump.
        if (Utility.getAppPreferences(GlobalState.getInstance().activity).getBoolean("IS_FROM_NAVIGATION_DRAWER", false)) {
            recyclerView.scrollToPosition(0);
            Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                    .putBoolean("IS_FROM_NAVIGATION_DRAWER", false).apply();
        } else if (!Utility.getAppPreferences(GlobalState.getInstance().activity).getString("cartBean", "").isEmpty() &&
                Utility.getAppPreferences(GlobalState.getInstance().activity).getBoolean("ISFROMLOGINFRAGMENT", false)) {
            // Returning from login with a pending cart item: add it now
            Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("ISFROMLOGINFRAGMENT", false).apply();
            // The pending item is stored as Cart_Bean JSON. The login flag was cleared just before
            // this, so a second refresh will not add it twice.
            Cart_Bean cartBean = new Gson().fromJson(Utility.getAppPreferences(GlobalState.getInstance().activity)
                    .getString("cartBean", ""), Cart_Bean.class);
            // Defaults to 0 when no position was stored.
            categoryPosition = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("POSITION", 0);
            if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
                ApiRequests.getInstance().addToCartFromHomeScreeen(GlobalState.getInstance().activity,
                        this, Constants.RequestParam.ADD_TO_CART,
                        cartBean, 0);
            } else {
                // Offline, the login flag is already cleared, so this pending item is not retried
                // on the next refresh.
                Utility.displayToastMessage(R.string.no_internet_alert);
            }
        }
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task,
                                     Constants.RequestParam requestParam) {


        // Only cart requests change row state. Launch requests rely on the progress view shown in
        // onCreateView.
        if (requestParam == Constants.RequestParam.ADD_TO_CART) {
            actionState = Constants.REQUEST_IN_PROGRESS;
            screen1_adapter_updated.singleProductsHashmap.get(categoryPosition).notifyItem(actionState);
        }

    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task,
                                       Constants.RequestParam requestParam) {
        if (requestParam == Constants.RequestParam.ADD_TO_CART) {

            if (task.getJsonResponse() != null) {
                ResponseBean responseBean = new Gson().fromJson(String.valueOf(
                        task.getJsonResponse()), ResponseBean.class);
                final ScreenData screenData = responseBean.screen_data;
                if (screenData != null) {
                    // Success is recognised only by this exact status text, ignoring case. Any
                    // other status reverts the item to not started.
                    if (screenData.getStatus().equalsIgnoreCase("Cart updated successfully.")) {
                        Utility.displayToastMessage(R.string.added_to_cart);
                        actionState = Constants.REQUEST_COMPLETED;
                        screen1_adapter_updated.singleProductsHashmap.get(categoryPosition).notifyItem(actionState);
                        // DO_ANIMATION and the incremented CART_COUNT are left for other screens
                        // to read. A stored count of 2 becomes 3 through the pre-increment.
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                                .putBoolean("DO_ANIMATION", true).apply();
                        int count = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("CART_COUNT", 0);
                        Utility.getAppPreferences(GlobalState.getInstance().activity).edit()
                                .putInt("CART_COUNT", ++count).apply();
                    } else {
                        actionState = Constants.REQUEST_NOT_STARTED;
                        Utility.displayToastMessage(R.string.add_to_cart_failed);
                        screen1_adapter_updated.singleProductsHashmap.get(categoryPosition).notifyItem(actionState);

                    }
                } else {
                    // A reply without screen_data is treated the same as a rejected cart update.
                    actionState = Constants.REQUEST_NOT_STARTED;
                    Utility.displayToastMessage(R.string.add_to_cart_failed);
                    screen1_adapter_updated.singleProductsHashmap.get(categoryPosition).notifyItem(actionState);
                }

            }

        } else if (requestParam == Constants.RequestParam.LAUNCH_DATA) {
            // A null launch response only hides the progress view.
            if (task.getJsonResponse() != null) {
                // String.valueOf turns the task's JSON object into the text the parser and the
                // cache expect.
                updateViewScreen1(String.valueOf(task.getJsonResponse()));
            } else {
                progress.setVisibility(View.GONE);
            }

        } else if (requestParam == Constants.RequestParam.SEND_PUSH_TOKEN) {
            // A push-token reply is only logged and changes no state.
            Log.e("pushtoken", "updated");
        }


    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task,
                                    Constants.RequestParam requestParam) {

        if (requestParam == Constants.RequestParam.ADD_TO_CART) {
            // A failed cart request puts the item back to not started so it can be tried again.
            actionState = Constants.REQUEST_NOT_STARTED;
            screen1_adapter_updated.singleProductsHashmap.get(categoryPosition).notifyItem(actionState);
            Utility.displayToastMessage(R.string.add_to_cart_failed);

        } else if (requestParam == Constants.RequestParam.LAUNCH_DATA) {
            // A failed launch shows a toast and falls back to the cached data, if any.
            String cached = Utility.getAppPreferences(GlobalState.getInstance().activity.getApplicationContext()).getString("PREFERENCES_HOME_DATA", "");
            // The cached launch JSON, when present, is rendered before the progress view is hidden
            // and the no-internet toast is shown.
            if (!cached.isEmpty()) {
                updateViewScreen1(cached);
            }
            progress.setVisibility(View.GONE);
            Utility.displayToastMessage(R.string.no_internet_alert);
        }
    }

    private void registerForGcmInBackground() {

        // The task receives this fragment and is started with three null arguments.
        new PushTokenRegistrationTask(this).execute(null,
                null, null);

    }

    @Override
    public void onResume() {
        // screen_title holds the title from the last parse, and it is applied before the
        // superclass resume runs.
        GlobalState.getInstance().activity.setToolbarTitle(screen_title, 0);
        super.onResume();
    }
}
