package catalog;

import static org.junit.Assert.assertTrue;

import host.AppHost;

/** A user of the shop: the app started, the shop opened from the drawer, signed up if asked. */
public final class ShopUser {

    private ShopUser() {
    }

    public static AppHost openShop() throws Exception {
        AppHost host = AppHost.start();
        host.openDrawer();
        assertTrue(host.tap("Shop"));
        assertTrue(host.runUntil(() -> host.texts().contains("Shop by category"), 20));
        return host;
    }

    /** Signs up from the shop drawer's Login under a new email; the login screen goes back after. */
    public static AppHost signedUp(String email) throws Exception {
        AppHost host = openShop();
        host.openDrawer();
        assertTrue(host.tap("Login"));
        host.type("Full name", "Test User");
        host.type("Email", email);
        host.type("Phone", "9811111111");
        host.type("Password", "pw-" + email);
        assertTrue(host.tap("Sign up"));
        assertTrue(host.runUntil(() -> !host.title().equals("Login"), 20));
        return host;
    }

    /** Fills the address form (line 2, state and country fixed) and saves it. */
    public static void addAddress(AppHost host, String line1, String city, String pincode) throws Exception {
        String[] fields = {"Address line 1", line1, "Address line 2", "Flat 3", "Pincode", pincode, "City", city, "State", "MH", "Country", "India"};
        for (int i = 0; i < fields.length; i += 2)
            assertTrue(host.type(fields[i], fields[i + 1]));
        assertTrue(host.tap("Save and continue"));
    }
}
