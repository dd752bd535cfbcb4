/*
 * Shows the user's cart, loads it from the server and totals it on the device. onCreateView wires
 * the buttons and the list and attaches a CartAdapter over the cart_beans list, then updateView
 * requests the cart data. onRequestCompleted handles the replies: a confirmed ADD_TO_CART leads to
 * a new fetch, while any other reply rebuilds cart_beans. That rebuild stores the taxes in
 * preferences, fills in each item's quantity choices, caps quantities, sums cartTotal, records
 * CART_COUNT and adds two trailing rows before passing everything to the adapter. An empty cart
 * instead hides the buttons and shows a shared empty view that is inflated only once.
 */
package catalog.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import catalog.adapter.CartAdapter;
import catalog.beans.Cart_Bean;
import catalog.beans.EmptyLayoutData;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.ScreenData;
import catalog.beans.Taxes;
import catalog.db.CartDBHelper;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.listener.UpdateCartTotal;
import catalog.utils.BitmapLruCache;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.BaseImageView;
import catalog.widget.CommonRetailFragment;
import catalog.widget.EmptyRecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class CartFragment extends CommonRetailFragment implements AppRequest, UpdateCartTotal {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shown only when the last reply held at least one cart item, and hidden otherwise.
     */
    LinearLayout buttonLayout;
    private EmptyRecyclerView cartRecyclerView;
    private int totalAmount = 0;
    private String mParam1;
    private String mParam2;
    private View view;
    private BaseImageView background;
    private ImageLoader imageLoader;
    private ImageLoader.ImageCache imageCache;
    private LinearLayout progress;
    private Button proceed;
    private Button continue_shopping;
    private ResponseBean responseBean;
    private LinearLayoutManager linearLayoutManager;
    private FrameLayout cartEmptyLayout;
    /**
     * The adapter holds this same list instance, and each cart reply clears and refills it.
     */
    private ArrayList<Cart_Bean> cart_beans;
    /**
     * Recomputed from zero on every cart reply and passed to the adapter together with the list.
     */
    private float cartTotal = 0;
    private String actualpriceString;
    /**
     * Read from the "cartBean" argument and cleared once an add-to-cart reply confirms the update.
     */
    private Cart_Bean cartBean = null;


    CartAdapter cart_mAdapter;
    private boolean disableAnim = false;


    public CartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_cart, container, false);
        buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
        cartEmptyLayout = (FrameLayout) this.view.findViewById(R.id.cart_layout);

        try {
            if (getArguments() != null) {
                // Any failure while reading the argument is printed and leaves cartBean null.
                cartBean = getArguments().getParcelable("cartBean");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            this.disableAnim = false;
            screen_title = "My Cart";
            progress = (LinearLayout) view.findViewById(R.id.progress);
            background = (BaseImageView) view.findViewById(R.id.background);
            proceed = (Button) view.findViewById(R.id.proceed);
            proceed.setOnClickListener(new CartCheckoutListener(this));

            this.continue_shopping = (Button) view.findViewById(R.id.continueButton);

            Utility.setBackground(proceed);


            // Set button background in Normal state

            GradientDrawable shape = new GradientDrawable();
            // The continue button is drawn as an outline: a white fill with a 2-pixel border in
            // the theme color, and text in the same color.
            shape.setColor(GlobalState.getInstance().activity.getResources().getColor(R.color.white));
            shape.setStroke(2, Utility.getThemeColor());

            continue_shopping.setBackgroundDrawable(shape);
            continue_shopping.setTextColor(Utility.getThemeColor());

            continue_shopping.setOnClickListener(new CartBackListener(this));

            this.cartRecyclerView = (EmptyRecyclerView) this.view.findViewById(R.id.cartItem);
            this.linearLayoutManager = new CartLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false);

            // Change animations are turned off and their duration set to zero, so rows updated in
            // place change at once instead of cross-fading.
            RecyclerView.ItemAnimator animator = this.cartRecyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
            this.cartRecyclerView.setNestedScrollingEnabled(true);
            this.cartRecyclerView.setHasFixedSize(true);
            this.cartRecyclerView.getItemAnimator().setChangeDuration(0);
            this.cartRecyclerView.setLayoutManager(this.linearLayoutManager);


            imageCache = new BitmapLruCache();
            imageLoader = new ImageLoader(Utility.newRequestQueue(getActivity()), imageCache);


            cart_beans = new ArrayList<>();
            // The adapter starts with the empty shared list and a total of 0; the first cart reply
            // fills both.
            cart_mAdapter = new CartAdapter(getActivity(), cart_beans, this, cartTotal);
            cartRecyclerView.setAdapter(cart_mAdapter);
            updateView();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Without a network connection, only a toast is shown and the list keeps whatever it showed
     * last.
     */
    public void updateView() {
        if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
            ApiRequests.getInstance().getCartData(getActivity(), this);
        } else {
            Toast.makeText(GlobalState.getInstance().activity, GlobalState.getInstance().activity.getString(R.string.no_internet_alert), Toast.LENGTH_LONG).show();
        }
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * The total comes from the local cart database, not from cartTotal, which is built from the
     * server reply.
     */
    @Override
    public synchronized int getTotal() {
        return CartDBHelper.getInstance(GlobalState.getInstance().activity).getCartItemsTotal();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam requestParam) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam requestParam) {
        try {
            // The spinner is hidden before parsing, so a parse failure caught below still leaves
            // it hidden.
            if (progress != null) progress.setVisibility(View.GONE);

            Gson gson = new Gson();
            responseBean = gson.fromJson(String.valueOf(task.getJsonResponse()), ResponseBean.class);

            if (responseBean != null) {
                ResponseDetail responseDetail = responseBean.getResponse();
                if (responseDetail.result.equalsIgnoreCase("success")) {
                    if (requestParam == Constants.RequestParam.ADD_TO_CART) {
                        ScreenData data = responseBean.screen_data;
                        // The status must match this exact text, ignoring case; any other text
                        // brings no toast and no new fetch.
                        if (data != null && data.getStatus().equalsIgnoreCase("Cart updated successfully.")) {
                            cartBean = null;
                            Utility.displayToastMessage(R.string.added_to_cart);
                            // The new fetch comes back through this method as a non-ADD_TO_CART
                            // reply and takes the rebuild path below.
                            ApiRequests.getInstance().getCartData(getActivity(), this);
                        }
                    } else {
                        try {

                            ScreenData data = responseBean.screen_data;
                            Taxes taxes = data.taxes;
                            if (taxes != null) {
                                try {
                                    // The taxes object is turned back into JSON and stored under
                                    // the key "json", replacing any earlier value.
                                    String taxString = gson.toJson(taxes);
                                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("json", taxString).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            sendStringToAnalytics(getString(R.string.CartFragment));

                            cart_beans.clear();
                            cartTotal = 0;
                            for (Cart_Bean bean : responseBean.getScreen_data().getCart()) {
                                if (bean != null) {
                                    try {

                                        ArrayList<Integer> quantityArray = new ArrayList<>();

                                        // Quantity choices run from 1 to the maximum, so a maximum
                                        // of "3" gives [1, 2, 3] and "0" gives an empty list; a
                                        // maximum that is not a number throws before the bean is
                                        // added, so that item is left out.
                                        for (int i = 0; i < Integer.valueOf(bean.getMax_quantity()); i++) {
                                            quantityArray.add(i + 1);
                                        }

                                        bean.setQuantityArray(quantityArray);
                                        cart_beans.add(bean);

                                        String priceString = null;
                                        // This is reset for each bean so that a previous item's
                                        // actual price is never reused.
                                        actualpriceString = null;
                                        if (bean.getPrice() != null) {
                                            priceString = Utility.removeCommas(bean.getPrice());
                                        }
                                        if (bean.getActualPrice() != null) {
                                            actualpriceString = Utility.removeCommas(bean.getActualPrice());
                                        }
                                        // A quantity above the maximum is cut down to it; for
                                        // example, quantity 5 with a maximum of 3 becomes 3, and a
                                        // maximum of 0 sets it to 0.
                                        if (bean.getQuantity() > Integer.valueOf(bean.getMax_quantity())) {
                                            if (Integer.valueOf(bean.getMax_quantity()) == 0) {
                                                bean.setQuantity(0);

                                            } else {
                                                bean.setQuantity(Integer.valueOf(bean.getMax_quantity()));
                                            }
                                        }

                                        // The sale price is used unless it is missing, empty or
                                        // "0", in which case the actual price is used; for
                                        // example, quantity 2 at "1,250" adds 2 × 1250 = 2500. If
                                        // the fallback price is also missing, the exception is
                                        // caught after the bean was added, so its row shows but
                                        // adds nothing to the total.
                                        if (priceString == null || priceString.isEmpty() || priceString.equalsIgnoreCase("0")) {

                                            cartTotal = cartTotal + (bean.getQuantity() * Float.parseFloat(actualpriceString));
                                        } else {
                                            cartTotal = cartTotal + (bean.getQuantity() * Float.parseFloat(priceString));
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (cart_beans != null && cart_beans.size() > 0) {
                                // CART_COUNT is written before the two extra rows are appended, so
                                // it counts only real items, and it is written only when it
                                // changed.
                                int cartCount = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("CART_COUNT", 0);
                                if (cart_beans.size() != cartCount) {
                                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", cart_beans.size()).apply();
                                }
                                buttonLayout.setVisibility(View.VISIBLE);
                                // trailing rows for the promo code and the cart summary
                                Cart_Bean promo = new Cart_Bean();
                                promo.setTitle("Promo Code");
                                cart_beans.add(promo);
                                Cart_Bean summery = new Cart_Bean();
                                summery.setTitle("Cart summery");
                                cart_beans.add(summery);
                            } else {

                                // The empty view is inflated only once. Later empty results reuse
                                // it, and the button row is hidden on every empty result.
                                View cartView = cartRecyclerView.getEmptyView();
                                // A count of 0 is stored on every empty result, even when the
                                // empty view already exists.
                                Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", cart_beans.size()).apply();
                                buttonLayout.setVisibility(View.GONE);

                                if (cartView == null) {
                                    cartView = GlobalState.getInstance().activity.getLayoutInflater().inflate(R.layout.common_empty_view, cartEmptyLayout);
                                    EmptyLayoutData emptyView = new EmptyLayoutData(R.string.cart_icon, R.string.empty_cart_title, R.string.empty_cart_message, R.string.continue_shoping_text);
                                    cartView.setTag(emptyView);
                                    cartRecyclerView.setEmptyView(cartView);
                                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", cart_beans.size()).apply();
                                }
                            }

                            // The cart id from the reply goes to the adapter with the list and the
                            // total.
                            String cart_id = data.getCart_id();

                            if (cart_mAdapter != null) {
                                cart_mAdapter.notifyDataSet(cart_beans, cartTotal, cart_id);
                                // The list checks its empty state again after the data changes, so
                                // the shared empty view follows the new contents.
                                cartRecyclerView.checkIfEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-success reply shows the server's error message and leaves the list as
                    // it was.
                    Toast.makeText(GlobalState.getInstance().activity, responseDetail.errorMsg, Toast.LENGTH_LONG).show();
                    progress.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam requestParam) {

        if (progress != null) progress.setVisibility(View.GONE);
        // Every failure shows the no-internet message, whatever its actual cause.
        Toast.makeText(GlobalState.getInstance().activity, GlobalState.getInstance().activity.getString(R.string.no_internet_alert), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onResume() {

        GlobalState.getInstance().activity.setToolbarTitle("My Cart", 0);

        super.onResume();
    }

    @Override
    public void refreshView() {
        Log.e("####", "cart refresh");
        // A refresh just asks for the cart again; the reply rebuilds the list through
        // onRequestCompleted.
        updateView();
    }
}
