/*
 * Registers the device with Google Cloud Messaging on a background thread and saves the token
 * under PUSH_TOKEN in app preferences. Back on the UI thread, it sends the token to the server
 * through ApiRequests with the Screen_1_updated screen, or shows a failure toast. The token
 * reaches the post step through the pushToken field, not through the task's result string.
 */
package catalog.ui.fragment;

import android.os.AsyncTask;

import catalog.io.http.ApiRequests;
import catalog.utils.Constants;
import catalog.utils.Utility;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dortevel.master.global.GlobalState;

class PushTokenRegistrationTask extends AsyncTask<Void, Void, String> {
    /**
     * Created on first registration and reused by later calls on this task instance.
     */
    private GoogleCloudMessaging gcm;
    private String pushToken;
    final Screen_1_updated screen;

    PushTokenRegistrationTask(Screen_1_updated screen_1_updated) {
        this.screen = screen_1_updated;
    }

    @Override
    protected String doInBackground(Void... params) {
        return registerForPushToken(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleRegistrationResult(result);
    }

    protected void handleRegistrationResult(String result) {
        // The result string is ignored; a pushToken left null or empty after a failed register
        // triggers the toast.
        if (this.pushToken == null || this.pushToken.isEmpty()) {
            Utility.displayToastMessage("GCM registration failed");
        } else {
            ApiRequests.getInstance().sendPushToken(GlobalState.getInstance().activity, this.screen, Constants.RequestParam.SEND_PUSH_TOKEN, this.pushToken);
        }
    }

    protected String registerForPushToken(Void... params) {
        // Stays empty on success; on failure it becomes Error : followed by the exception message,
        // for example Error :timeout.
        String result = "";
        try {
            if (this.gcm == null) {
                this.gcm = GoogleCloudMessaging.getInstance(GlobalState.getInstance().activity);
            }
            this.pushToken = this.gcm.register("YOUR_GCM_SENDER_ID");
            // commit writes synchronously, which is acceptable here because this runs on the
            // background thread.
            Utility.getAppPreferences(GlobalState.getInstance().activity).edit().putString("PUSH_TOKEN", this.pushToken).commit();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("###push_token=  ");
            stringBuilder.append(this.pushToken);
            System.out.println(stringBuilder.toString());
        } catch (Exception e) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("Error :");
            errorBuilder.append(e.getMessage());
            result = errorBuilder.toString();
            e.printStackTrace();
        }
        return result;
    }
}
