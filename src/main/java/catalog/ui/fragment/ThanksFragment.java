/*
 * Shows the outcome of a payment using the common empty-state layout. Arguments give the order id,
 * gateway, payment type, transaction id and status text. A status equal, ignoring case, to the
 * success text triggers the confirm-order request; its callbacks toggle the progress layout and,
 * on success, fill in the order status and number. Any other non-empty status shows a failure
 * message with a retry button. The button's label decides where a tap goes, so the text set by
 * each path doubles as the screen's state.
 */
package catalog.ui.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import catalog.beans.ResponseBean;
import catalog.beans.ScreenData;
import catalog.common.CatalogueGlobalSinglton;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

/**
 * ThanksFragment shows the transaction result after payment.
 */
public class ThanksFragment extends CommonRetailFragment implements View.OnClickListener, AppRequest {
    private View view;
    private LinearLayout progress;
    private TextView emptyText;
    private TextView emptyMessage;
    private Button emptyButton;
    private TextView emptyIcon;
    private String orderId, payment_type, paymentGateway, tranactionId, transaction_status_text;
    private Activity mActivity;
    public ThanksFragment() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set both here and in onResume, so it holds on first show and after
        // returning.
        mActivity = GlobalState.getInstance().activity;
        screen_title = "Thank you for shopping";
        GlobalState.getInstance().activity.setToolbarTitle("Thank you for shopping", 0);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_empty_view, null);
        setHasOptionsMenu(true);
        progress = (LinearLayout) view.findViewById(R.id.progress);
        emptyIcon = (TextView) view.findViewById(R.id.emptyIcon);
        emptyText = (TextView) view.findViewById(R.id.emptyText);
        emptyMessage = (TextView) view.findViewById(R.id.emptyMessage);
        emptyButton = (Button) view.findViewById(R.id.emptyButton);
        emptyButton.setOnClickListener(this);
        // The button stays hidden until one of the result paths sets its label. If the status
        // argument is missing or empty, no path runs, so the button stays hidden and the layout
        // keeps its default texts.
        emptyButton.setVisibility(View.GONE);
        emptyIcon.setTypeface(Utility.getFont());
        emptyIcon.setTextColor(Utility.getThemeColor());
        emptyText.setTextColor(Utility.getThemeColor());
        emptyMessage.setTextColor(getResources().getColor(R.color.light_grey));
        Utility.setBackground(emptyButton);
        // Without arguments all five fields stay null, which leads to the same no-status case.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            paymentGateway = getArguments().getString("paymentGateway");
            payment_type = getArguments().getString("payment_type");
            tranactionId = getArguments().getString("transactionId");
            transaction_status_text = getArguments().getString("transaction_status");
        }
        if (transaction_status_text != null && !transaction_status_text.isEmpty()) {
            Log.e("###transaction_status= ", transaction_status_text);
            // Only this exact text, in any letter case, counts as success: "transaction
            // successful!" passes, while "Transaction Successful" without the mark goes to the
            // failure branch.
            if (transaction_status_text.equalsIgnoreCase("Transaction Successful!")) {
                updateView();
                // Analytics is recorded for the success status even when updateView finds no
                // network.
                sendStringToAnalytics(getString(R.string.ThanksFragment));
            } else {
                emptyIcon.setText(R.string.empty_search_icon);
                emptyText.setText("Transaction failed");
                emptyMessage.setText("Your transaction could not be processed");
                // This label is what onClick checks to send the user back to the cart.
                emptyButton.setText("Try again");
                emptyButton.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    //confirm_order api
    private void updateView() {
        try {
            // The result arrives through this fragment's AppRequest callbacks, tagged
            // CONFIRM_ORDER. Without a connection only a toast is shown, and the progress layout
            // is never made visible.
            if (Utility.isNetworkConnectionAvailable(CatalogueGlobalSinglton.getInstance().Activity))
                ApiRequests.getInstance().confirmOrder(getActivity(), this, Constants.RequestParam.CONFIRM_ORDER,orderId,payment_type,paymentGateway,tranactionId,transaction_status_text);
            else
                Toast.makeText(getActivity(), R.string.no_internet_alert, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptyButton:
                // Compares the label set earlier: "Try again" returns to a fresh CartFragment, and
                // any other label, such as "Continue shopping", goes to Screen_1_updated.
                if (((Button) v).getText().toString().equalsIgnoreCase("Try again")) {
                    GlobalState.getInstance().activity.navigateTo(new CartFragment());
                } else {
                    GlobalState.getInstance().activity.navigateTo(new Screen_1_updated());
                }

                break;
            default:
                break;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
    }

    @Override public void onResume() {
        GlobalState.getInstance().activity.setToolbarTitle("Thank you for shopping", 0);
        super.onResume();
    }

    /**
     * Shows the progress layout while the request is pending; onRequestCompleted and
     * onRequestFailed hide it again.
     */
    @Override public <T> void onRequestStarted(BaseTask<T> requestTask, Constants.RequestParam rParam) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override public <T> void onRequestCompleted(BaseTask<T> requestTask, Constants.RequestParam rParam) {
        if (requestTask != null) {
            if (requestTask.getJsonResponse() != null) {
                // The response is converted to a string and parsed by Gson. With no response the
                // views are left alone, but the progress layout is still hidden below.
                ResponseBean responseBean = new Gson().fromJson(String.valueOf(requestTask.getJsonResponse()), ResponseBean.class);
                if (responseBean != null) {
                    if (responseBean.getResponse().result.equalsIgnoreCase("success")) {
                        try {
                            ScreenData screen_data = responseBean.screen_data;
                            if (screen_data != null) {
                                emptyIcon.setText(R.string.empty_order_icon);
                                emptyText.setText(screen_data.getOrder_status());
                                emptyMessage.setText("Your order number is " + screen_data.getOrder_id());
                                emptyButton.setText("Continue shopping");
                                emptyButton.setVisibility(View.VISIBLE);
                                // On a confirmed order the CART_COUNT preference is reset to zero;
                                // this happens only when screen_data is present.
                                Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", 0).apply();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Prefixing an empty string turns a null errorMsg into the text null
                        // instead of failing.
                        Toast.makeText(getActivity(), "" + responseBean.getResponse().errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Hidden only when requestTask is non-null; a null task leaves the progress layout
            // showing.
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    @Override public <T> void onRequestFailed(BaseTask<T> requestTask, Constants.RequestParam rParam) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override public void updateScreenTitle(String title, FragmentManager.BackStackEntry entry) {
        super.updateScreenTitle(title, entry);
    }
}
