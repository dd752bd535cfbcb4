/*
 * Tests the payment's key step against a local HTTP server that serve() starts on the loopback
 * address and stop() shuts down after each test, so each test calls serve() once before its
 * checks. The first test makes a fresh RSA key pair, serves the public half, fetches it through
 * ServiceHandler, encrypts with RSAUtility and decrypts with the private half to prove the round
 * trip. The second checks a failing page and an unusable key.
 */
package catalog.ccavenue_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment's key step: fetch the gateway's RSA key by a form POST, encrypt amount and currency. */
@RunWith(RobolectricTestRunner.class)
public class GatewayKeyTest {

    private HttpServer server;
    private String receivedForm;

    /**
     * Port 0 lets the system pick a free port, read back from getAddress for the returned URL; the
     * handler saves the posted body in receivedForm so the test can check the exact form encoding.
     */
    private String serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gateway/GetRSA.php", exchange -> {
            receivedForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, which differs from its
            // character count once the body holds non-ASCII text.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/gateway/GetRSA.php";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The access code holds a space and an ampersand so the form encoding shows: "AC 1&2" must
     * arrive as "AC+1%262", or the ampersand would split the field in two.
     */
    private static List<Pair> keyRequest() {
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("access_code", "AC 1&2"));
        params.add(new Pair("order_id", "100045"));
        return params;
    }

    @Test
    public void fetchedKeyEncryptsForTheHolderOfThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits keep key generation quick; with PKCS#1 padding such a key encrypts up to 128 -
        // 11 = 117 bytes, well above the 24 bytes of "amount=1574&currency=INR".
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The MIME encoder breaks its output into lines with CRLF, and a newline is added at the
        // end, so the key reaches RSAUtility with line breaks inside it.
        String url = serve(200, Base64.getMimeEncoder().encodeToString(pair.getPublic().getEncoded()) + "\n");

        String key = new ServiceHandler().makeServiceCall(url, ServiceHandler.POST, keyRequest());
        assertEquals("access_code=AC+1%262&order_id=100045", receivedForm);
        String encrypted = RSAUtility.encrypt("amount=1574&currency=INR", key);

        // Decrypting with the private key under the same padding succeeds only if encrypt used the
        // served public key and returned plain Base64 of the ciphertext.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("amount=1574&currency=INR",
                new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
    }

    /** A failed key page gives no key, which the payment takes as "" and stops; a bad key encrypts nothing. */
    @Test
    public void failedPageOrBadKeyGivesNothing() throws Exception {
        String url = serve(500, "ERROR");
        // A 500 page yields no key; chkNull turns that into "", the value on which the payment
        // stops.
        assertEquals("", ServiceUtility.chkNull(new ServiceHandler().makeServiceCall(url, ServiceHandler.POST, keyRequest())));
        // A value that does not parse as an RSA key gives null rather than throwing.
        assertNull(RSAUtility.encrypt("amount=1", "bm90IGEga2V5"));
    }
}
