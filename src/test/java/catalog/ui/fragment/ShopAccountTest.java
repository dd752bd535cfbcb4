package catalog.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import catalog.ShopUser;
import catalog.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** The shop user's account: login, sign-up, password help, push registration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopAccountTest {

    /**
     * A wrong password and an unknown email are refused with the server's message; a password
     * reset goes to a known email; a sign-up logs in, and the drawer then offers the account.
     */
    @Test
    public void loginRefusesWrongDetailsAndSignUpLogsIn() throws Exception {
        AppHost host = ShopUser.openShop();
        host.openDrawer();
        assertTrue(host.tap("Login"));
        host.type("Email", "asha@example.com");
        host.type("Password", "wrong");
        assertTrue(host.tap("Login"));
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("Forgot password"));
        assertEquals("Thank you, we will contact you soon", ShadowToast.getTextOfLatestToast());
        host.type("asha@example.com", "nobody@example.com");
        assertTrue(host.tap("Forgot password"));
        assertEquals("No account with this email.", ShadowToast.getTextOfLatestToast());

        host.type("Full name", "New User");
        host.type("nobody@example.com", "new@example.com");
        assertTrue(host.tap("Sign up"));
        assertEquals("Sample Shop", host.title());
        assertEquals("new@example.com", Utility.getAppPreferences(host.activity).getString("email", ""));
        host.openDrawer();
        assertTrue(host.texts().contains("My Orders"));
        assertFalse(host.texts().contains("Login"));
    }

    /** Opening the shop with the device's token registers it for push and sends the push token. */
    @Test
    public void shopRegistersForPush() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.runUntil(() -> !Utility.getAppPreferences(host.activity).getString("PUSH_TOKEN", "").isEmpty(), 10));
        assertFalse("GCM registration failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
