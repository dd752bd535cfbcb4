package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import catalog.widget.BaseImageView;
import catalog.widget.CurrencyTextView;
import catalog.widget.HtmlTextView;

import com.instappy.tcb.R;

/**
 * View holder for a cart item.
 */
public class CartAdapter$CartItemViewHolder extends RecyclerView.ViewHolder
{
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
     * The owning adapter. The field name matches the class name, so unqualified uses of
     * CartAdapter in this class mean this field.
     */
    final CartAdapter CartAdapter;
    /**
     * Views are looked up once here. onBindViewHolder then fills them on every bind without
     * looking them up again.
     */
    public CartAdapter$CartItemViewHolder(final CartAdapter adapter, final View itemView)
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
