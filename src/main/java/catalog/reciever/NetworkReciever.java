/*
 * Broadcast receiver that inspects the ConnectivityManager on each network status broadcast and
 * writes the result into Utility's static InternetConnection and speed flags, which other code can
 * read instead of querying the system. onReceive only delegates to isNetworkAvailable. The static
 * isConnectionFast maps a connection type and mobile subtype to fast or slow, and it can also be
 * called on its own.
 */
package catalog.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import catalog.utils.Utility;

public class NetworkReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v("LOG_TAG", "Receieved notification about network status");
        isNetworkAvailable(context);
    }

    /**
     * Sets InternetConnection when the first listed network is CONNECTED or Wi-Fi is connected,
     * and clears it otherwise; a connected Wi-Fi takes precedence when choosing whose type and
     * subtype decide the speed flag. Returns true once network info was found and false when the
     * manager or its list is missing, in which case every flag keeps its previous value.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // The array order comes from the system, so info[0] is whichever network it lists
            // first, not necessarily the one in use.
            if (info != null && info.length > 0) {
                if (info[0].getState() == NetworkInfo.State.CONNECTED ||
                        wifiInfo.isConnected()) {

                    if (wifiInfo.isConnected()) {

                        boolean type = isConnectionFast(wifiInfo.getType(),
                                wifiInfo.getSubtype());
                        if (type) {
                            Utility.InternetHighSpeed = true;
                            Utility.InternetConnection = true;
                        } else {
                            Utility.InternetLowSpeed = false;
                            Utility.InternetConnection = true;
                        }
                    } else {
                        boolean type = isConnectionFast(info[0].getType(), info[0].getSubtype());
                        if (type) {
                            Utility.InternetHighSpeed = true;
                            Utility.InternetConnection = true;
                        } else {
                            Utility.InternetHighSpeed = false;
                            Utility.InternetConnection = true;
                        }
                    }
                } else {
                    Utility.InternetConnection = false;
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Function - To determine whether the network connection is fast
     *
     * @param speedType   the connection type (Mobile Or Wifi)
     * @param networkType the mobile network subtype
     * @return true if connection is fast else false.
     */

    public static boolean isConnectionFast(int speedType, int networkType) {

        // Check for which network type(Mobile or Wifi)
        if (speedType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes EDGE, GPRS, CDMA, IDEN, unknown and any unlisted value count as
            // slow; the EVDO, UMTS, eHRPD, HSPA-family and LTE subtypes count as fast. For
            // example, TYPE_MOBILE with NETWORK_TYPE_LTE returns true, and with NETWORK_TYPE_GPRS
            // it returns false.
            switch (networkType) {

                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return false;
            }
        } else if (speedType == ConnectivityManager.TYPE_WIFI) {
            // Wi-Fi counts as fast whatever subtype is passed, and any other connection type
            // counts as slow.
            return true;
        } else {
            return false;
        }
    }

}
