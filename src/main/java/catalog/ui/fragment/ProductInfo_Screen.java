/*
 * Shows one product's details: onCreateView reads a product id and an optional cached JSON reply
 * from the arguments, then UpdateView either parses that cached reply or requests the product from
 * the server with this fragment as the callback. populateProductdetails parses the reply with Gson
 * and fills the title, prices, image pager, wishlist heart, property rows and description, then
 * shows the footer and wires its listeners. Add-to-cart replies arrive through the same
 * onRequestCompleted callback and are told apart by the task's string tag. refreshView resets the
 * cart button and the shared size and colour selections, and can send an add-to-cart request after
 * a login flag is set.
 */
package catalog.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import catalog.adapter.CustomPagerAdapter;
import catalog.adapter.Main_Adapter;
import catalog.beans.AdapterItemSelection;
import catalog.beans.Cart_Bean;
import catalog.beans.Comp_Elements;
import catalog.beans.Description;
import catalog.beans.ItemProperties;
import catalog.beans.Productimages_array;
import catalog.beans.ResponseBean;
import catalog.beans.ScreenData;
import catalog.beans.ShareData;
import catalog.common.CatalogueGlobalSinglton;
import catalog.db.WishlistDBHelper;
import catalog.io.http.ApiRequests;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants;
import catalog.utils.Utility;
import catalog.widget.CommonRetailFragment;
import catalog.widget.CurrencyTextView;
import catalog.widget.CustomCircleIndicator;
import catalog.widget.HtmlTextView;
import catalog.widget.MyCustomAutoScroll;

import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * Product Info screen displays the details of a single product.
 * ProductInfo_Screen is a subclass of CommonRetailFragment which inturn extends Fragment.
 */
public class ProductInfo_Screen extends CommonRetailFragment implements AppRequest {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared instance kept in this static field: getInstance creates it on the first call and
     * returns the same object on every later call.
     */
    private static ProductInfo_Screen instance = null;
    TextView addToCart, like_icon;
    private TextView share_icon, cartIcon;
    /**
     * Every property adapter built by addPropertieWith_textview is recorded here, so refreshView
     * can make each one redraw after the shared size and colour selections are cleared.
     */
    ArrayList<Main_Adapter> mainAdapter = new ArrayList<>();
    String productImage, productTitle, productPrice, productActualPrice, itemId;
    String shareImage;
    ShareData shareData;
    ScreenData screenData;
    private Main_Adapter adapter_propertiesType;
    private TextView line2;
    private View view;
    private RelativeLayout imageGradient;
    private MyCustomAutoScroll pager;
    private CustomPagerAdapter pagerAdapter;
    private CustomCircleIndicator defaultIndicator;
    private LinearLayout footerLayout, progress, rootLayout;
    private HtmlTextView title;
    private CurrencyTextView actualprice, price;

    private String mParam1;

    private String mParam2;

    public static ProductInfo_Screen getInstance() {

        if (instance == null) {
            instance = new ProductInfo_Screen();

        }
        return instance;
    }

    /**
     * Filled from the "category_id" argument; UpdateView only sends a request when this is
     * non-null and non-empty.
     */
    String productId = null;
    /**
     * Set to true once a type 0 property row (colour) or a type 1 property row (size) has been
     * added.
     */
    boolean colorPresent = false;
    boolean sizePresent = false;
    /**
     * Raw JSON of the product reply; when non-null, UpdateView parses it directly instead of
     * asking the server again.
     */
    private String productInfoScreenData=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments are read first because UpdateView, called at the end of this method, depends
        // on productId and productInfoScreenData.
        Bundle bundle = getArguments();
        if (bundle != null) {

            productId = bundle.getString("category_id");
            productInfoScreenData = bundle.getString("PRODUCT_INFO_SCREEN_DATA");

        }

