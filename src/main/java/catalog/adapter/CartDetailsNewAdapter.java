/*
 * Drives the checkout list as mixed rows chosen by each CartDetailsItemType's item type: a
 * delivery address card, a delivery date/time card and an order summary. The summary's inner list
 * is a fresh CartDetailListAdapter built from that row's cart items and the current tax and
 * discount amounts. Which pickers the date/time card shows depends on the PreferedTime read as
 * JSON from the "PREFERED_TIME" preference in the constructor. Tapping a picker opens a date
 * dialog or a time-list dialog; a chosen time is stored in preferredTimeString and passed on to
 * the CartDetailFragment. notifyItem swaps in new rows and amounts and redraws every row.
 */
package catalog.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import catalog.beans.Address;
import catalog.beans.CartDetailsItemType;
import catalog.beans.Cart_Bean;
import catalog.beans.EmptyLayoutData;
import catalog.beans.PreferedTime;
import catalog.beans.TimeDelivery;
import catalog.listener.OnTimeChosen;
import catalog.ui.fragment.CartDetailFragment;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.EmptyRecyclerView;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class CartDetailsNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnTimeChosen {
    Activity activity = null;
    private ArrayList<CartDetailsItemType> cartDetailsItemTypes = null;
    /**
     * Text shown on the time picker; onTimeSelected replaces it, and the new text appears the next
     * time the time row is bound.
     */
    private String preferredTimeString = null;
    String preferredDateString = null;
    /**
     * Stays null when the preference holds no JSON, since Gson returns null for a null string;
     * every bind then hides both pickers and their header.
     */
    PreferedTime preferedTime;
    private String instruction = "";

    private boolean isSelected = false;
    /****************************
     * CLASS VARIABLES
     ****************************/

    private float totalAmount;

    private float promoDiscount, serviceTax, vatTax;
    private CartDetailFragment cartDetailFragment;

    /****************************
     * Date Variables
     ****************************/
    String currentDateString;
    public String selcetedDateString;

    /****************************
     * TIME VARIABLES
     ****************************/
    HashMap<Integer, TimeDelivery> timeList = new HashMap<>();
    /**
     * onBindViewHolder switches on these values, while getItemViewType returns the values from
     * Constants.CartDetailViewType, so a row only binds when the two sets agree.
     */
    private static final int TYPE_ADDRESS = 1;
    private static final int TYPE_PREFERED_TIME_SLOTS = 2;
    private static final int TYPE_ORDERSUMMARY = 3;
    private int choose_address_position = 0;

    String start_time, end_time;

    public CartDetailsNewAdapter(Activity activity,
        CartDetailFragment cartDetailFragment,
        ArrayList<CartDetailsItemType> cartDetailsItemTypes,
        float totalAmount,
        float serviceTax,
        float vatTax,
        float promoDiscount) {
        this.activity = activity;
        this.cartDetailsItemTypes = cartDetailsItemTypes;
        this.totalAmount = totalAmount;
        this.promoDiscount = promoDiscount;
        this.serviceTax = serviceTax;
        this.vatTax = vatTax;
        // Prompt texts shown on the pickers until the user chooses a value.
        preferredTimeString = "Select delivery time";
        preferredDateString = "Select delivery date";
        this.cartDetailFragment = cartDetailFragment;
        // The stored JSON is read once here; later changes to the preference are not seen by this
        // adapter.
        SharedPreferences preferences = Utility.getAppPreferences(GlobalState.getInstance().activity);
        String json = preferences.getString("PREFERED_TIME", null);
        Gson gson = new Gson();
        preferedTime = gson.fromJson(json, PreferedTime.class);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the summary row gets a new inner adapter built
     * with the new tax and discount amounts.
     */
    public void notifyItem(ArrayList<CartDetailsItemType> cartDetailsItemTypes,
        float totalAmount,
        float serviceTax,
        float vatTax,
        float promoDiscount) {
        this.cartDetailsItemTypes = cartDetailsItemTypes;
        this.totalAmount = totalAmount;
        this.promoDiscount = promoDiscount;
        this.serviceTax = serviceTax;
        this.vatTax = vatTax;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);
        RecyclerView.ViewHolder holder = null;
        View convertView;
        // Each view type gets its own layout and holder class; onBindViewHolder casts to the
        // matching holder for each case.
        if (viewType == Constants.CartDetailViewType.TYPE_ADDRESS.getViewType()) {
            convertView = inflater.inflate(R.layout.cart_detail_address_row, parent, false);
            holder = new AddressViewHolder(this, convertView);
        } else if (viewType == Constants.CartDetailViewType.TYPE_PREFERED_TIME_SLOTS.getViewType()) {
            convertView = inflater.inflate(R.layout.cart_detail_delivery_time, parent, false);
            holder = new TimeViewHolder(this, convertView);
        } else if (viewType == Constants.CartDetailViewType.TYPE_ORDERSUMMARY.getViewType()) {
            convertView = inflater.inflate(R.layout.cart_details_list_item, parent, false);
            holder = new SummaryViewHolder(this, convertView);
        }
        // Marks every created holder as not recyclable, so RecyclerView does not hand it to
        // another position and the visibility changes made while binding stay with the row that
        // made them.
        if (viewType > -1)
            holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // An item type other than 1, 2 or 3 yields view type 0.
        int viewType = 0;
        switch (cartDetailsItemTypes.get(position)
            .getItem_type()) {
            case 1:
                viewType = Constants.CartDetailViewType.TYPE_ADDRESS.getViewType();
                break;
            case 2:
                viewType = Constants.CartDetailViewType.TYPE_PREFERED_TIME_SLOTS.getViewType();
                break;
            case 3:
                viewType = Constants.CartDetailViewType.TYPE_ORDERSUMMARY.getViewType();
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ADDRESS:
                try {
                    Address address = cartDetailsItemTypes.get(position)
                        .getAddress();
                    // With no address, the card is hidden and only an add-address prompt and
                    // button remain.
                    if (address == null) {
                        ((AddressViewHolder) holder).mainLayout.setVisibility(View.GONE);
                        ((AddressViewHolder) holder).noAddressTagView.setText(R.string.add_new_address);
                        ((AddressViewHolder) holder).noAddressTagView.setTextColor(Utility.getThemeColor());
                        Utility.setBackground(((AddressViewHolder) holder).addAddressButton);

                        ((AddressViewHolder) holder).addAddressButton.setOnClickListener(new AddAddressClickListener(this));
                    } else {
                        ((AddressViewHolder) holder).noAddressLayout.setVisibility(View.GONE);
                        ((AddressViewHolder) holder).noAddressTagView.setVisibility(View.GONE);

                        ((AddressViewHolder) holder).addressLine1View.setText(address.getAddress_1());
                        ((AddressViewHolder) holder).addressLine2View.setText(address.getAddress_2());
                        ((AddressViewHolder) holder).countryView.setText(address.getCountry());
                        ((AddressViewHolder) holder).cityView.setText(address.getCity());
                        ((AddressViewHolder) holder).stateView.setText(address.getState());
                        ((AddressViewHolder) holder).pincodeView.setText(address.getPostcode());
                        ((AddressViewHolder) holder).nameView.setText(Utility.getAppPreferences(GlobalState.getInstance().activity)
                            .getString("name", ""));
                        ((AddressViewHolder) holder).phoneView.setText(Utility.getAppPreferences(GlobalState.getInstance().activity)
                            .getString("phone", ""));
                        ((AddressViewHolder) holder).editTagView.setOnClickListener(new EditAddressClickListener(this, address));
                    }
                } catch (Exception e) {
                    // A failure while binding is only printed, leaving the row partly filled.
                    e.printStackTrace();
                }
                break;
            case TYPE_PREFERED_TIME_SLOTS:
                try {
                    // The header shows when either flag is "1". For example, with select_date "1"
                    // and select_time "0", the header and date picker show while the time picker
                    // stays hidden.
                    if (preferedTime != null && (preferedTime.select_date.equalsIgnoreCase("1") || preferedTime.select_time.equalsIgnoreCase("1")))
                        ((TimeViewHolder) holder).textDummyLayout.setVisibility(View.VISIBLE);
                    else
                        ((TimeViewHolder) holder).textDummyLayout.setVisibility(View.GONE);
                    // The time picker shows the current preferredTimeString and opens the time
                    // choice on tap.
                    if (preferedTime != null && preferedTime.select_time.equalsIgnoreCase("1")) {
                        ((TimeViewHolder) holder).timeView.setVisibility(View.VISIBLE);
                        ((TimeViewHolder) holder).chosenTimeView.setVisibility(View.VISIBLE);
                        ((TimeViewHolder) holder).chosenTimeView.setText(preferredTimeString + "");
                        ((TimeViewHolder) holder).chosenTimeView.setOnClickListener(new PreferredTimeClickListener(this));
                    } else {
                        ((TimeViewHolder) holder).chosenTimeView.setVisibility(View.GONE);
                        ((TimeViewHolder) holder).timeView.setVisibility(View.GONE);
                    }

                    // The date picker's listener is given the holder so it can reach the row's
                    // date view.
                    if (preferedTime != null && preferedTime.select_date.equalsIgnoreCase("1")) {
                        ((TimeViewHolder) holder).deliveryDateView.setVisibility(View.VISIBLE);
                        ((TimeViewHolder) holder).dateView.setVisibility(View.VISIBLE);
                        ((TimeViewHolder) holder).deliveryDateView.setText(preferredDateString + "");
                        ((TimeViewHolder) holder).deliveryDateView.setOnClickListener(new DeliveryDateClickListener(this, holder));
                    } else {
                        ((TimeViewHolder) holder).deliveryDateView.setVisibility(View.GONE);
                        ((TimeViewHolder) holder).dateView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_ORDERSUMMARY:
                try {

                    ArrayList<Cart_Bean> cartList = cartDetailsItemTypes.get(position)
                        .getCart_been();

                    // A new inner adapter is created on every bind, so the summary always reflects
                    // the amounts held at that moment.
                    CartDetailListAdapter adapter = new CartDetailListAdapter(GlobalState.getInstance().activity, cartList, serviceTax, vatTax, promoDiscount);

                    ((SummaryViewHolder) holder).itemListView.setAdapter(adapter);
                    ((SummaryViewHolder) holder).totalAmountView.setText(totalAmount + "");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Opens a date dialog that starts on today. The current time is set as the minimum date, so
     * earlier days cannot be picked.
     */
    final void showDatePickerDialog(TextView deliveryDateView) {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(GlobalState.getInstance().activity,
            new DeliveryDateSetListener(this, mDay, mMonth, mYear, deliveryDateView), mYear, mMonth, mDay);
        dialog.getDatePicker()
            .setMinDate(calendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return cartDetailsItemTypes.size();
    }

    @Override
    public void onTimeSelected(TimeDelivery time) {
        // Stores the chosen label before notifying the fragment, so a later rebind of the time row
        // shows it.
        preferredTimeString = time.getTime();
        if (cartDetailFragment != null)
            cartDetailFragment.onTimeSelected(time);
    }

    @Override
    public void onDateSelected(String date) {
        if (cartDetailFragment != null)
            cartDetailFragment.onDateSelected(selcetedDateString);
    }

    /**
     * Builds and shows a dialog listing delivery times. It uses the given timeList, except when
     * date selection is off and that list is empty; then it builds the list from the preference's
     * start time, end time and interval, starting from now. preferedTime must not be null here.
     */
    public void ShowAlertDialogWithListview(final HashMap<Integer, TimeDelivery> timeList, PreferedTime preferedTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.alert_dialog_time_list, null);
        Button cancel = (Button) convertView.findViewById(R.id.cancelBtn);
        Utility.setBackground(cancel);
        Button ok = (Button) convertView.findViewById(R.id.okBtn);
        TextView clockImage = (TextView) convertView.findViewById(R.id.clock_image);
        clockImage.setTypeface(Utility.getFont());
        clockImage.setText(GlobalState.getInstance().activity.getResources()
                               .getText(R.string.clock_icon));
        clockImage.setTextColor(Utility.getThemeColor());

        Utility.setBackground(ok);
        builder.setView(convertView, 0, 0, 0, 0);
        final AlertDialog dialog = builder.create();

        EmptyRecyclerView time_list = (EmptyRecyclerView) convertView.findViewById(R.id.time_list);
        FrameLayout timeEmptyLayout = (FrameLayout) convertView.findViewById(R.id.timeEmptylayout);
        View emptyView = GlobalState.getInstance().activity.getLayoutInflater()
            .inflate(R.layout.common_empty_view, timeEmptyLayout);

        EmptyLayoutData emptyLayoutData =
            new EmptyLayoutData(R.string.clock_icon, R.string.empty_time_title, R.string.empty_time_message,
                R.string.empty_time_button_text);
        // Two tags are set: the plain tag carries the empty-state texts and the keyed tag carries
        // the dialog, so code handling the empty view can reach both.
        emptyView.setTag(emptyLayoutData);
        emptyView.setTag(R.id.alert_dialog_tag, dialog);

        // The empty view appears when the list has no entries; checkIfEmpty runs after the adapter
        // is set so the first state is correct.
        time_list.setEmptyView(emptyView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 1);
        time_list.setLayoutManager(mLayoutManager);
        // Auto-measure lets the list size itself to its content inside the dialog.
        mLayoutManager.setAutoMeasureEnabled(true);
        HashMap<Integer, TimeDelivery> hashMapList = timeList;
        if (!preferedTime.select_date.equalsIgnoreCase("1") && timeList.size() == 0)
            hashMapList =
                Utility.getDeliveryTimeList(preferedTime.start_time, preferedTime.end_time, preferedTime.time_interval,
                    GregorianCalendar.getInstance());
        CustomAlertAdapter listadapter = new CustomAlertAdapter(activity, this, hashMapList);
        time_list.setAdapter(listadapter);
        time_list.checkIfEmpty();

        // requestFeature must run before the dialog installs its content, which happens on show,
        // so it comes before dialog.show().
        dialog.getWindow()
            .requestFeature(Window.FEATURE_NO_TITLE);
        ok.setOnClickListener(new DialogConfirmClickListener(this, dialog));

        cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        // Centres the dialog on screen; the attribute is changed before show so it takes effect
        // when the window appears.
        dialog.getWindow()
            .getAttributes().gravity = Gravity.CENTER;
        dialog.show();
    }
}
