/*
 * An AsyncTask that reports a screen view to the Google Analytics tracker held by a
 * CommonMergeFragment. In the background it names the screen from the APP_NAME preference plus the
 * first parameter, and sends a screen-view hit when a network connection is available. The pre,
 * progress and result hooks are empty.
 */
package catalog.widget;

import android.os.AsyncTask;

import catalog.utils.Utility;

import com.google.android.gms.analytics.HitBuilders;
import com.dortevel.master.global.GlobalState;

class ScreenTrackingMergeTask extends AsyncTask<String, Void, String> {
    final CommonMergeFragment fragment;

    ScreenTrackingMergeTask(CommonMergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        // Runs on the AsyncTask worker thread, so the tracker calls stay off the main thread.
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
            // With no tracker on the fragment, nothing is named or sent.
            if (fragment.tracker != null) {
                if (params == null || params.length != 0) {
                    // Example: APP_NAME "Demo" and params {"Home"} give "Android    Demo  Home",
                    // with four spaces and then two. A missing preference leaves an empty name
                    // between them.
                    fragment.tracker.setScreenName("Android    "
                            + Utility.getAppPreferences(fragment.getActivity().getApplicationContext())
                            .getString("APP_NAME", "")
                            + "  "
                            + params[0]);
                }

                // Send a screen view.

                if (Utility.isNetworkConnectionAvailable(GlobalState.getInstance().activity))
                    fragment.tracker.send(new HitBuilders.ScreenViewBuilder().build());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns "Executed", even after an exception, such as one from a fragment with no
        // Activity, has been caught and printed.
        return "Executed";
    }

    /**
     * Empty hook called on the main thread with doInBackground's result.
     */
    protected void onTrackingResult(String result) {

    }

    protected void onTrackingProgress(Void... values) {

    }
}