        // Blank until a successful reply supplies the product title.
        screen_title = "";
        view = inflater.inflate(R.layout.productinfo__screen, container, false);
        imageGradient = (RelativeLayout) view.findViewById(R.id.imageGradient);
        setHasOptionsMenu(true);
        // Ads load only when ad settings exist and a stored "addShowScreen" set is present but
        // lacks "4"; "4" is then added to the shared oneTimeAddShow set, that set is saved back,
        // and ads are loaded. A missing stored set skips all of this.
        if (GlobalState.getInstance().database.getAdSettings() != null) {
            Set<String> addShowScreen = Utility.getAppPreferences(GlobalState.getInstance().activity).getStringSet("addShowScreen", null);
            if (addShowScreen != null) {
                if (!addShowScreen.contains("4")) {
                    CatalogueGlobalSinglton.getInstance().oneTimeAddShow.add("4");
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putStringSet("addShowScreen", CatalogueGlobalSinglton.getInstance().oneTimeAddShow).apply();
                    GlobalState.getInstance().activity.loadAds();

                }
            }

        }
        progress = (LinearLayout) view.findViewById(R.id.progress);
        title = (HtmlTextView) view.findViewById(R.id.title);
        rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
        footerLayout = (LinearLayout) view.findViewById(R.id.footerLayout);
        // Footer, heart and share icon stay hidden until populateProductdetails finishes a
        // successful parse and shows them.
        footerLayout.setVisibility(View.GONE);
        like_icon = (TextView) view.findViewById(R.id.like);
        like_icon.setVisibility(View.GONE);
        like_icon.setTextColor(Utility.getThemeColor());
        like_icon.setTypeface(Utility.getFont());
        share_icon = (TextView) view.findViewById(R.id.share);
        share_icon.setTypeface(Utility.getFont());
        share_icon.setVisibility(View.GONE);
        share_icon.setTextColor(Utility.getThemeColor());
        share_icon.setOnClickListener(new ProductShareListener(this));
        actualprice = (CurrencyTextView) view.findViewById(R.id.actualprice);
        price = (CurrencyTextView) view.findViewById(R.id.price);
        addToCart = (TextView) view.findViewById(R.id.addToCart);
        Utility.setBackground(addToCart);
        cartIcon = (TextView) view.findViewById(R.id.cartIcon);
        cartIcon.setTypeface(Utility.getFont());
        cartIcon.setBackgroundColor(Utility.darkenColor(Utility.getThemeColor()));
        // appType 2 gets cart labels; any other value gets the contact-seller label and icon.
        if (CatalogueGlobalSinglton.getInstance().appType==2) {
            addToCart.setText(R.string.add_to_cart);
            cartIcon.setText(R.string.cart_icon);

        } else {
            addToCart.setText(R.string.contact_seller);
            cartIcon.setText(R.string.contact_seller_icon);

        }
        pager = (MyCustomAutoScroll) view.findViewById(R.id.pager);
        pager.setBorderAnimation(true);
        // Auto-scroll is stopped so the pager does not advance by itself.
        pager.stopAutoScroll();
        defaultIndicator = (CustomCircleIndicator) view.findViewById(R.id.circle);
        // Runs last so every view field is bound before populateProductdetails writes into it.
        UpdateView();
        return view;

    }

    public ProductInfo_Screen() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adds one property row: type 7 uses the colour layout, any other type the default one. The
     * row is appended to rootLayout, so rows appear in call order, and its adapter is recorded in
     * mainAdapter for refreshView.
     */
    private void addPropertieWith_textview(String text, ArrayList<String> propertieValue, int propertieType) {
        LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);
        View view;
        if (propertieType == 7) {
            view = inflater.inflate(R.layout.viewwithtext_color, null);
        } else {
            view = inflater.inflate(R.layout.viewwithtext, null);
        }
        view.findViewById(R.id.propertiesValue).setVisibility(View.VISIBLE);

        RecyclerView propertiesList = (RecyclerView) view.findViewById(R.id.propertiesValue);
        // A grid with span count 1 and horizontal orientation lays the values out as a single
        // horizontal row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        propertiesList.setLayoutManager(mLayoutManager);
        rootLayout.addView(view);

        TextView propertiesText = (TextView) view.findViewById(R.id.propertiesText);
        propertiesText.setTextColor(Utility.getThemeColor());
        propertiesText.setText(text);

        adapter_propertiesType = new Main_Adapter(getActivity(), propertieValue, text, propertieType);
        if (!mainAdapter.contains(adapter_propertiesType)) {
            mainAdapter.add(adapter_propertiesType);
        }
        propertiesList.setAdapter(adapter_propertiesType);
    }

    /**
     * Go by position, not name: the first argument is shown in the title view and the second is
     * rendered as the HTML body.
     */
    private void addPropertieDesc(String desciption, String descriptionTitle, String modelNumber) {
        LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);
        View view = inflater.inflate(R.layout.prop_desc_item, null);
        HtmlTextView descrip = (HtmlTextView) view.findViewById(R.id.desc);
        // 15dp of bottom padding, converted to pixels and rounded to the nearest whole pixel.
        descrip.setPadding(0, 0, 0, Math.round(Utility.pxFromDp(GlobalState.getInstance().activity, 15)));
        TextView descripTitle = (TextView) view.findViewById(R.id.descTitle);
        HtmlTextView model = (HtmlTextView) view.findViewById(R.id.model);
        descripTitle.setTextColor(Utility.getThemeColor());
        descripTitle.setText(desciption);
        // HtmlTextView takes its text from the tag and renders it in setMyText, so the tag must be
        // set first.
        descrip.setTag(descriptionTitle);
        descrip.setMyText();
        descrip.setTextColor(Utility.getTextColor());

        // The model line is hidden for a null or empty value; otherwise, for example, "X100" is
        // shown as "Model number : X100".
        if (modelNumber != null && !modelNumber.isEmpty()) {
            model.setTag("Model number : " + modelNumber);
            model.setMyText();
            model.setTextColor(Utility.getTextColor());
        } else model.setVisibility(View.GONE);
        rootLayout.addView(view);
    }

    private void addProperieText(String text, String propertieValue) {
        LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);
        View view = inflater.inflate(R.layout.viewwithtexts, null);
        TextView tv = (TextView) view.findViewById(R.id.textTitle);
        // Title and value colours are parsed from colour strings stored in preferences under
        // "theme_color" and "text_color".
        tv.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("theme_color", "")));
        TextView tv2 = (TextView) view.findViewById(R.id.textValue);
        tv2.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("text_color", "")));
        tv.setText(text);
        tv2.setText(propertieValue);
        rootLayout.addView(view);
    }

    /**
     * The same no-internet toast is shown when the network is down and when productId is null or
     * empty.
     */
    private void UpdateView() {
        if(productInfoScreenData==null) {
            if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity) && productId != null && !productId.isEmpty()) {

                ApiRequests.getInstance().productInfo_screen(GlobalState.getInstance().activity, this, productId);
            } else
                Utility.displayToastMessage(R.string.no_internet_alert);
        } else {
            populateProductdetails(productInfoScreenData);
        }
    }

    /**
     * This method is used to handle the callback of task started
     *
     * @param task: the task which was executed
     * @param tag:  different tags identifying screenName-RequestID
     */
    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam tag) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is used to handle the callback of task executed successfully
     *
     * @param task: the task which was executed
     * @param tag:  different tags identifying screenName-RequestID
     */
    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam tag) {
        // Replies are dispatched by the task's string tag, compared ignoring case, and the tag
        // parameter is not consulted. A null tag does nothing. Any exception is printed and
        // swallowed, so a failed parse leaves the screen only partly filled.
        if (task.getTag() != null) {
            try {
                progress.setVisibility(View.GONE);
                if (task.getTag().equalsIgnoreCase("AddToCart")) {
                    String jsonData = (task.getJsonResponse().toString() == null ? "" : task.getJsonResponse().toString());
                    addToCart(jsonData);
                } else if (task.getTag().equalsIgnoreCase("productDetails")) {
                    // The reply is kept so UpdateView can show it without a new request.
                    productInfoScreenData=task.getJsonResponse().toString();
                    populateProductdetails(productInfoScreenData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Success is recognised only when the status equals "Cart updated successfully." ignoring
     * case. Then a toast is shown, DO_ANIMATION is set, CART_COUNT goes up by one (stored 3
     * becomes 4; a missing key counts as 0 and becomes 1), and the button is relabelled.
     */
    private void addToCart(String responseJsonString) {

        if (responseJsonString != null) {
            ResponseBean addToCartResponse = new Gson().fromJson(responseJsonString, ResponseBean.class);
            ScreenData addToCartObject = addToCartResponse.screen_data;
            if (addToCartObject != null) {
                if (addToCartObject.getStatus().equalsIgnoreCase("Cart updated successfully.")) {

                    Utility.displayToastMessage(R.string.added_to_cart);
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("DO_ANIMATION", true).apply();
                    // Read and write are two separate preference operations, not one atomic
                    // increment.
                    int cartCount = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("CART_COUNT", 0);
                    Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", cartCount + 1).apply();
                    addToCart.setText(R.string.go_to_cart);
                }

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
        if (progress != null)
            progress.setVisibility(View.GONE);
    }

    /**
     * The whole body runs in a try block, so any exception stops population at that step and
     * leaves the views filled so far. A reply whose result is not "success" (ignoring case) shows
     * its errorMsg in a long toast instead.
     */
    public void populateProductdetails(String responseJsonString) {

        try {
            int height=0;
            int width=0;
            ResponseBean productInfo = new Gson().fromJson(responseJsonString, ResponseBean.class);
            if (productInfo != null) {

                if (productInfo.getResponse().result.equalsIgnoreCase("success")) {

                    screenData = productInfo.getScreen_data();
                    Comp_Elements e = screenData.elements;
                    shareData = e.getSharedata();
                    productPrice = e.getPrice();
                    productActualPrice = e.getActualprice();
                    itemId = e.getItemid();
                    productTitle = e.getProd_title();
                    actualprice.setText(productActualPrice);
                    price.setText(productPrice);
                    actualprice.setTextColor(Utility.hexToColor("#545454"));
                    price.setTextColor(Utility.getThemeColor());
                    // The product title becomes both the fragment's title and the toolbar title.
                    screen_title = productTitle;
                    GlobalState.getInstance().activity.setToolbarTitle(screen_title,0);
                    // The first image is used for the header and for sharing. An empty image list
                    // leaves it null.
                    productImage = (e.getImages() != null && !e.getImages().isEmpty()) ? e.getImages().get(0).getImageurl() : null;

                    title.setTag(productTitle);
                    title.setMyText();

                    Utility.addTagToGoogleIndex(productTitle,productId,"0","0");

                    sendStringToAnalytics(productTitle);
                    // The actual price is struck through only when the price is non-empty and not
                    // "0" or "0.00", and the actual price is not "0" or "0.00". For example, price
                    // "499" and actual "799" shows both with the actual struck through; price "0"
                    // shows the actual price alone in the theme colour at size 18 and hides the
                    // price.
                    if (productPrice != null && !productPrice.isEmpty() && !productPrice.equalsIgnoreCase("0") && !productPrice.equalsIgnoreCase("0.00") && !"0".equalsIgnoreCase(productActualPrice) && !"0.00".equalsIgnoreCase(productActualPrice))
                        actualprice.setPaintFlags(actualprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    else {
                        actualprice.setTextColor(Utility.getThemeColor());
                        actualprice.setTextSize(18);
                        actualprice.setPadding(0, 10, 0, 20);
                        price.setVisibility(View.GONE);
                    }
                    // The heart shows as selected when itemId is among the item ids stored in the
                    // wishlist database.
                    if (WishlistDBHelper.getInstance(GlobalState.getInstance().activity).getWishItemIds().contains(itemId)) {
                        like_icon.setText(R.string.heartselected_icon);
                    } else {
                        like_icon.setText(R.string.heart_icon);
                    }


                    ArrayList<Productimages_array> pageviewImage = e.getImages();
                    shareImage = productImage;
                    // Height and width come from the first image. An empty list or non-numeric
                    // values leave both at 0, which skips aspect-ratio sizing below.
                    try {
                        height = Integer.valueOf(pageviewImage.get(0).getImage_height());
                        width = Integer.valueOf(pageviewImage.get(0).getImage_width());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if (pageviewImage != null) {
                        if (pageviewImage.size() > 0) {
                            pagerAdapter = new CustomPagerAdapter(getActivity(), pageviewImage, 2);
                            // The offscreen limit equals the image count, so every page stays
                            // loaded.
                            pager.setOffscreenPageLimit(pageviewImage.size());
                            if(height>0 && width>0){
                                // The dimensions are passed as {height, width} through the pager's
                                // tag before setImageDimensiionsWithAspectRatio is called.
                                pager.setTag(new Integer[]{height,width});
                                pager.setImageDimensiionsWithAspectRatio();
                            }

                            // The gradient overlay copies the pager's layout width and height so
                            // that it covers the same area.
                            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pager.getLayoutParams().width,
                                    pager.getLayoutParams().height);

                            imageGradient.setLayoutParams(layoutParams);

                            pager.setAdapter(pagerAdapter);
                            // The page indicator is attached only when there is more than one
                            // image.
                            if (pageviewImage.size() > 1) {
                                defaultIndicator.setViewPager(pager);
                            }

                        }
                    }
                    String propertieValue;
                    ArrayList<ItemProperties> item_properties = e.getProperties();
                    if (item_properties != null) {

                        if (item_properties.size() > 0) {
                            for (ItemProperties item_propertiesCategory_name : item_properties) {
                                // The property type is parsed as an int. Type 0 becomes a
                                // comma-split list in the colour layout (7), type 1 a split list
                                // in the default layout (6), type 2 a plain title and value row,
                                // and other values are ignored. For example, "S,M,L" gives
                                // ["S","M","L"] and "Red" gives ["Red"]; spaces after commas are
                                // kept. A non-numeric type throws and ends population through the
                                // outer catch.
                                switch (Integer.valueOf(item_propertiesCategory_name.getProperty_type())) {
                                    case 0:
                                        propertieValue = item_propertiesCategory_name.getValues();
                                        ArrayList<String> valueList;
                                        if (propertieValue.contains(",")) {
                                            valueList = new ArrayList<String>(Arrays.asList(propertieValue.split(",")));
                                        } else {
                                            valueList = new ArrayList<String>();
                                            valueList.add(propertieValue);
                                        }
                                        addPropertieWith_textview(item_propertiesCategory_name.getProperty_title(), valueList, 7);
                                        colorPresent=true;
                                        break;
                                    case 1:
                                        propertieValue = item_propertiesCategory_name.getValues();
                                        ArrayList<String> valueList1;
                                        if (propertieValue.contains(",")) {
                                            valueList1 = new ArrayList<String>(Arrays.asList(propertieValue.split(",")));
                                        } else {
                                            valueList1 = new ArrayList<String>();
                                            valueList1.add(propertieValue);
                                        }
                                        sizePresent=true;
                                        addPropertieWith_textview(item_propertiesCategory_name.getProperty_title(), valueList1, 6);
                                        break;
                                    case 2:

                                        propertieValue = item_propertiesCategory_name.getValues();
                                        addProperieText(item_propertiesCategory_name.getProperty_title(), propertieValue);
                                        break;
                                }

                            }
                        }
                    }


                    // These are revealed only on this success path, so a failed or unsuccessful
                    // reply keeps the footer and icons hidden.
                    like_icon.setVisibility(View.VISIBLE);
                    share_icon.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.VISIBLE);
                    like_icon.setOnClickListener(new WishToggleListener(this));
                    // The listener is given the full reply string along with this fragment.
                    addToCart.setOnClickListener(new AddToCartClickListener(this, responseJsonString));


                    if (item_properties != null && item_properties.size() < 0) {
                        line2.setVisibility(View.GONE);
                    }
                    // The description goes last; if it is null, the exception ends the method
                    // after all rows above have already been added.
                    Description description = e.getDescription();

                    addPropertieDesc(description.getHeading(), description.getSubheading(), description.getModel());
                } else {
                    Toast.makeText(getActivity(),
                            productInfo.getResponse().errorMsg, Toast.LENGTH_LONG).show();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Detail mode is switched on every time the fragment resumes, before the superclass runs.
        GlobalState.getInstance().activity.setDetailMode(true);
        super.onResume();
    }

    /**
     * Cart payload passed unchanged to the add-to-cart request in refreshView.
     */
    Cart_Bean cart_bean;
    @Override
    public void refreshView() {

        // The title is restored and the button reset to the add-to-cart label, which undoes the
        // go-to-cart label set after a successful add.
        screen_title = productTitle;
        addToCart.setText(R.string.add_to_cart);
        if (Utility.getAppPreferences(GlobalState.getInstance().activity).getBoolean("ISFROMLOGINFRAGMENT", false)) {
            // The login flag is cleared before the request is sent, so each time the flag is set
            // it triggers at most one request. The request also needs a network connection and a
            // non-empty stored email.
            Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putBoolean("ISFROMLOGINFRAGMENT", false).apply();


            if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity)) {
                if (!Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", "").equalsIgnoreCase(""))
                    ApiRequests.getInstance().sendAddToCartRequest(GlobalState.getInstance().activity, this, Constants.RequestParam.ADD_TO_CART, cart_bean);
            } else
                Utility.displayToastMessage(R.string.no_internet_alert);

        }

        // The shared size and colour selections are cleared first, then each recorded adapter is
        // told to redraw its items so that no value still appears selected.
        AdapterItemSelection.setSize(null);
        AdapterItemSelection.setColor(null);
        rootLayout.invalidate();
        for (Main_Adapter m : mainAdapter) {
            if (m != null) {
                m.notifyItems();
            }
        }



    }


}
