/*
 * An AsyncTask that reports a screen view for a CommonRetailFragment through the tracker held in
 * GlobalState. In the background it sets the screen name from the APP_NAME preference and the
 * first parameter, then sends a screen-view hit when a network connection is available. The
 * fragment supplies only the Context used to read preferences.
 */
package catalog.widget;

import android.os.AsyncTask;

import catalog.utils.Utility;

import com.google.android.gms.analytics.HitBuilders;
import com.dortevel.master.global.GlobalState;

class ScreenTrackingRetailTask extends AsyncTask<String, Void, String> {
    final CommonRetailFragment fragment;

    ScreenTrackingRetailTask(CommonRetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        return sendScreenView(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onTrackingResult(result);

    }


    @Override
    protected void onProgressUpdate(Void... values) {
        onTrackingProgress(values);
    }

    protected String sendScreenView(String... params) {

        try {
            // Reads the tracker from GlobalState each time it is used, not from the fragment.
            if (GlobalState.getInstance().tracker != null) {
                if (params == null || params.length != 0) {
                    // The screen name persists on the tracker, so the hit sent below carries it.
                    // Example: APP_NAME "Demo" and "Cart" give "Android    Demo  Cart".
                    GlobalState.getInstance().tracker.setScreenName("Android    "
                            + Utility.getAppPreferences(fragment.getActivity().getApplicationContext())
                            .getString("APP_NAME", "")
                            + "  "
                            + params[0]);
                }

                // Send a screen view.

                if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity))
                    GlobalState.getInstance().tracker.send(new HitBuilders.ScreenViewBuilder().build());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns "Executed"; any exception raised while naming or sending is only printed.
        return "Executed";
    }

    protected void onTrackingResult(String result) {

    }

    protected void onTrackingProgress(Void... values) {

    }
}
