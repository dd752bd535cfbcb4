/*
 * Sends ApiRequests.Detail_Screen end to end against a local HTTP server. start() serves every
 * path with the current answer, logs method, path and body of each request, then points
 * GlobalState at the server and fills in the activity, device id, database and app id. send()
 * fires the request and pumps the main looper until the Callback records an outcome. The one test
 * sends two requests in turn, so answer and received carry over from the first to the second.
 */
package catalog.io.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import catalog.common.CatalogueGlobalSinglton;
import catalog.io.listener.AppRequest;
import catalog.utils.Constants.RequestParam;

import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.database.AppSettings;
import com.dortevel.master.global.GlobalState;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private HttpServer server;
    /**
     * Requests in arrival order; the first send must leave exactly one entry.
     */
    private final List<String> received = new ArrayList<>();
    /**
     * Read by the handler on every request, so it must be set before each send.
     */
    private String answer;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        GlobalState state = GlobalState.getInstance();
        // Every URL the app builds from baseUrl now reaches this server, whose one handler on "/"
        // takes any path.
        state.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // get() builds the activity without moving it through its lifecycle; it serves as the
        // context for the request and its toasts.
        state.activity = Robolectric.buildActivity(MainActivity.class).get();
        // A phone has a device id; Robolectric leaves it unset.
        Settings.Secure.putString(state.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        state.database = new AppSettings(state.activity);
        // The posted form must carry this id as app_id=shop-1.
        CatalogueGlobalSinglton.getInstance().appId = "shop-1";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** A request is a form POST to its path on the app's server; its JSON answer reaches the caller, any other answer fails with a toast. */
    @Test
    public void answerReachesTheCallerAndNonJsonFails() throws Exception {
        answer = "{\"response\":{\"result\":\"success\"}}";
        Callback callback = send();
        assertEquals(1, received.size());
        // Each record is also the failure message, so a broken assertion shows what the server
        // actually received.
        assertTrue(received.get(0), received.get(0).startsWith("POST /catalog/categories "));
        assertTrue(received.get(0), received.get(0).contains("category_id=7"));
        assertTrue(received.get(0), received.get(0).contains("app_id=shop-1"));
        assertEquals("completed", callback.outcome);
        assertEquals("success", callback.task.getJsonResponse().getJSONObject("response").getString("result"));
        assertEquals("screenDetail", callback.task.getTag());

        // The server still answers 200, yet the toast reports status 500, so that code comes from
        // the app once the body is not JSON, not from the HTTP status.
        answer = "<html>Server error</html>";
        callback = send();
        assertEquals("failed", callback.outcome);
        assertNull(callback.task.getJsonResponse());
        assertEquals("Status Code = 500 Unexpected server error on screenDetail", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, wait for
     * a callback to set outcome; one more idle then runs work still queued, so the toast is shown
     * before the test asserts.
     */
    private Callback send() throws InterruptedException {
        Callback callback = new Callback();
        ApiRequests.getInstance().Detail_Screen(GlobalState.getInstance().activity, callback, "7", "0");
        for (int i = 0; i < 500 && callback.outcome == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return callback;
    }

    /**
     * onRequestStarted keeps the task so the test can read its JSON and tag; the completed and
     * failed callbacks each set outcome, which ends the wait in send.
     */
    private static class Callback implements AppRequest {
        String outcome;
        BaseTask<?> task;

        @Override
        public <T> void onRequestStarted(BaseTask<T> requestTask, RequestParam params) {
            task = requestTask;
        }

        @Override
        public <T> void onRequestCompleted(BaseTask<T> requestTask, RequestParam eventParam) {
            outcome = "completed";
        }

        @Override
        public <T> void onRequestFailed(BaseTask<T> requestTask, RequestParam eventParam) {
            outcome = "failed";
        }
    }
}
