/*
 * Handles a failed Volley request by showing the server's error message and then telling the
 * AppRequest given to setRequest. If setRequest has not been called, the request name shows as
 * empty and no callback runs.
 */
package catalog.io.http;

import catalog.io.listener.AppRequest;
import catalog.utils.Utility;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

class ApiErrorListener implements Response.ErrorListener {
    final ApiRequests requests;
    private AppRequest appRequest;
    private BaseTask<?> task;
    private String requestName;

    ApiErrorListener(ApiRequests requests) {
        this.requests = requests;
    }

    void setRequest(AppRequest appRequest, BaseTask<?> task, String requestName) {
        this.appRequest = appRequest;
        this.task = task;
        this.requestName = requestName;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null) {
            String errorJson = new String(response.data);
            // Shows the body's "message" value from trimMessage with the HTTP status; if
            // trimMessage returns null, nothing is shown.
            String message = requests.trimMessage(errorJson, "message");
            if (message != null)
                Utility.displayMessage(response.statusCode, message + " on " + (requestName == null ? "" : requestName));
        } else {
            // With no response body, as on a timeout or lost connection, status 500 is reported.
            Utility.displayMessage(500, "Unexpected server error on " + (requestName == null ? "" : requestName));
        }

        if (appRequest != null) {
            appRequest.onRequestFailed(task, requests.requestParam);
        }
    }
}
