/*
 * Holds the views of one address row in the cart-details list. The constructor looks up every view
 * once by id and applies the font and theme colours, so the adapter's bind code only has to set
 * texts and visibility. It keeps both a filled-address layout and a no-address layout with an add
 * button, so the adapter can show whichever fits. The theme colour comes from two places:
 * Utility.getThemeColor for the accent line and the "theme_color" preference for the heading text.
 */
package catalog.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import catalog.utils.Utility;

import com.instappy.tcb.R;

/**
 * ViewHolder for holding Address
 */
class AddressViewHolder extends RecyclerView.ViewHolder {
    /**
     * Owning adapter; its activity supplies the preferences read for the heading colour.
     */
    final CartDetailsNewAdapter adapter;
    Button addAddressButton;
    RelativeLayout mainLayout, noAddressLayout;
    TextView editTagView, noAddressTagView, nameView, addressLine1View, addressLine2View, cityView, pincodeView, stateView, countryView, phoneView;
    private TextView deliveryAddressTagView;
    private View yellowLineView;

    public AddressViewHolder(CartDetailsNewAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.name);
        editTagView = (TextView) view.findViewById(R.id.editTag);
        // The edit tag is drawn as a glyph from the custom font, so the typeface must be set for
        // the edit_icon string to render as a symbol.
        editTagView.setTypeface(Utility.getFont());
        editTagView.setText(R.string.edit_icon);
        if(Build.VERSION.SDK_INT >= 23){
            editTagView.setTextColor(Color.parseColor("#808080"));
        }else {
            editTagView.setTextColor(Color.parseColor("#808080"));
        }
        yellowLineView = view.findViewById(R.id.yellowLine);
        addAddressButton = (Button) view.findViewById(R.id.addAddress);
        yellowLineView.setBackgroundColor(Utility.getThemeColor());
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        noAddressLayout = (RelativeLayout) view.findViewById(R.id.noAddressLayout);
        noAddressTagView = (TextView) view.findViewById(R.id.noAddressTag);
        addressLine1View = (TextView) view.findViewById(R.id.addressLine1);
        addressLine2View = (TextView) view.findViewById(R.id.addressLine2);
        cityView = (TextView) view.findViewById(R.id.city);
        pincodeView = (TextView) view.findViewById(R.id.pincode);
        stateView = (TextView) view.findViewById(R.id.state);
        countryView = (TextView) view.findViewById(R.id.country);
        phoneView = (TextView) view.findViewById(R.id.phone);
        deliveryAddressTagView = (TextView) view.findViewById(R.id.deliveryAddressTag);
        // Color.parseColor needs the stored "theme_color" preference to hold a colour string, and
        // the lookup goes through adapter.activity, so the adapter must have its activity set
        // before it creates holders.
        deliveryAddressTagView.setTextColor(Color.parseColor(Utility.getAppPreferences(adapter.activity).getString("theme_color", "")));
    }
}
