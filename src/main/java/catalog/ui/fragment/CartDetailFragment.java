/*
 * Runs the checkout step, which shows the delivery address, an optional delivery date or time row
 * and an order summary, then places the order. Totals and cart items arrive as fragment arguments
 * in onCreateView. refreshView asks for the saved address, and every completed request then
 * rebuilds the shared preferenceArrays row list and pushes it to one adapter that is created on
 * first use. The proceed button checks that an address exists and that any date or time the
 * preferences require was chosen through the OnTimeChosen callbacks. It then places the order, and
 * a successful reply opens SelectPaymentFragment with the total, the order id and the address.
 */
package catalog.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import catalog.adapter.CartDetailsNewAdapter;
import catalog.beans.Address;
import catalog.beans.CartDetailsItemType;
import catalog.beans.Cart_Bean;
import catalog.beans.PreferedTime;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.TimeDelivery;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.listener.OnTimeChosen;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;
import catalog.widget.EmptyRecyclerView;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class CartDetailFragment extends CommonRetailFragment implements View.OnClickListener, AppRequest, OnTimeChosen {

    private View view;
    private Button proceedToPayment;
    private ListView itemList;
    /**
     * cartProductListUpdated is a separate copy of the argument list, and it is the list the order
     * summary row points at.
     */
    private ArrayList<Cart_Bean> cartProductList = null, cartProductListUpdated = null;
    /**
     * These amounts come from the arguments, are handed to the adapter on creation and on every
     * notifyItem call, and totalAmount is forwarded to the payment screen.
     */
    private float promoDiscount = 0, serviceTax = 0, vatTax = 0, totalAmount = 0;
    private Bundle mBundle;
    private String orderId;
    private TextView totalAmmount;
    private LinearLayout progressDialog;
    private EmptyRecyclerView timeRecyclerView = null;
    private View headerView;
    private CartDetailsNewAdapter cartDetailsNewAdapter = null;
    private ArrayList<CartDetailsItemType> preferenceArrays = null;
    /**
     * Set only by a successful FETCH_ADDRESS reply and cleared by any non-success reply; while it
     * is null, the proceed button shows a toast instead of placing the order.
     */
    private Address address;
    private ArrayList<String> timeList = null;
    private TextView addNewAddressMessage;
    private PreferedTime preferedTime;
    private FrameLayout timeEmptylayout;
    private RelativeLayout mainLayout;
    /**
     * These start empty and change only through onDateSelected and onTimeSelected; validation
     * treats both the empty string and the placeholder label as no selection.
     */
    private String delivery_date = "", delivery_time = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.confirm_cart_details, container, false);

        timeRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.timeRecyclerView);

        // The adapter keeps this same list instance, and onRequestCompleted clears and refills it,
        // so the adapter sees the new rows without receiving a new list.
        preferenceArrays = new ArrayList<>();
        timeEmptylayout = (FrameLayout) view.findViewById(R.id.timeEmptylayout);

        timeList = new ArrayList<>();

        screen_title = "Checkout";
        setHasOptionsMenu(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        timeRecyclerView.setLayoutManager(linearLayoutManager);
        cartProductListUpdated = new ArrayList<>();

        progressDialog = (LinearLayout) this.view.findViewById(R.id.progress);
        this.mBundle = getArguments();
        if (this.mBundle != null) {
            // Bundle.getFloat returns 0 for a missing key, so an absent amount shows as zero
            // rather than failing.
            this.totalAmount = mBundle.getFloat("INTENT_TOTAL_AMOUNT");
            this.cartProductList = this.mBundle.getParcelableArrayList("INTENT_CART_LIST");
            this.serviceTax = this.mBundle.getFloat("INTENT_SERVICE_TAX");
            this.vatTax = this.mBundle.getFloat("INTENT_VAT_TAX");
            this.promoDiscount = this.mBundle.getFloat("INTENT_PROMO_DISCOUNT");
        }

        cartProductListUpdated.addAll(cartProductList);


        proceedToPayment = (Button) view.findViewById(R.id.proceedToPayment);
        proceedToPayment.setOnClickListener(this);

        Utility.setBackground(proceedToPayment);

        return view;
    }

    /**
     * Checks run only against an address that was already fetched; the preferred-time settings are
     * re-read from preferences on every click.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.proceedToPayment:
                boolean isvalid = true;
                if (address != null) {
                    SharedPreferences pref = Utility.getAppPreferences(GlobalState.getInstance().activity);
                    // The setting is stored as JSON, and Gson returns null for a null string, so a
                    // missing setting leaves preferedTime null and skips both date and time
                    // checks.
                    String prefrencesTime = pref.getString("PREFERED_TIME", null);
                    Gson gson = new Gson();
                    preferedTime = gson.fromJson(prefrencesTime, PreferedTime.class);
                    // The date check takes precedence: when select_date is "1", the time is not
                    // checked even if select_time is also "1", so a chosen date with no time still
                    // places the order.
                    if (preferedTime != null && preferedTime.select_date.equalsIgnoreCase("1")) {
                        if (delivery_date.equalsIgnoreCase("") || delivery_date.equalsIgnoreCase("Select delivery date")) {
                            Utility.displayToastMessage("Please select delivery date");
                            isvalid = false;
                        }
                    } else if (preferedTime != null && preferedTime.select_time.equalsIgnoreCase("1")) {
                        if (delivery_time.equalsIgnoreCase("") || delivery_time.equalsIgnoreCase("Select delivery time")) {
                            Utility.displayToastMessage("Please select delivery time");
                            isvalid = false;
                        }
                    }

                    // The reply comes back to onRequestCompleted tagged PLACE_ORDER, which moves
                    // on to payment.
                    if (isvalid)
                        ApiRequests.getInstance().placeOrder(GlobalState.getInstance().activity, this, Constants.RequestParam.PLACE_ORDER);

                } else {
                    Utility.displayToastMessage("Please add delivery address");
                }
                break;


            default:
                break;
        }

    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam requestParam) {
        if (this.progressDialog != null) {
            this.progressDialog.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam requestParam) {
        Gson gson = new Gson();
        ResponseBean responseBean = gson.fromJson(String.valueOf(task.getJsonResponse()), ResponseBean.class);
        // Rows are cleared before the status is examined, so every completed request, whatever its
        // result, ends with a freshly built row list.
        if (preferenceArrays != null) {
            preferenceArrays.clear();
        } else {
            preferenceArrays = new ArrayList<>();
        }
        if (responseBean != null) {
            ResponseDetail responseDetail = responseBean.getResponse();
            if (responseDetail.result.equalsIgnoreCase("success")) {
                if (requestParam == Constants.RequestParam.FETCH_ADDRESS) {
                    if (responseBean.getScreen_data() != null) {

                        try {
                            // The proceed button is made visible only here, after a successful
                            // address fetch that carries screen data.
                            proceedToPayment.setVisibility(View.VISIBLE);

                            address = responseBean.getScreen_data().getAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (requestParam == Constants.RequestParam.PLACE_ORDER) {

                    // The arguments are dropped and the payment screen receives a new bundle built
                    // from the stored total, the returned order id and the current address.
                    this.mBundle = null;
                    this.orderId = responseBean.getScreen_data().getOrder_id();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("INTENT_TOTAL_AMOUNT", this.totalAmount);
                    bundle.putString("INTENT_ORDER_ID", this.orderId);
                    bundle.putParcelable("address", address);

                    SelectPaymentFragment fragment = new SelectPaymentFragment();
                    fragment.setArguments(bundle);
                    GlobalState.getInstance().activity.navigateTo(fragment);
                }
            } else {
                // A failed result clears the address as well, so the rebuilt address row is empty
                // and checkout is blocked until a later fetch succeeds.
                Toast.makeText(GlobalState.getInstance().activity, responseDetail.errorMsg, Toast.LENGTH_LONG).show();
                address = null;
            }
        }


        // The address row is always first and is added even when address is null.
        CartDetailsItemType addressType = new CartDetailsItemType();
        addressType.setAddress(address);
        addressType.setItem_type(Constants.CartDetailViewType.TYPE_ADDRESS.getViewType());
        preferenceArrays.add(addressType);

        SharedPreferences pref = Utility.getAppPreferences(GlobalState.getInstance().activity);
        String prefrencesTime = pref.getString("PREFERED_TIME", null);
        Gson gson1 = new Gson();
        preferedTime = gson1.fromJson(prefrencesTime, PreferedTime.class);
        // One time-slot row is added when either the date flag or the time flag is "1"; with no
        // stored setting the list has just the address and summary rows.
        if (preferedTime != null && (preferedTime.select_date.equalsIgnoreCase("1") || preferedTime.select_time.equalsIgnoreCase("1"))) {
            CartDetailsItemType timeSlotsType = new CartDetailsItemType();
            timeSlotsType.setItem_type(Constants.CartDetailViewType.TYPE_PREFERED_TIME_SLOTS.getViewType());
            preferenceArrays.add(timeSlotsType);
        }

        CartDetailsItemType summeryType = new CartDetailsItemType();
        summeryType.setItem_type(Constants.CartDetailViewType.TYPE_ORDERSUMMARY.getViewType());
        summeryType.setCart_been(cartProductListUpdated);
        preferenceArrays.add(summeryType);


        // The adapter is created only on the first completion; after that, notifyItem alone passes
        // the refilled rows and the amounts.
        updateAdapters();
        cartDetailsNewAdapter.notifyItem(preferenceArrays, totalAmount, serviceTax, vatTax, promoDiscount);
        sendStringToAnalytics(GlobalState.getInstance().activity.getString(R.string.CartDetailFragment));
        if (this.progressDialog != null) {
            this.progressDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Lazily creates the adapter around the shared row list and attaches it once; later calls do
     * nothing.
     */
    private void updateAdapters() {
        if (cartDetailsNewAdapter == null) {
            cartDetailsNewAdapter = new CartDetailsNewAdapter(getActivity(), this, preferenceArrays, totalAmount, serviceTax, vatTax, promoDiscount);
            timeRecyclerView.setAdapter(cartDetailsNewAdapter);
            timeRecyclerView.checkIfEmpty();
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam requestParam) {
        if (this.progressDialog != null) {
            this.progressDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        GlobalState.getInstance().activity.setToolbarTitle("Checkout", 0);
        super.onResume();

    }

    @Override
    public void refreshView() {
        if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
            // The listener is this fragment, so the address reply lands in onRequestCompleted
            // tagged FETCH_ADDRESS.
            ApiRequests.getInstance().fetchAddress(GlobalState.getInstance().activity, CartDetailFragment.this, Constants.RequestParam.FETCH_ADDRESS);
        } else {
            Utility.displayToastMessage(R.string.no_internet_alert);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items placed in the menu earlier are removed so that only the inflated profile menu
        // shows on this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public void onTimeSelected(TimeDelivery time) {
        // The time is only stored here and is checked when the proceed button is clicked.
        delivery_time = time.getTime();
    }

    @Override
    public void onDateSelected(String date) {
        delivery_date = date;
    }
}
