package catalog.adapter;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.instappy.tcb.R;

/**
 * Holds the promo code row: the input, its wrapper, the success text and the apply/remove button.
 * The button's label and the visible parts depend on promo_code_state in the adapter.
 */
public class CartAdapter$CartPromoViewHolder extends RecyclerView.ViewHolder {
    EditText promoEditText ;
    Button promoVerify;
    TextInputLayout promoEditTextWrapper;
    TextView promoSuccess;
    View layoutView;

    final CartAdapter CartAdapter;
    public CartAdapter$CartPromoViewHolder(final CartAdapter adapter, View itemView)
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
