/*
 * Builds the price rows of a cart summary. The constructor copies the given cart items, skipping
 * any whose title is "Promo Code" or "Cart summery" (case ignored), then appends one row each for
 * service tax, VAT and promo discount when that amount is above zero. Binding shows each row's
 * title and its price, falling back to the actual price when the price is null, empty or "0". A
 * quantity line appears only for positive quantities. The row list is filled once in the
 * constructor and not changed afterwards, so new amounts need a new adapter.
 */
package catalog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import catalog.beans.Cart_Bean;
import catalog.widget.CurrencyTextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

public class CartDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Only the constructor reads these, to decide which extra amount rows to append.
     */
    private float promoDiscount, serviceTax, vatTax;
    /**
     * Holds the rows actually displayed: filtered cart items first, then the extra amount rows in
     * the order service tax, VAT, promo discount.
     */
    private ArrayList<Cart_Bean> cartProductListUpdated =
        new ArrayList<>();

    public CartDetailListAdapter(Context context, ArrayList<Cart_Bean> cartProductList, float serviceTax,
        float vatTax,
        float promoDiscount) {
        mContext = context;

        this.promoDiscount = promoDiscount;
        this.serviceTax = serviceTax;
        this.vatTax = vatTax;

        // Every item's title must be non-null here, since equalsIgnoreCase is called on it
        // directly.
        for (int index = 0; index < cartProductList.size(); index++) {
            if (!(cartProductList.get(index).getTitle().equalsIgnoreCase("Promo Code") || cartProductList.get(
                index).getTitle().equalsIgnoreCase("Cart summery"))) {
                cartProductListUpdated.add(cartProductList.get(index));
            }
        }
        //Add extra price rows for the cart summary
        if (serviceTax > 0)
            cartProductListUpdated.add(new Cart_Bean("0", "", "", "", "", serviceTax + "", 0, "", "Service Tax"));

        // The amount is stored as text through string concatenation, e.g. a VAT of 12.5f becomes
        // "12.5". A zero or negative amount adds no row.
        if (vatTax > 0)
            cartProductListUpdated.add(new Cart_Bean("0", "", "", "", "", vatTax + "", 0, "", "VAT"));

        if (promoDiscount > 0)
            cartProductListUpdated.add(new Cart_Bean("0", "", "", "", "", promoDiscount + "", 0, "", "Promo discount"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the activity held by GlobalState rather than the stored mContext.
        LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);

        View convertView;

        // attachToRoot is false because RecyclerView attaches the row view itself.
        convertView = inflater.inflate(R.layout.cart_detail_list_item, parent, false);

        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates ItemViewHolder, so this cast holds for every
        // position.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        if (null != cartProductListUpdated.get(position).getTitle())
            itemViewHolder.productName.setText(cartProductListUpdated.get(position).getTitle() + "");

        // A price of "249" is shown as is; a price of "", "0" or null falls through to the actual
        // price instead.
        if (null != cartProductListUpdated.get(position).getPrice() &&
            !cartProductListUpdated.get(position).getPrice().isEmpty() &&
            !cartProductListUpdated.get(position).getPrice().equalsIgnoreCase("0")) {

            itemViewHolder.price.setText(cartProductListUpdated.get(position).getPrice() + "");
        } else {
            //Set Actual Price for Extra Price
            itemViewHolder.price.setText(cartProductListUpdated.get(position).getActualPrice() + "");
        }

        // Rows appended for tax and discount are built with a quantity of 0, so they take the
        // hidden branch.
        if (cartProductListUpdated.get(position).getQuantity() > 0) {
            itemViewHolder.quantity.setVisibility(View.VISIBLE);
            itemViewHolder.quantity
                .setText("Quantity: " + cartProductListUpdated.get(position).getQuantity());
        } else {
            // Visibility is set in both branches because a reused holder may still carry the state
            // of an earlier row.
            itemViewHolder.quantity.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Parses the item's id text; a non-numeric id throws NumberFormatException.
        return Long.valueOf(cartProductListUpdated.get(position).getItemId());
    }

    @Override
    public int getItemCount() {
        return cartProductListUpdated.size();
    }

    /**
     * Looks up the three child views once per inflated row so binding does not search the view
     * tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView productName, quantity;
        CurrencyTextView price;

        public ItemViewHolder(View view) {
            super(view);
            convertView = view;

            productName = (TextView) convertView.findViewById(R.id.productName);
            price = (CurrencyTextView) convertView.findViewById(R.id.price);
            quantity = (TextView) convertView.findViewById(R.id.quantity);
        }

    }
}
