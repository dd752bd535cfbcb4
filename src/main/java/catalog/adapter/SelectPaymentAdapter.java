/*
 * Lists payment options and handles the tap on one. getView shows each option's title, icon text
 * and an arrow in the theme_color preference, and tags the row with its title. onItemClick
 * compares that tag, ignoring case, with three string resources to pick the action. Cash on
 * delivery goes straight to ThanksFragment with a successful status; the cc_avenue option hands
 * off to SelectPaymentFragment. The payment gateway option, or a row without the tag, shows a
 * no-payment toast, while a title matching none of the three does nothing.
 */
package catalog.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import catalog.beans.Address;
import catalog.beans.PaymentOptionBean;
import catalog.common.CatalogueGlobalSinglton;
import catalog.io.http.BaseTask;
import catalog.io.listener.AppRequest;
import catalog.ui.fragment.SelectPaymentFragment;
import catalog.ui.fragment.ThanksFragment;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectPaymentAdapter
  extends BaseAdapter
  implements AdapterView.OnItemClickListener, AppRequest
{
  private float totalAmount = 0.0F;
  private ArrayList<PaymentOptionBean> options;
  private Address address = null;
  /**
   * Order id forwarded to ThanksFragment when cash on delivery is chosen.
   */
  private String orderId;
  /**
   * Fragment that handles the cc_avenue flow, called back from onItemClick.
   */
  private SelectPaymentFragment selectPaymentFragment;
  
  public SelectPaymentAdapter(SelectPaymentFragment selectPaymentFragment, ArrayList<PaymentOptionBean> paymentOptions, float amount, Address address1, String orderId1)
  {
    this.options = paymentOptions;
    this.totalAmount = amount;
    this.address = address1;
    this.orderId = orderId1;
    this.selectPaymentFragment = selectPaymentFragment;
  }
  
  public int getCount()
  {
    return this.options.size();
  }
  
  public Object getItem(int position)
  {
    return this.options.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SelectPaymentAdapter.ViewHolder holder;
    // Views are inflated and looked up once per new row; the holder sits in the plain tag so
    // recycled rows reuse it.
    if (convertView == null)
    {
      LayoutInflater inflater = LayoutInflater.from(GlobalState.getInstance().activity);
      convertView = inflater.inflate(R.layout.select_payment_item, null);
      holder = new SelectPaymentAdapter.ViewHolder(this);
      holder.title = ((TextView)convertView.findViewById(R.id.title));
      holder.imageText = ((TextView)convertView.findViewById(R.id.image));
      holder.arrowText = ((TextView)convertView.findViewById(R.id.arrow));
      // The icon and arrow texts are glyphs, so they need the app font from Utility.getFont.
      holder.imageText.setTypeface(Utility.getFont(GlobalState.getInstance().activity));
      holder.arrowText.setTypeface(Utility.getFont(GlobalState.getInstance().activity));
      convertView.setTag(holder);
    }
    else
    {
      holder = (SelectPaymentAdapter.ViewHolder)convertView.getTag();
    }
    PaymentOptionBean bean = this.options.get(position);
    // Keyed tag, kept apart from the holder in the plain tag; onItemClick reads it to choose the
    // payment action.
    convertView.setTag(R.string._tag_payment_type, bean.getTitle());
    holder.title.setText(bean.getTitle());
    holder.title.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("theme_color", "")));
    holder.imageText.setText(bean.getIcomoonImage());
    holder.imageText.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("theme_color", "")));
    
    holder.arrowText.setTextColor(Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("theme_color", "")));
    holder.arrowText.setText(GlobalState.getInstance().activity.getResources().getString(R.string.forword_arrow_icon));
    
    return convertView;
  }
  

  public <T> void onRequestStarted(BaseTask<T> task, Constants.RequestParam requestParam) {}
  



  public <T> void onRequestCompleted(BaseTask<T> task, Constants.RequestParam requestParam)
  {
    if (task != null && task.getJsonResponse() != null) {
      task.getJsonResponse();
    }
  }
  


  public <T> void onRequestFailed(BaseTask<T> task, Constants.RequestParam requestParam)
  {
    Log.e("failed", "failed");
  }
  


  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The view is the row returned by getView, which carries the payment-type tag.
    if (view != null)
    {
      // The row's title, tagged in getView, names the payment type.
      String paymentType = (String) view.getTag(R.string._tag_payment_type);
      if (paymentType != null)
      {
        // Titles are matched against resources read through CatalogueGlobalSinglton's activity.
        if (paymentType.equalsIgnoreCase(CatalogueGlobalSinglton.getInstance().Activity.getResources().getString(R.string.cash_on_delivery_text)))
        {
          ThanksFragment trasactionFragment = new ThanksFragment();
          Bundle args = new Bundle();
          args.putBoolean("gottransactionstatus", true);
          args.putString("orderId", this.orderId);
          args.putString("paymentGateway", "Cash On Delivery");
          args.putString("payment_type", "0");
          

          // The transaction id is the current time in milliseconds as a decimal string, so two
          // taps in the same millisecond give the same id.
          args.putString("transactionId", String.valueOf(System.currentTimeMillis()));
          args.putString("transaction_status", "Transaction Successful!");
          trasactionFragment.setArguments(args);
          
          GlobalState.getInstance().activity.navigateTo(trasactionFragment);
        }
        else if (paymentType.equalsIgnoreCase(CatalogueGlobalSinglton.getInstance().Activity.getResources().getString(R.string.cc_avenue)))
        {
          // The fragment runs the rest of this payment flow.
          this.selectPaymentFragment.on_ccavanueCilck();
        }
        else if (paymentType.equalsIgnoreCase(CatalogueGlobalSinglton.getInstance().Activity.getResources().getString(R.string.payment_gateway_text)))
        {
          Utility.displayToastMessage(R.string.no_payment_messgae);
        }
      }
      else
      {
        // Rows without a payment-type tag get the same toast as the gateway option.
        Utility.displayToastMessage(R.string.no_payment_messgae);
      }
    }
  }
  
  /**
   * Success and failure urls both join "gateway/success.php" straight onto GlobalState.baseUrl, so
   * baseUrl must end with a separator.
   */
  public HashMap<String, String> buildParams()
  {
    HashMap<String, String> attribs = new HashMap();
    attribs.put("surl", GlobalState.getInstance().baseUrl + "gateway/success.php");
    attribs.put("furl", GlobalState.getInstance().baseUrl + "gateway/success.php");
    attribs.put("productinfo", "myprod");
    attribs.put("txnid", "1029291012");
    attribs.put("user_credentials", "MERCHANT_KEY:test");
    return attribs;
  }

  public static class ViewHolder
  {
    public TextView title;
    public TextView imageText;
    public TextView arrowText;

    /**
     * The adapter argument is not stored; getView fills the fields after construction.
     */
    public ViewHolder(SelectPaymentAdapter adapter) {}
  }
}
