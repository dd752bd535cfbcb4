/*
 * Drives the shop's buying flow through the running app with AppHost and checks the visible texts,
 * titles, toasts and stored preferences. Each test starts from a user freshly signed up by
 * ShopUser, each with its own email. The cart tests share withToteInCart, which adds one product
 * and opens the cart. Screens are reached only by taps, typing and selects, so each step depends
 * on the screen the step before left showing.
 */
package catalog.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import catalog.ShopUser;
import catalog.utils.Utility;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** Buying: the cart, checkout with address and date, payment choice, confirmation, orders, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopOrderTest {

    /**
     * Returns a host on the cart screen with the tote as its only line at ₹ 499; each tap is
     * asserted, so a missing label fails here rather than later.
     */
    private static AppHost withToteInCart(String email) throws Exception {
        AppHost host = ShopUser.signedUp(email);
        assertTrue(host.tap("⊔", "Canvas tote bag"));
        assertTrue(host.tap("Cart"));
        return host;
    }

    /** The cart's quantity, promo code and removal change its total with the taxes. */
    @Test
    public void cartChangesQuantityTakesAPromoCodeAndRemoves() throws Exception {
        AppHost host = withToteInCart("cart@example.com");
        // The total is the subtotal plus 7% tax: 499 × 1.07 = 533.93.
        assertTrue(host.texts().containsAll(Arrays.asList("Canvas tote bag", "₹ 499", "₹ 533.93")));
        // A quantity of 3 gives 3 × 499 = 1,497, and 1,497 × 1.07 = 1,601.79.
        assertTrue(host.select("3"));
        assertTrue(host.texts().containsAll(Arrays.asList("₹ 1,497", "₹ 1,601.79")));
        host.type("Promo code", "FLAT100");
        assertTrue(host.tap("Apply"));
        // The ₹ 100 discount is taken before tax: (1,497 − 100) × 1.07 = 1,494.79.
        assertTrue(host.texts().containsAll(Arrays.asList("Promo code FLAT100 applied sucessfully.", "₹ 100", "₹ 1,494.79")));
        assertTrue(host.tap("✕"));
        assertTrue(host.texts().contains("Your cart is empty"));
    }

    /**
     * Checkout takes a new address and a delivery date, places the order and offers the payments;
     * the card gateway takes no payment here, cash on delivery confirms the order, which My Orders
     * then lists.
     */
    @Test
    public void cashOrderIsPlacedFromTheCartAndListedInMyOrders() throws Exception {
        AppHost host = withToteInCart("order@example.com");
        assertTrue(host.tap("Proceed"));
        assertEquals("Checkout", host.title());
        assertTrue(host.tap("Proceed to payment"));
        // The address is checked before the date, so with neither set, the address toast is the
        // one shown.
        assertEquals("Please add delivery address", ShadowToast.getTextOfLatestToast());

        assertTrue(host.tap("Add new address"));
        ShopUser.addAddress(host, "12 Park Rd", "Pune", "411001");
        assertEquals("Checkout", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("12 Park Rd", "Pune", "411001")));
        assertTrue(host.tap("Proceed to payment"));
        assertEquals("Please select delivery date", ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("Select delivery date"));
        // Accepting the picker's preset date is enough for checkout to go on.
        assertTrue(host.tap("OK"));
        assertTrue(host.tap("Proceed to payment"));

        assertTrue(host.texts().containsAll(Arrays.asList("Cash on Delivery", "CCAvenue")));
        assertTrue(host.tap("CCAvenue"));
        assertTrue(host.texts().contains("CCAvenue"));
        assertTrue(host.tap("Cash on Delivery"));
        assertEquals("Thank you for shopping", host.title());
        assertTrue(host.texts().contains("Order placed successfully"));
        // The order resets the stored cart count to 0; the -1 default would show that the key was
        // never written.
        assertEquals(0, Utility.getAppPreferences(host.activity).getInt("CART_COUNT", -1));

        host.openDrawer();
        assertTrue(host.tap("My Orders"));
        assertTrue(host.texts().containsAll(Arrays.asList("Canvas tote bag", "Confirmed, cash on delivery")));
    }

    /** The profile shows the user, saves a new name and adds the address from there. */
    @Test
    public void profileSavesTheUserAndTheirAddress() throws Exception {
        AppHost host = ShopUser.signedUp("profile@example.com");
        host.openDrawer();
        assertTrue(host.tap("Profile"));
        assertTrue(host.texts().containsAll(Arrays.asList("Test User", "profile@example.com", "9811111111", "Add New Address")));
        // The name field is found by its current text and replaced.
        host.type("Test User", "Tess User");
        assertTrue(host.select("Female"));
        assertTrue(host.tap("Save"));
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());

        assertTrue(host.tap("Add New Address"));
        ShopUser.addAddress(host, "1 Hill St", "Mumbai", "400001");
        // Saving the address returns to Profile, which then shows the saved name and offers Change
        // Address.
        assertEquals("Profile", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("Tess User", "Change Address")));
    }
}
