/*
 * Runs one HTTP request on its own thread and hands the JSON reply to ResponseHandler. run calls
 * sendRequest, parses the body into request.json, and dispatches on request.state. Errors are
 * posted to the UI thread as notifier runnables that call ErrorHandler. The public state field
 * moves from INITIATED to FINISHED, and requestManager.onRequestFinished is called at the end
 * whether or not the request succeeded.
 */
package com.dortevel.master.net;

import android.os.Message;
import android.support.v4.util.Pair;

import com.dortevel.master.base.ComponentHolder;
import com.dortevel.master.base.LoadState;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.pagination.ResponseHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask extends Thread {

    final int timeoutMillis = 30000;
    List<Pair> parameters;
    String url;
    byte requestType;
    public int state = 0;
    ComponentHolder request;

    public HttpTask(List<Pair> pairs, String url, ComponentHolder request, byte requestType) {
        try {
            this.parameters = pairs;
            this.request = request;
            this.url = url;
            this.requestType = requestType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Pair> getParameters() {
        return parameters;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        state = LoadState.INITIATED.ordinal();
        String data;
        try {
            // A null result means sendRequest has already posted its error notifier, so parsing
            // and dispatch are skipped.
            if ((data = sendRequest(url, parameters, request.httpMethod)) != null) {
                request.json = new JSONObject(data);
                Message message = Message.obtain();
                message.obj = request;
                // Both handlers are called on this background thread, not on the UI thread.
                if (request.state == 0)
                    ResponseHandler.getInstance().handleResponse(GlobalState.getInstance().context, request);
                else
                    ResponseHandler.getInstance().handleViewUpdate(GlobalState.getInstance().context, request);
            }
        } catch (JSONException e) {
            GlobalState.getInstance().activity.runOnUiThread(new JsonErrorNotifier(this));
            e.printStackTrace();
        }
        // Reached after success, a null response or a JSONException, so the request manager is
        // notified in each of these cases.
        state = LoadState.FINISHED.ordinal();
        GlobalState.getInstance().requestManager.onRequestFinished(this, requestType);

    }

    public String sendRequest(String requestUrl,
                              List<Pair> parameters, String httpMethod) {

        HttpURLConnection httpUrlConnection = null;
        try {
            URL url;
            String outputString;
            url = new URL(requestUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod(httpMethod);
            // Request type 4 gets longer timeouts
            if (requestType == 4) {
                // Values are in milliseconds: type 4 allows 30 s to connect and 20 s to read,
                // other types 15 s and 10 s.
                httpUrlConnection.setReadTimeout(20000);
                httpUrlConnection.setConnectTimeout(30000);
            } else {
                httpUrlConnection.setReadTimeout(10000);
                httpUrlConnection.setConnectTimeout(15000);
            }
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoInput(true);

            // Parameters are sent only for POST, as a form-encoded body written before connect;
            // with any other method they are not sent at all.
            if (httpMethod.equalsIgnoreCase("POST")) {
                httpUrlConnection.setDoOutput(true);

                DataOutputStream out = new DataOutputStream(
                        httpUrlConnection.getOutputStream());
                // writeBytes keeps only the low byte of each char, which loses nothing here
                // because buildQuery returns percent-encoded ASCII.
                out.writeBytes(buildQuery(parameters));
                out.flush();
                out.close();
            }
            // For POST the connection is already open from getOutputStream, so this call then has
            // no effect.
            httpUrlConnection.connect();
            InputStream in = httpUrlConnection.getInputStream();

            BufferedReader input = new BufferedReader(
                    new InputStreamReader(in));
            StringBuffer response = new StringBuffer();
            // readLine drops line terminators, so each line is re-ended with '\r'; a body "a\nb"
            // becomes "a\rb\r", which JSON parsing treats as whitespace between tokens.
            while ((outputString = input.readLine()) != null) {
                response.append(outputString);
                response.append('\r');
            }
            input.close();
            return response.toString();
        } catch (ConnectException e) {
            GlobalState.getInstance().activity.runOnUiThread(new ConnectFailNotifier(this));
            e.printStackTrace();
            return null;

        } catch (IOException e) {
            GlobalState.getInstance().activity.runOnUiThread(new IoErrorNotifier(this));
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            GlobalState.getInstance().activity.runOnUiThread(new ExceptionNotifier(this));
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including after the return inside a catch block.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }

    /**
     * Joins pairs as URL-encoded key=value separated by '&'; e.g. (q, "a b") and (page, 2) give
     * "q=a+b&page=2", and an empty list gives an empty string.
     */
    private String buildQuery(List<Pair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Pair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.first.toString(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.second.toString(), "UTF-8"));

        }

        return result.toString();

    }
}
