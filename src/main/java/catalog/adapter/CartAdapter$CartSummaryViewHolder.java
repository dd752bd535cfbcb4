package catalog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.instappy.tcb.R;

public class CartAdapter$CartSummaryViewHolder extends RecyclerView.ViewHolder
{
    TextView totalAmountTextView;
    TextView summaryTextView;
    TextView subtotal_amount;
    TextView promo_discount;
    TextView service_tax;
    TextView vat_tax;
    TextView total_amount;
    final CartAdapter CartAdapter;
    View layoutView;
    public CartAdapter$CartSummaryViewHolder(final CartAdapter adapter, View itemView)
    {
        super(itemView);
        this.CartAdapter = adapter;
        layoutView = itemView;
        // totalAmountTextView and total_amount both come from R.id.total_amount, so they are the
        // same view and changes to either show on both.
        totalAmountTextView = (TextView) itemView.findViewById(R.id.total_amount);
        summaryTextView = (TextView) itemView.findViewById(R.id.summaryTextView);
        subtotal_amount = (TextView)itemView.findViewById(R.id.subtotal_amount);
        promo_discount=(TextView)itemView.findViewById(R.id.promo_discount);
        service_tax=(TextView)itemView.findViewById(R.id.service_tax);
        vat_tax=(TextView)itemView.findViewById(R.id.vat_tax);
        total_amount = (TextView)itemView.findViewById(R.id.total_amount);
    }
}
