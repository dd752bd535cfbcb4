/*
 * Lists the payment methods offered for an order in a ListView under a non-selectable header. The
 * options depend on CatalogueGlobalSinglton's appType. The amount, order id and address from the
 * arguments go to SelectPaymentAdapter, which also receives item clicks. on_ccavanueCilck reads
 * the stored default currency and starts PaymentRequestTask only when the merchant values,
 * currency code and amount are all non-empty.
 */
package catalog.ui.fragment;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import catalog.adapter.SelectPaymentAdapter;
import catalog.beans.Address;
import catalog.beans.Currency;
import catalog.beans.PaymentOptionBean;
import catalog.common.CatalogueGlobalSinglton;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class SelectPaymentFragment extends CommonRetailFragment {
    private SelectPaymentAdapter selectPaymentAdapter;
    private TextView selectPaymentHeader;
    private ListView mListView;
    ProgressDialog dialog;
    String html, encVal;
    String orderId;
    /**
     * Stays 0 when the fragment has no arguments, and address and orderId then stay null.
     */
    float totalAmount = 0;
    Address address = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the layout's root layout parameters.
        View view = inflater.inflate(R.layout.select_payment, null);
        Bundle bundle = this.getArguments();
        setHasOptionsMenu(true);
        // onResume sets the toolbar text to "Cart" independently of this value.
        screen_title = "Select Payment";
        if (null != bundle) {
        	// The amount is put as a float and kept with its fraction. A missing INTENT_TOTAL_AMOUNT
        	// reads as 0, and the missing id and address read as null.
        	totalAmount = bundle.getFloat("INTENT_TOTAL_AMOUNT");
        	orderId = bundle.getString("INTENT_ORDER_ID");
        	address = (Address)bundle.getParcelable("address");
        	
        }
        mListView = (ListView) view.findViewById(R.id.paymentOptions);
        LayoutInflater headerInflater = LayoutInflater.from(GlobalState
                .getInstance().activity);
        View footerView = headerInflater.inflate(
                R.layout.select_payment_header, null);
        selectPaymentHeader = (TextView) footerView
                .findViewById(R.id.selectPaymentHeader);
        // The header text takes the theme colour from Utility.
        selectPaymentHeader.setTextColor(Utility.getThemeColor());
        selectPaymentHeader.setClickable(false);
        // Added with isSelectable false, so the header ignores taps. ListView still counts it, so
        // item click positions are one higher than indexes into paymentOptions.
        mListView.addHeaderView(footerView, null, false);
        mListView.setHeaderDividersEnabled(false);
        // Filled by the switch below; the order of this list is the order shown.
        ArrayList<PaymentOptionBean> paymentOptions = new ArrayList<PaymentOptionBean>();
        PaymentOptionBean mPaymentOptionBean;
        // appType 1, 2 and 6 give one, two and three options. Any other value leaves the list
        // empty, so only the header is shown.
        switch (CatalogueGlobalSinglton.getInstance().appType) {
        case 1:
            // cash on delivery only
            mPaymentOptionBean = new PaymentOptionBean();
            mPaymentOptionBean.setTitle(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cash_on_delivery_text));
            mPaymentOptionBean.setIcomoonImage(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cod_icon));
            paymentOptions.add(mPaymentOptionBean);
            break;

        case 2:
            // cash on delivery and CCAvenue
            mPaymentOptionBean = new PaymentOptionBean();
            mPaymentOptionBean.setTitle(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cash_on_delivery_text));
            mPaymentOptionBean.setIcomoonImage(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cod_icon));
            paymentOptions.add(mPaymentOptionBean);

            PaymentOptionBean ccAvenueBean = new PaymentOptionBean();
            ccAvenueBean.setTitle(GlobalState.getInstance().activity.getResources()
                    .getString(R.string.cc_avenue));
            ccAvenueBean.setIcomoonImage(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cc_avenue_icon));
            paymentOptions.add(ccAvenueBean);
            break;

        case 6:
            // cash on delivery, payment gateway and CCAvenue
            mPaymentOptionBean = new PaymentOptionBean();
            mPaymentOptionBean.setTitle(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cash_on_delivery_text));
            mPaymentOptionBean.setIcomoonImage(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cod_icon));
            paymentOptions.add(mPaymentOptionBean);

            // Each add uses a new bean, so reusing the variable does not overwrite the entry
            // already in the list.
            mPaymentOptionBean = new PaymentOptionBean();
            mPaymentOptionBean.setTitle(GlobalState.getInstance().activity
                    .getResources().getString(R.string.payment_gateway_text));
            mPaymentOptionBean.setIcomoonImage(GlobalState.getInstance().activity
                    .getResources().getString(R.string.pay_U_icon));
            paymentOptions.add(mPaymentOptionBean);

            ccAvenueBean = new PaymentOptionBean();
            ccAvenueBean.setTitle(GlobalState.getInstance().activity.getResources()
                    .getString(R.string.cc_avenue));
            ccAvenueBean.setIcomoonImage(GlobalState.getInstance().activity
                    .getResources().getString(R.string.cc_avenue_icon));
            paymentOptions.add(ccAvenueBean);
            break;

        default:
            break;
        }

        // The same adapter object serves as both data source and item click listener.
        selectPaymentAdapter = new SelectPaymentAdapter(this, paymentOptions, totalAmount, address, orderId );
        mListView.setAdapter(selectPaymentAdapter);
        mListView.setOnItemClickListener(selectPaymentAdapter);
        // Reports the screen name string to analytics on every view creation.
        sendStringToAnalytics(getString(R.string.SelectPaymentFragment));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            GlobalState.getInstance().activity.setToolbarTitle(
                    "Cart", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateScreenTitle(String title,
            FragmentManager.BackStackEntry backStackEntry) {
        super.updateScreenTitle(title, backStackEntry);
    }

    /**
     * method to inflate actionbar menu item
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items placed by other fragments or earlier calls, so only
        // menu_profile's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    /**
     * The currency comes from JSON stored under "defaultcurrency" in the app preferences, parsed
     * with Gson into Currency.
     */
    public void on_ccavanueCilck() {
        Currency currency = new Gson().fromJson(Utility.getAppPreferences(GlobalState
                .getInstance().activity).getString("defaultcurrency", null),
                Currency.class);

        String currencyCode = currency.getCode();
        // String.valueOf of a number is never empty, so the amount check below always passes.
        String amount = String.valueOf(totalAmount);

        // merchant credentials are empty, so the request is never sent
        String MerchantId = "", AccessCode = "";
        // amount is in Float.toString form: 1499.5f gives "1499.5", while 12000000f gives "1.2E7".
        if (!MerchantId.equals("") && !AccessCode.equals("")
                && !currencyCode.equals("") && !amount.equals("")) {

            // Reached only when all four checks pass; PaymentRequestTask is given this fragment.
            new PaymentRequestTask(this).execute();
        }
    }


}
