package catalog.ui.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import catalog.adapter.ListRecyclerAdapter;
import catalog.beans.EmptyLayoutData;
import catalog.beans.Order;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;
import catalog.widget.EmptyRecyclerView;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.List;

/**
 * This is OrderFragment class which extends CommonRetailFragment class which in turn extends Fragment
 */
public class OrderFragment extends CommonRetailFragment implements AppRequest {

    Context mContext;
    List<Order> ordersList;
    EmptyRecyclerView orderRecyclerView;
    LinearLayoutManager mLayoutManager;
    ListRecyclerAdapter recyclerAdapter;
    private LinearLayout progressDialog;
    private FrameLayout orderEmptyLayout;

    public OrderFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // A retained instance keeps its fields across configuration changes. onCreate then runs
        // once per instance, while onCreateView runs again for every new view.
        setRetainInstance(true);
        // The title is also set in onResume, which runs each time the screen comes back to the
        // foreground. This call only covers the first start.
        GlobalState.getInstance().activity.setToolbarTitle("My Orders",0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_orders_layout, container, false);
        screen_title = "My Orders";
        orderRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.listView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        orderRecyclerView.setLayoutManager(mLayoutManager);
        progressDialog = (LinearLayout) view.findViewById(R.id.progress);
        orderEmptyLayout = (FrameLayout)view.findViewById(R.id.orderEmptyLayout);
        // The orders are requested on every view creation, including after rotation. The result
        // comes back through this fragment's AppRequest callbacks.
        mContext = getActivity();
        makeApiCallForOrders();

        return view;
    }



    /**
     * This method is used to handle the callback of task started
     *
     * @param task: the task which was executed
     * @param tag:  different tags identifying screenName-RequestID
     */
    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam tag) {
        if (progressDialog != null)
            progressDialog.setVisibility(View.VISIBLE);
    }

    /**
     * This method is used to handle the callback of task executed successfully
     *
     * @param task: the task which was executed
     * @param tag:  different tags identifying screenName-RequestID
     */
    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam tag) {
        if (progressDialog != null)
            progressDialog.setVisibility(View.GONE);
        // Inflating with a non-null root attaches the layout and returns the root, so emptyView is
        // orderEmptyLayout itself and holds the tag.
        View emptyView = GlobalState.getInstance().activity.getLayoutInflater()
                .inflate(R.layout.common_empty_view,orderEmptyLayout);
        // The four string resource ids are the empty-state icon, title, message and button text.
        emptyView.setTag(new EmptyLayoutData(R.string.empty_order_icon,R.string.empty_order_title,
                R.string.empty_order_message,R.string.continue_shoping_text));
        orderRecyclerView.setEmptyView(emptyView);

        // A missing JSON response is parsed as an empty string.
        String responseJsonString =(task.getJsonResponse() == null ? "" : task.getJsonResponse().toString());
        ResponseBean ordersResponse = new Gson().fromJson(responseJsonString, ResponseBean.class);
        if (ordersResponse == null) {
            return;
        }
        ResponseDetail contactUsResponse = ordersResponse.getResponse();
        // Only MY_ORDER responses fill the list. Other tags only hide the progress view and set
        // the empty view.
        if (tag == Constants.RequestParam.MY_ORDER) {
            if (contactUsResponse.result.equalsIgnoreCase("success")) {
                // A non-empty token from the server replaces the stored auth_token. A missing or
                // empty one keeps the old value.
                if(contactUsResponse.auth_token!=null && !contactUsResponse.auth_token.isEmpty()){
                    Utility.getAppPreferences(mContext).edit().putString("auth_token", contactUsResponse.auth_token).apply();
                }
                sendStringToAnalytics(getString(R.string.OrderFragment));
                ordersList = ordersResponse.getScreen_data().getOrders();
                createOrdersList();
            }
        }
    }

    /**
     * This method is used to handle the callback of task failed
     *
     * @param task: the task which was executed
     * @param tag:  different tags identifying screenName-RequestID
     */
    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam tag) {
        // On failure only the progress view is hidden. The list and empty view stay as they were.
        if (progressDialog != null) {
            progressDialog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Method to make an API call to retrieve my orders
     */
    private void makeApiCallForOrders() {
        ApiRequests.getInstance().getOrdersList(mContext, this, Constants.RequestParam.MY_ORDER);
    }


    /**
     * Method to parse Orders Response Data and populate UI with List of orders available
     */
    private void createOrdersList() {
        // A new adapter is built on every successful response. checkIfEmpty must follow setAdapter
        // to switch between the list and the empty view.
        recyclerAdapter = new ListRecyclerAdapter(mContext, ordersList, orderRecyclerView);
        orderRecyclerView.setAdapter(recyclerAdapter);
        orderRecyclerView.checkIfEmpty();
    }
    @Override
    public void onResume() {
        GlobalState.getInstance().activity.setToolbarTitle("My Orders",0);
        super.onResume();
    }
    @Override
    public void updateScreenTitle(String screenTitle, FragmentManager.BackStackEntry backStackEntry) {
        super.updateScreenTitle(screenTitle, backStackEntry);
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

}
