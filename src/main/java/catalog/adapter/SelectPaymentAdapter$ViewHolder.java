package catalog.adapter;

import android.widget.TextView;

/**
 * Caches the three text views of a payment row. It is stored as the row's tag in getView.
 */
public class SelectPaymentAdapter$ViewHolder
{
  public TextView title;
  public TextView imageText;
  public TextView arrowText;
  
  public SelectPaymentAdapter$ViewHolder(SelectPaymentAdapter adapter) {}
}
