/*
 * Sends the given pairs to a URL as a form and returns the whole answer body as UTF-8 text. For
 * POST the encoded form goes in the request body; for any other method it is appended to the query
 * string. Any exception or a non-2xx status yields null, and the connection is always released.
 */
package catalog.ccavenue_utils;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls a payment gateway page and returns its answer as text.
 */
public class ServiceHandler {

    /**
     * This is the only method value the code tests; any other int takes the query-string path.
     */
    public static final int POST = 2;

    /**
     * Sends the pairs form-encoded (in the body for POST, in the query otherwise) and returns the
     * body of the answer, or null when the call fails or the status is not 2xx.
     */
    public String makeServiceCall(String url, int method, List<Pair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Pair pair : params) {
                    if (form.length() > 0)
                        form.append('&');
                    // Both sides go through String.valueOf, so a null becomes the text "null";
                    // pairs (a,"1 2") and (b,"x&y") encode to "a=1+2&b=x%26y".
                    form.append(URLEncoder.encode(String.valueOf(pair.first), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(pair.second), "UTF-8"));
                }
            }
            // The separator depends on an existing query: "p?x=1" becomes "p?x=1&a=1", while "p"
            // becomes "p?a=1".
            if (method != POST && form.length() > 0)
                url = url + (url.contains("?") ? "&" : "?") + form;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Integer division keeps the hundreds digit, so 200 and 204 pass, and 302 or 404
            // return null before any body is read.
            if (connection.getResponseCode() / 100 != 2)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs on the early null return and on exceptions too.
            if (connection != null)
                connection.disconnect();
        }
    }
}
