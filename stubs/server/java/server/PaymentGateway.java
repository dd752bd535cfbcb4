/*
 * The stand-in of the payment gateway (an outside billing service, not rebuilt): plain pages under
 * gateway/ that the app's online payment reaches. It takes no payment: every transaction it starts
 * stays unpaid, and its pages say so.
 */
package server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

class PaymentGateway {

    /** Order id to the state of its transaction. */
    final Map<String, String> transactions = new HashMap<>();
    private final KeyPair keys;
    private int nextTracking = 300000;

    PaymentGateway() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the order's payment came in: it never does here. */
    boolean paid(String orderId) {
        return "Paid".equals(transactions.get(orderId));
    }

    /**
     * GetRSA.php: the key the app encrypts the amount with (base64 X.509). ccavResponseHandler.php:
     * the status of the order's transaction. Any other page (the transaction page, success.php):
     * the order stays unpaid, with a button back to the shop's redirect_url.
     */
    AppServer.Reply page(String name, AppServer.Req r) {
        String order = r.get("order_id");
        if (name.endsWith("GetRSA.php")) {
            transactions.putIfAbsent(order, "Unpaid");
            return new AppServer.Reply(200, "text/plain", Base64.getEncoder().encode(keys.getPublic().getEncoded()));
        }
        if (name.endsWith("ccavResponseHandler.php")) {
            String status = paid(order) ? "Transaction Successful!" : "Transaction Cancelled!";
            return AppServer.Reply.html("<html><body><div id=\"status\">" + status + "</div><div id=\"order_id\">" + order
                    + "</div><div id=\"tracking_id\">" + r.get("tracking_id") + "</div></body></html>");
        }
        transactions.put(order, "Unpaid");
        String back = r.get("redirect_url").isEmpty() ? ""
                : "<form method=\"post\" action=\"" + r.get("redirect_url") + "\"><input type=\"hidden\" name=\"order_id\" value=\"" + order
                + "\"><input type=\"hidden\" name=\"tracking_id\" value=\"" + ++nextTracking
                + "\"><input type=\"hidden\" name=\"order_status\" value=\"Aborted\"><button>Back to the shop</button></form>";
        return AppServer.Reply.html("<html><body><h3>Payment gateway stand-in</h3><p>No payment can be made here: order "
                + order + " stays unpaid.</p>" + back + "</body></html>");
    }
}
