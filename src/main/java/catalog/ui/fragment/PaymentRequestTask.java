/*
 * Runs the payment hand-off for a SelectPaymentFragment as an AsyncTask. The pre step shows a
 * progress dialog the user cannot cancel. The background step asks for an RSA key for the
 * fragment's orderId and encrypts the amount and currency with it. The post step dismisses the
 * dialog and, when encryption gave a value, builds a post body from the merchant, order, encrypted
 * value and address fields, then opens a WebViewFragment with it. The steps share state only
 * through the fragment's dialog and encVal fields, and AsyncTask runs them in that order.
 */
package catalog.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import catalog.beans.Currency;
import catalog.ccavenue_utils.RSAUtility;
import catalog.ccavenue_utils.ServiceHandler;
import catalog.ccavenue_utils.ServiceUtility;
import catalog.common.CatalogueGlobalSinglton;
import catalog.utils.Utility;

import com.google.gson.Gson;
import com.dortevel.master.global.GlobalState;
import com.instappy.tcb.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

class PaymentRequestTask extends AsyncTask<Void, Void, Void> {
    /**
     * Supplies orderId, totalAmount and address, and receives dialog and encVal.
     */
    final SelectPaymentFragment fragment;

    PaymentRequestTask(SelectPaymentFragment selectPaymentFragment) {
        this.fragment = selectPaymentFragment;
    }

    /**
     * Runs on a background thread, so the network call and the encryption stay off the UI thread.
     */
    @Override
    protected Void doInBackground(Void... params) {
        return fetchRsaAndEncrypt(params);
    }

    /**
     * Runs on the UI thread; the result is always null, because fetchRsaAndEncrypt returns null on
     * every path.
     */
    @Override
    protected void onPostExecute(Void result) {
        submitPaymentForm(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Built on the UI thread before the background work starts; submitPaymentForm dismisses
        // it.
        this.fragment.dialog = new ProgressDialog(GlobalState.getInstance().activity);
        this.fragment.dialog.setMessage("Please wait...");
        this.fragment.dialog.setCancelable(false);
        this.fragment.dialog.show();
    }

    // Fetches the RSA key for the order and encrypts amount and currency with it
    protected Void fetchRsaAndEncrypt(Void... params) {
        ServiceHandler serviceHandler = new ServiceHandler();
        List<Pair> requestParams = new ArrayList<>();
        // The key request carries the merchant access code and the order id.
        requestParams.add(new Pair("access_code", CatalogueGlobalSinglton.getInstance().merchantAccessCode));
        requestParams.add(new Pair("order_id", this.fragment.orderId));
        // The URL is baseUrl plus gateway/GetRSA.php, and the response body itself is used as the
        // RSA key string.
        String rsaKey = serviceHandler.makeServiceCall(GlobalState.getInstance().baseUrl + "gateway/GetRSA.php", 2, requestParams);
        System.out.println("" + rsaKey);
        // An empty response, or one containing "ERROR", skips encryption and leaves
        // fragment.encVal null.
        this.fragment.encVal = null;
        if (!(ServiceUtility.chkNull(rsaKey).equals("") || ServiceUtility.chkNull(rsaKey).toString().indexOf("ERROR") != -1)) {
            StringBuffer stringBuffer = new StringBuffer("");
            // Precondition: the defaultcurrency preference must hold a Currency JSON object,
            // because its code is read without a null check.
            String code = new Gson().fromJson(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("defaultcurrency", null), Currency.class).getCode();
            stringBuffer.append(ServiceUtility.addToPostParams("amount", String.valueOf(this.fragment.totalAmount)));
            stringBuffer.append(ServiceUtility.addToPostParams("currency", code));
            // The last character of the joined pairs is cut off before encryption; the post body
            // below is trimmed the same way.
            this.fragment.encVal = RSAUtility.encrypt(stringBuffer.substring(0, stringBuffer.length() - 1), rsaKey);
        }
        return null;
    }

    protected void submitPaymentForm(Void result) {
        super.onPostExecute(result);
        // The dialog is closed before both the failure toast and the navigation.
        if (this.fragment.dialog.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        // A null encVal means the key response was empty or contained ERROR, so the user sees
        // on_fail and no web view opens.
        if (this.fragment.encVal == null) {
            Toast.makeText(GlobalState.getInstance().activity, R.string.on_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String merchantAccessCode = CatalogueGlobalSinglton.getInstance().merchantAccessCode;
            String merchantId = CatalogueGlobalSinglton.getInstance().merchantId;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(ServiceUtility.addToPostParams("access_code", merchantAccessCode));
            stringBuffer.append(ServiceUtility.addToPostParams("merchant_id", merchantId));
            stringBuffer.append(ServiceUtility.addToPostParams("order_id", this.fragment.orderId));
            // The redirect path ccavResponseHandler.php is the URL that PaymentWebViewClient
            // watches for to pull out the response HTML.
            stringBuffer.append(ServiceUtility.addToPostParams("redirect_url", GlobalState.getInstance().baseUrl + "gateway/ccavResponseHandler.php"));
            stringBuffer.append(ServiceUtility.addToPostParams("cancel_url", GlobalState.getInstance().baseUrl + "gateway/GetRSA.php"));
            // The single-argument URLEncoder.encode uses the platform default charset; encoding
            // keeps reserved characters in the cipher text from breaking the form body.
            stringBuffer.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(this.fragment.encVal)));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_name", this.fragment.address.getFirstname()));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_address", this.fragment.address.getAddress_1() + " " + this.fragment.address.getAddress_2()));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_city", this.fragment.address.getCity()));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_state", this.fragment.address.getState()));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_zip", this.fragment.address.getPostcode()));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_country", this.fragment.address.getCountry()));
            stringBuffer.append(ServiceUtility.addToPostParams("billing_tel", this.fragment.address.getMobile()));
            // The email comes from preferences and is empty when none is stored.
            stringBuffer.append(ServiceUtility.addToPostParams("billing_email", Utility.getAppPreferences(GlobalState.getInstance().activity).getString("email", "")));
            // The delivery fields repeat the billing values from the same address.
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_name", this.fragment.address.getFirstname()));
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_address", this.fragment.address.getAddress_1() + " " + this.fragment.address.getAddress_2()));
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_city", this.fragment.address.getCity()));
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_state", this.fragment.address.getState()));
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_zip", this.fragment.address.getPostcode()));
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_country", this.fragment.address.getCountry()));
            stringBuffer.append(ServiceUtility.addToPostParams("delivery_tel", this.fragment.address.getMobile()));
            String postParams = stringBuffer.substring(0, stringBuffer.length() - 1);
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("vPostParams", postParams);
            bundle.putString("orderId", this.fragment.orderId);
            webViewFragment.setArguments(bundle);
            // substring never returns null, so in practice only a null orderId stops navigation,
            // and the built fragment is then never shown.
            if (!(postParams == null || this.fragment.orderId == null)) {
                GlobalState.getInstance().activity.navigateTo(webViewFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(GlobalState.getInstance().activity, R.string.on_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
