/*
 * Backs the shopping cart screen's RecyclerView with one list of Cart_Bean rows and picks a layout
 * per row from its title: an item row, a "Promo Code" row or a "Cart summery" row. Binding reads
 * shared adapter state (cartTotal, couponCodeAmount, promo_code_state), so changing that state and
 * then notifying the adapter is how the screen is redrawn. As the AppRequest callback for network
 * tasks, it shows a blocking progress dialog while a request runs. Once the JSON reply is parsed
 * with Gson, it handles cart deletion, quantity update and promo code results, then updates
 * counts, wishlist and promo state and refreshes rows or the parent CartFragment.
 */
package catalog.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import catalog.beans.CartTotalAmountWithTaxes;
import catalog.beans.Cart_Bean;
import catalog.beans.CouponCode;
import catalog.beans.ResponseBean;
import catalog.beans.ResponseDetail;
import catalog.beans.ScreenData;
import catalog.beans.WishItemBean;
import catalog.db.WishlistDBHelper;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.ui.fragment.CartFragment;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;
import java.util.HashMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import catalog.widget.BaseImageView;
import catalog.widget.CurrencyTextView;
import catalog.widget.HtmlTextView;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppRequest
{
    /**
     * Cart subtotal before discount and taxes. The summary row shows it and passes it to the tax
     * calculation, and a percentage coupon is taken as a share of it.
     */
    public float cartTotal = 0f;
    /**
     * Backing list for every row, including the promo and summary rows, which are told apart only
     * by their titles in getItemViewType.
     */
    public ArrayList<Cart_Bean> cartItemList = null;
    public String cartId;
    Context mContext;
    private static final int CART_ITEM = 0;
    private static final int CART_SUMMERY = 1;
    private ArrayAdapter<Integer> adapter;
    private CartFragment cartFragment = null;
    private ProgressDialog progressDialog;
    /**
     * Index into cartItemList of the item copied into the wishlist once a delete succeeds while
     * addedToWishlist is true.
     */
    private int tempWishlistPosition = -1;
    /**
     * Set to the bean of whichever row was bound last, whatever its type, so its value depends on
     * binding order.
     */
    Cart_Bean cart_bean = null;

    private static final int CART_PROMO_CODE = 2;
    private static final int ITEM_VIEW_TYPE = 2;
    /**
     * Drives which promo row layout is shown in onBindViewHolder, using the PROMO_CODE_* values
     * below.
     */
    int promo_code_state = 0;      // 0-not applied, 1-not valid, 2-success, 3- remove
    private static final int PROMO_CODE_NOT_APPLIED = 0;
    private static final int PROMO_CODE_NOT_VALID = 1;
    private static final int PROMO_CODE_SUCCESS = 2;
    private static final int PROMO_CODE_REMOVE = 3;
    /**
     * Discount from the applied coupon, as a flat amount or computed from cartTotal when the
     * coupon is a percentage. It feeds the summary row's total.
     */
    public float couponCodeAmount = 0f;
    private float serviceTaxValue = 0f;
    private float vatTaxValue = 0f;
    public float serviceTax = 0f;
    public float vatTax = 0f;
    boolean addedToWishlist = false;
  private ColorDrawable applyPromocodeColorDrawable=null;
    /**
     * One text watcher per promo holder, so a rebind can detach the watcher it attached last time
     * before adding a new one.
     */
    private HashMap<RecyclerView.ViewHolder, PromoCodeTextWatcher> promoWatchers = new HashMap<RecyclerView.ViewHolder, PromoCodeTextWatcher>();
    /**
     * Grand total after discount and taxes, recorded when the summary row is bound.
     */
    public float totalAmount=0f;
    /**
     * Keeps the list and subtotal by reference and builds one progress dialog shared by every
     * request this adapter reacts to.
     */
    public CartAdapter(Context context, ArrayList<Cart_Bean> cartItemLists, CartFragment cartFragment, float cartTotal)
    {
        mContext = context;
        cartItemList = cartItemLists;
        this.cartTotal=cartTotal;
        this.cartFragment = cartFragment;
        // The dialog is tied to the activity held by GlobalState, not the passed context. It is
        // made non-cancelable so the user cannot close it while a request is running.
        progressDialog = new ProgressDialog(GlobalState.getInstance().activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GlobalState.getInstance().activity.getString(R.string.wait));
        // With stable ids on, getItemId must give one id per row; here the id is just the
        // position.
        setHasStableIds(true);
        applyPromocodeColorDrawable=new ColorDrawable(Utility.getThemeColor());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the three view types gets its own layout and holder; a type other than these
        // leaves verh null.
        RecyclerView.ViewHolder verh = null;
        if (viewType == CART_ITEM) {
            // Layouts are inflated from the GlobalState activity, with attachToRoot false because
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(GlobalState.getInstance().activity).inflate(R.layout.cart_items, parent, false);
            verh = new CartAdapter.CartItemViewHolder(this, view);
        } else if (viewType == CART_SUMMERY){
            View view = LayoutInflater.from(GlobalState.getInstance().activity).inflate(R.layout.cart_summary, parent, false);
            verh = new CartAdapter.CartSummaryViewHolder(this, view);
        }
        else if (viewType == CART_PROMO_CODE)
        {
            View view = LayoutInflater.from(GlobalState.getInstance().activity).inflate(R.layout.cart_promo_layout, parent, false);
            verh = new CartAdapter.CartPromoViewHolder(this, view);
        }
        if (viewType > -1) {
            verh.setIsRecyclable(true);
        }
        return verh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // Read before the type switch, so the summary and promo rows also load their bean into the
        // shared cart_bean field.
        cart_bean = cartItemList.get(position);
        switch (getItemViewType(position))
        {

            case CART_ITEM:

                ((CartAdapter.CartItemViewHolder)holder).deleteIcon.setTypeface(Utility.getFont());
                ((CartAdapter.CartItemViewHolder) holder).deleteIcon.setTag(position);

                ((CartAdapter.CartItemViewHolder) holder).deleteIcon.setTextColor(Utility.hexToColor("#808080"));

                // A new ArrayAdapter is built on every bind from the bean's quantity choices; a
                // null list becomes an empty spinner, not an error.
                adapter = new ArrayAdapter<Integer>(GlobalState.getInstance().activity, android.R.layout.simple_spinner_item,cart_bean.getQuantityArray() == null ? new ArrayList<Integer>() : cart_bean.getQuantityArray());
                ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setAdapter(adapter);
                ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setTag(position);

                ((CartAdapter.CartItemViewHolder) holder).quantitySpin.getBackground().setColorFilter(Utility.getThemeColor(), PorterDuff.Mode.SRC_ATOP);

                // Max quantity comes as a string and is parsed here, so it has to be numeric.
                // Below the max, the spinner index is quantity minus one, e.g. quantity 3 selects
                // index 2.
                if(cart_bean.getQuantity() < Integer.valueOf(cart_bean.getMax_quantity()))
                {
                    ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setSelection(cart_bean.getQuantity()-1, false);
                    ((CartAdapter.CartItemViewHolder) holder).quantityText.setText("Quantity :");
                    ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setVisibility(View.VISIBLE);
                }
                else
                {
                    // At or above the max, a quantity of 0 is shown as out of stock with no
                    // spinner. Any other quantity is clamped to the last allowed index, e.g. max
                    // "5" selects index 4.
                    if (cart_bean.getQuantity() == 0)
                    {
                        ((CartAdapter.CartItemViewHolder) holder).quantityText.setText("OUT OF STOCK");
                        ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setVisibility(View.GONE);
                        ((CartAdapter.CartItemViewHolder) holder).quantityText.setTextColor(Utility.getThemeColor());
                    }
                    else
                    {
                        ((CartAdapter.CartItemViewHolder) holder).quantityText.setText("Quantity :");
                        ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setSelection(Integer.valueOf(cart_bean.getMax_quantity())-1, false);
                    }
                    // The limit toast fires whenever such a row is bound, so scrolling or a data
                    // refresh can show it again.
                    Utility.displayToastMessage(R.string.quantity_limit_reached);
                }
                ((CartAdapter.CartItemViewHolder) holder).quantitySpin.setOnItemSelectedListener(new CartQuantityListener(this));
                ((CartAdapter.CartItemViewHolder) holder).productImage.setTag(cart_bean.getImage());
                ((CartAdapter.CartItemViewHolder) holder).productImage.getMyJson();

                ((CartAdapter.CartItemViewHolder) holder).productTitle.setTag(cart_bean.getTitle());
                ((CartAdapter.CartItemViewHolder) holder).productTitle.setMyText();
                ((CartAdapter.CartItemViewHolder) holder).productTitle.setTextColor(Utility.getThemeColor());
                // The price view's tag records whether a discounted price string is present: "1"
                // when it is empty, "0" otherwise.
                if (cart_bean.getPrice().isEmpty())
                {
                    ((CartAdapter.CartItemViewHolder) holder).price.setTag("1");
                }
                else
                {
                    ((CartAdapter.CartItemViewHolder) holder).price.setTag("0");
                }
                ((CartAdapter.CartItemViewHolder) holder).actual_price.setText(cart_bean.getActualPrice());
                ((CartAdapter.CartItemViewHolder) holder).price.setText(cart_bean.getPrice());
                // If the discounted price is missing or zero, or the original price is zero, only
                // the original price is shown: larger and with no strike-through. Otherwise both
                // are shown and the original is struck through.
                if(cart_bean.getPrice()==null||cart_bean.getPrice().isEmpty()||cart_bean.getPrice().equalsIgnoreCase("0")||
                        cart_bean.getPrice().equalsIgnoreCase("0.00")||"0".equalsIgnoreCase(cart_bean.getActualPrice())||
                        "0.00".equalsIgnoreCase(cart_bean.getActualPrice()))
                {
                    ((CartAdapter.CartItemViewHolder) holder).actual_price.setTextSize(16);
                    ((CartAdapter.CartItemViewHolder) holder).actual_price.setPaintFlags(((CartAdapter.CartItemViewHolder) holder).actual_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    ((CartAdapter.CartItemViewHolder) holder).price.setVisibility(View.GONE);
                }
                else
                {
                    ((CartAdapter.CartItemViewHolder) holder).price.setVisibility(View.VISIBLE);
                    ((CartAdapter.CartItemViewHolder) holder).actual_price.setPaintFlags(((CartAdapter.CartItemViewHolder) holder).actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                ((CartAdapter.CartItemViewHolder) holder).actual_price.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("text_color", "")));
                ((CartAdapter.CartItemViewHolder) holder).price.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("discount_color", "")));

                // The combined size/color area is hidden only when both values are null. An empty
                // string keeps the area visible and hides just that part below.
                if (cart_bean.getSize() == null && cart_bean.getColor() == null) {
                    ((CartAdapter.CartItemViewHolder) holder).sizeColorLayout.setVisibility(View.GONE);
                } else {
                    ((CartAdapter.CartItemViewHolder) holder).sizeColorLayout.setVisibility(View.VISIBLE);
                    if (cart_bean.getSize() == null || cart_bean.getSize().isEmpty()) {
                        ((CartAdapter.CartItemViewHolder) holder).productSizeLayout.setVisibility(View.GONE);
                    } else {
                        ((CartAdapter.CartItemViewHolder) holder).productSizeLayout.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartItemViewHolder) holder).product_size.setBackgroundResource(R.drawable.selectedproperties);
                        // This cast works only if the selectedproperties drawable loads as a
                        // GradientDrawable; the size badge then gets a 5-pixel theme-colored
                        // border.
                        GradientDrawable bgShape = (GradientDrawable) ((CartAdapter.CartItemViewHolder) holder).product_size.getBackground();
                        bgShape.setStroke(5, Utility.getThemeColor());
                        ((CartAdapter.CartItemViewHolder) holder).product_size.setText(cart_bean.getSize());
                    }
                    // The color value is passed to Color.parseColor and drawn as a star glyph in
                    // the icon font, so it must be a color string Android can parse.
                    if (cart_bean.getColor() == null || cart_bean.getColor().isEmpty()) {
                        ((CartAdapter.CartItemViewHolder) holder).product_color.setVisibility(View.GONE);
                    } else {
                        ((CartAdapter.CartItemViewHolder) holder).product_color.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartItemViewHolder) holder).product_color.setTextColor(Color.parseColor(cart_bean.getColor()));
                        ((CartAdapter.CartItemViewHolder) holder).product_color.setText(R.string.star_icon);
                        ((CartAdapter.CartItemViewHolder) holder).product_color.setTypeface(Utility.getFont());
                    }
                }
                ((CartAdapter.CartItemViewHolder) holder).deleteIcon.setOnClickListener(new CartItemRemoveClickListener(this));
                break;
            case CART_SUMMERY:
                // Taxes and the final total come from Utility, based on the subtotal and the
                // current coupon discount.
                CartTotalAmountWithTaxes cartTotalAmountWithTaxes= Utility.getTotalAmountBasisOfTaxes(cartTotal, couponCodeAmount);
                ((CartAdapter.CartSummaryViewHolder)holder).summaryTextView.setTextColor(Utility.getThemeColor());
                ((CartAdapter.CartSummaryViewHolder) holder).subtotal_amount.setText(""+cartTotal);
                ((CartAdapter.CartSummaryViewHolder) holder).promo_discount.setText(""+couponCodeAmount);
                // A tax line is filled only when its rate is above zero. Otherwise its view is
                // hidden and the public field keeps its previous value.
                if (cartTotalAmountWithTaxes.getServiceTaxValue()>0f){
                    serviceTax=cartTotalAmountWithTaxes.getServiceTax();
                    ((CartAdapter.CartSummaryViewHolder) holder).service_tax.setText(""+serviceTax);
                }else {
                    ((CartAdapter.CartSummaryViewHolder) holder).service_tax.setVisibility(View.GONE);
                }
                if (cartTotalAmountWithTaxes.getVatTaxValue()>0f){
                    vatTax= cartTotalAmountWithTaxes.getVatTax();
                    ((CartAdapter.CartSummaryViewHolder) holder).vat_tax.setText(""+vatTax);
                }else {
                    ((CartAdapter.CartSummaryViewHolder) holder).vat_tax.setVisibility(View.GONE);
                }
                // Stored in a public field so the computed grand total stays available after
                // binding.
                totalAmount=cartTotalAmountWithTaxes.getTotalAmount();
                ((CartAdapter.CartSummaryViewHolder) holder).total_amount.setText(""+totalAmount);
                ((CartAdapter.CartSummaryViewHolder) holder).total_amount.setTextColor(Utility.getThemeColor());
                break;
            // Same value as CART_PROMO_CODE, so this matches holders built as
            // CartAdapter.CartPromoViewHolder.
            case ITEM_VIEW_TYPE:
                Utility.setBackground(((CartAdapter.CartPromoViewHolder) holder).promoVerify);
                ((CartAdapter.CartPromoViewHolder) holder).promoSuccess.setVisibility(View.GONE);

                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setHint(GlobalState.getInstance().activity.getString(R.string.promo_code));
                // Tinting the underline is best effort; an exception here is ignored so the rest
                // of the promo row still binds.
                try
                {
                    ((CartAdapter.CartPromoViewHolder) holder).promoEditText.getBackground().setColorFilter(Utility.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                } catch (Exception e) {
                }
                // Holders are reused, so without removing the earlier watcher each rebind would
                // stack one more listener on the same EditText.
                PromoCodeTextWatcher oldPromoWatcher = promoWatchers.get(holder);
                if (oldPromoWatcher != null)
                    ((CartAdapter.CartPromoViewHolder) holder).promoEditText.removeTextChangedListener(oldPromoWatcher);
                PromoCodeTextWatcher promoWatcher = new PromoCodeTextWatcher(this, holder);
                promoWatchers.put(holder, promoWatcher);
                ((CartAdapter.CartPromoViewHolder) holder).promoEditText.addTextChangedListener(promoWatcher);
                // The promo row's look is rebuilt on every bind from promo_code_state; it is not
                // kept in the recycled views.
                switch (promo_code_state)
                {
                    // Not applied: clears the input and any error, and shows the field with an
                    // apply label.
                    case PROMO_CODE_NOT_APPLIED:
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditText.setText("");
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoSuccess.setVisibility(View.GONE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoVerify.setText(GlobalState.getInstance().activity.getString(R.string.apply));
                        if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getError() != null) {
                            ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(null);
                        }
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditText.setText("");
                        break;
                    // Invalid code: keeps the typed text and shows the invalid-code error on the
                    // wrapper.
                    case PROMO_CODE_NOT_VALID:
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoSuccess.setVisibility(View.GONE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoVerify.setText(GlobalState.getInstance().activity.getString(R.string.apply));
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(GlobalState.getInstance().activity.getString(R.string.invalid_promocode));
                        try {
                            // When the wrapper has exactly two children, the second is made
                            // visible so the error shows; any exception is only logged.
                            if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildCount() == 2) {
                                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildAt(1).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Success hides the input and builds the message from the text still in the
                    // field, upper-cased, e.g. "save10" shows as "SAVE10". The button label
                    // switches to remove.
                    case PROMO_CODE_SUCCESS:
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setVisibility(View.GONE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoSuccess.setText("Promo code " + ((CartAdapter.CartPromoViewHolder)holder).promoEditText.getText().toString().toUpperCase() + " applied sucessfully.");
                        ((CartAdapter.CartPromoViewHolder) holder).promoSuccess.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoVerify.setText(GlobalState.getInstance().activity.getString(R.string.remove));
                        ((CartAdapter.CartPromoViewHolder) holder).promoVerify.setTextSize(14);
                        try
                        {
                            ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(null);
                            // Clears the error and, when the wrapper has two children, hides the
                            // second one that held the invalid-code message.
                            if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildCount() == 2)
                            {
                                ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getChildAt(1).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Removed: same as not applied, with the field shown, emptied and cleared of
                    // any error.
                    case PROMO_CODE_REMOVE:
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setVisibility(View.VISIBLE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoSuccess.setVisibility(View.GONE);
                        ((CartAdapter.CartPromoViewHolder) holder).promoVerify.setText(GlobalState.getInstance().activity.getString(R.string.apply));
                        if (((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.getError() != null) {
                            ((CartAdapter.CartPromoViewHolder) holder).promoEditTextWrapper.setError(null);
                        }
                        ((CartAdapter.CartPromoViewHolder) holder).promoEditText.setText("");
                        break;
                }
                ((CartAdapter.CartPromoViewHolder) holder).promoVerify.setOnClickListener(new PromoApplyClickListener(this, holder));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count includes any promo and summary rows held in the list.
        return cartItemList.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids equal positions, so an id names a slot in the list, not a particular product.
        return  position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Titles are compared without regard to case; a null list, null title or any exception
        // gives the plain item type.
        int viewType=0;
        try {
            if (cartItemList != null && cartItemList.get(position).getTitle() != null) {
                // The exact title "Cart summery" marks the summary row, e.g. a bean titled "CART
                // SUMMERY" also matches.
                if (cartItemList.get(position).getTitle().equalsIgnoreCase("Cart summery")) {
                    return CART_SUMMERY;
                } else {
                    if (cartItemList.get(position).getTitle().equalsIgnoreCase("Promo Code"))//Promocode
                        return ITEM_VIEW_TYPE;
                    else
                        return CART_ITEM;
                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return CART_ITEM;
    }

    @Override
    public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam requestParam)
    {
        // The show is skipped when the dialog is already up, so overlapping requests do not show
        // it twice.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam requestParam) {

        // The dialog is closed before parsing, so a parse failure that returns early does not
        // leave it on screen.
        Gson gson = new Gson();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        ResponseBean responseBean;
        try {
            // The raw response is turned into a string and mapped to ResponseBean; malformed JSON
            // is logged and the callback ends with no other effect.
            responseBean = gson.fromJson(String.valueOf(task.getJsonResponse()), ResponseBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        if (responseBean != null)
        {
            ResponseDetail responseDetail = responseBean.getResponse();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Handling branches on the request type the task was started with; request types not
            // listed here are ignored after the dialog closes.
            if (requestParam == Constants.RequestParam.DELETE_FROM_CART)
            {
                // Success needs both the result "success" and the exact status text below. Any
                // exception in this block, such as a missing status, is logged and skipped.
                if (responseDetail.result.equalsIgnoreCase("success"))
                {
                    try{
                        ScreenData screen_data = responseBean.screen_data;
                        if (screen_data != null) {
                            if (screen_data.getStatus().equalsIgnoreCase("Product deleted from cart.")) {
                                // The stored cart badge count drops by the quantity carried on the
                                // task, e.g. a count of 5 minus 2 leaves 3.
                                int cartCount = Utility.getAppPreferences(GlobalState.getInstance().activity).getInt("CART_COUNT", 0);
                                Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putInt("CART_COUNT", cartCount - task.getQuantity()).apply();
                                // When the delete came from a move to the wishlist, the item at
                                // tempWishlistPosition is copied into the local wishlist database,
                                // prices run through Utility.removeCommas, before the fragment
                                // reloads.
                                if (addedToWishlist)
                                {
                                    WishlistDBHelper.getInstance(mContext).insert(new WishItemBean(cartItemList.get(tempWishlistPosition).getTitle(), cartItemList.get(tempWishlistPosition).getImage(), cartItemList.get(tempWishlistPosition).getItemId(), Utility.removeCommas(cartItemList.get(tempWishlistPosition).getActualPrice()), Utility.removeCommas(cartItemList.get(tempWishlistPosition).getPrice())));
                                    notifyDataSetChanged();
                                    Toast.makeText(GlobalState.getInstance().activity, "Added to wishList", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "Product deleted from cart.", Toast.LENGTH_SHORT).show();
                                }
                                // The parent fragment reloads the cart after either toast, so the
                                // list and total come from its refresh.
                                cartFragment.updateView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // A failed delete shows the server's error message.
                    Toast.makeText(GlobalState.getInstance().activity, responseDetail.errorMsg, Toast.LENGTH_SHORT).show();
                }

            } else if (requestParam == Constants.RequestParam.UPDATE_QUANTITY)
            {
                // A quantity update refreshes the list only on the exact success status; failures
                // are silent apart from the closed dialog.
                if (responseDetail.result.equalsIgnoreCase("success"))
                {
                    ScreenData screen_data = responseBean.screen_data;
                    if (screen_data != null) {
                        if (screen_data.getStatus().equalsIgnoreCase("Cart updated successfully.")) {
                            notifyDataSetChanged();
                        }
                    }
                }
            }
            else if (requestParam==Constants.RequestParam.PROMO_CODE_API){
                if (responseDetail.result.equalsIgnoreCase("success"))
                {
                    ScreenData screen_data = responseBean.screen_data;
                    if(screen_data!=null)
                    {
                        // An is_percent of 1 means a percentage of cartTotal, e.g. 10 on a
                        // subtotal of 500 gives 50. Any other number means the amount is a flat
                        // discount.
                        CouponCode couponCode=screen_data.getCoupon_data();
                        if(Integer.parseInt(couponCode.getIs_percent())==1)
                        {
                            float temp=Float.valueOf(couponCode.getAmount());
                            couponCodeAmount=(temp/100)*cartTotal;
                        }
                        else
                            couponCodeAmount=Float.valueOf(couponCode.getAmount());
                        // Set before notifying so the promo and summary rows rebind with the new
                        // discount and success layout.
                        promo_code_state = PROMO_CODE_SUCCESS;
                        notifyDataSetChanged();
                    }
                }else
                {
                    // Only the row second from the end is refreshed, and only if it is the promo
                    // row; an index error is logged.
                    promo_code_state = PROMO_CODE_NOT_VALID;
                    try
                    {
                        if (getItemViewType(cartItemList.size() - 2) == ITEM_VIEW_TYPE)
                            notifyItemChanged(cartItemList.size() - 2);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }



            }
        }
    }

    @Override
    public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam requestParam)
    {
        // On failure the dialog is only closed; no message is shown and no state changes.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Replaces the cart data and refreshes the list.
     */
    public void notifyDataSet(ArrayList<Cart_Bean> updatedList, float total, String id) {
        // Swaps the list and subtotal and redraws; coupon amount and promo state stay as they
        // were.
        cartItemList = updatedList;
        cartId = id;
        cartTotal = total;
        notifyDataSetChanged();
    }

    /**
     * View holder for a cart item.
     */
    public static class CartItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Item views are looked up once per holder so binding only sets values on them.
         */
        TextView quantityText;
        View layoutView;
        Spinner quantitySpin;
        TextView deleteIcon;
        TextView uploadImageButton;
        BaseImageView productImage;
        HtmlTextView productTitle;
        CurrencyTextView price;
        CurrencyTextView actual_price;
        TextView product_size;
        TextView product_color;
        LinearLayout productSizeLayout;
        RelativeLayout sizeColorLayout;

        /**
         * Reference back to the owning adapter, given in by onCreateViewHolder.
         */
        final CartAdapter CartAdapter;
        public CartItemViewHolder(final CartAdapter adapter, final View itemView)
        {
            super(itemView);

            this.CartAdapter = adapter;
            layoutView = itemView;
            quantityText = (TextView) itemView.findViewById(R.id.quantityText);
            quantitySpin = (Spinner) itemView.findViewById(R.id.quantity);
            deleteIcon = (TextView) itemView.findViewById(R.id.deleteIcon);

            productImage = (BaseImageView) itemView.findViewById(R.id.cartitemImage);
            productTitle = (HtmlTextView) itemView.findViewById(R.id.title);
            price = (CurrencyTextView) itemView.findViewById(R.id.price);
            actual_price = (CurrencyTextView) itemView.findViewById(R.id.actual_price);
            product_size = (TextView) itemView.findViewById(R.id.product_size);
            productSizeLayout = (LinearLayout) itemView.findViewById(R.id.productSizeLayout);
            product_color = (TextView) itemView.findViewById(R.id.product_color);
            sizeColorLayout = (RelativeLayout) itemView.findViewById(R.id.sizeColorLayout);
        }

    }

    public static class CartPromoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Input, apply/remove button, wrapper that carries the error text, and success message for
         * the promo row.
         */
        EditText promoEditText ;
        Button promoVerify;
        TextInputLayout promoEditTextWrapper;
        TextView promoSuccess;
        View layoutView;

        /**
         * Reference back to the owning adapter, given in by onCreateViewHolder.
         */
        final CartAdapter CartAdapter;
        public CartPromoViewHolder(final CartAdapter adapter, View itemView)
        {
            super(itemView);
            this.CartAdapter = adapter;
            layoutView = itemView;
            promoEditTextWrapper = (TextInputLayout) itemView.findViewById(R.id.promoEditTextWrapper);
            promoEditText= (EditText)itemView.findViewById(R.id.promoEditText);
            promoSuccess= (TextView) itemView.findViewById(R.id.promoSuccess);
            promoVerify= (Button)itemView.findViewById(R.id.promoVerify);
        }
    }

    public static class CartSummaryViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Bound to the same view id as total_amount, so both fields hold the same TextView.
         */
        TextView totalAmountTextView;
        TextView summaryTextView;
        TextView subtotal_amount;
        TextView promo_discount;
        TextView service_tax;
        TextView vat_tax;
        TextView total_amount;
        /**
         * Reference back to the owning adapter, given in by onCreateViewHolder.
         */
        final CartAdapter CartAdapter;
        View layoutView;
        public CartSummaryViewHolder(final CartAdapter adapter, View itemView)
        {
            super(itemView);
            this.CartAdapter = adapter;
            layoutView = itemView;
            totalAmountTextView = (TextView) itemView.findViewById(R.id.total_amount);
            summaryTextView = (TextView) itemView.findViewById(R.id.summaryTextView);
            subtotal_amount = (TextView)itemView.findViewById(R.id.subtotal_amount);
            promo_discount=(TextView)itemView.findViewById(R.id.promo_discount);
            service_tax=(TextView)itemView.findViewById(R.id.service_tax);
            vat_tax=(TextView)itemView.findViewById(R.id.vat_tax);
            total_amount = (TextView)itemView.findViewById(R.id.total_amount);
        }
    }
}
