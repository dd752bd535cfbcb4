package catalog.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import catalog.ShopUser;
import catalog.common.CatalogueGlobalSinglton;
import catalog.utils.Utility;

import com.dortevel.master.global.GlobalState;
import com.instappy.tcb.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** Browsing the shop: its home, categories, product lists, a product, search, wishlist, terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopBrowseTest {

    /** The drawer's Shop opens the shop's home: its sections, products with their prices, and banners that open their category. */
    @Test
    public void shopHomeShowsItsSectionsAndProducts() throws Exception {
        AppHost host = ShopUser.openShop();
        assertEquals("Sample Shop", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("Clothing", "New arrivals", "Linen shirt", "₹ 999", "₹ 1,299")));
        assertTrue(host.touch(host.state().currentFragment.getView().findViewById(R.id.pager)));
        assertEquals("Clothing", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("Shirts", "Trousers")));
    }

    /** A category with sub-categories lists them; a sub-category lists its products. */
    @Test
    public void categoryOpensItsSubCategoriesAndTheirProducts() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.tap("Clothing"));
        assertEquals("Clothing", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("Shirts", "Trousers")));
        assertTrue(host.tap("Shirts"));
        assertTrue(host.texts().containsAll(Arrays.asList("Linen shirt", "Denim shirt", "23% off")));
    }

    /**
     * A category's products come a page at a time as the list scrolls, and the screen is tracked;
     * a section's "View more" lists the products of its tag.
     */
    @Test
    public void productListsPageByCategoryAndListATag() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.tap("Accessories"));
        assertFalse(host.texts().contains("Travel pouch"));
        for (int i = 0; i < 4 && !host.texts().contains("Travel pouch"); i++)
            host.scroll();
        assertTrue(host.texts().contains("Travel pouch"));
        assertTrue(GlobalState.getInstance().tracker.sentHits.stream()
                .anyMatch(hit -> "Android    Sample Shop  Accessories".equals(hit.get("&cd"))));

        host.back();
        assertTrue(host.tap("View more"));
        assertEquals("New arrivals", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("Chino trousers", "Red sneaker")));
    }

    /** A product asks for its colour and size before it goes to the cart, which asks for a login. */
    @Test
    public void productNeedsItsOptionsAndALoginToGoToTheCart() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.tap("Linen shirt"));
        assertEquals("Linen shirt", host.title());
        assertTrue(host.tap("Add to cart"));
        assertEquals("Please choose a size", ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("M"));
        assertTrue(host.tap("☆"));
        assertTrue(host.tap("Add to cart"));
        assertEquals("Login", host.title());

        host.type("Email", "asha@example.com");
        host.type("Password", "secret");
        assertTrue(host.tap("Login"));
        assertEquals("Linen shirt", host.title());
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Utility.getAppPreferences(host.activity).getInt("CART_COUNT", 0));
    }

    /** A product without options goes to the cart from the home grid's cart icon, after a login. */
    @Test
    public void homeGridAddsToTheCartAfterALogin() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.tap("⊔", "Canvas tote bag"));
        assertEquals("Login", host.title());
        host.type("Full name", "Quick Buyer");
        host.type("Email", "quick@example.com");
        host.type("Password", "pw");
        assertTrue(host.tap("Sign up"));
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        assertTrue(host.tap("Cart"));
        assertTrue(host.texts().containsAll(Arrays.asList("Canvas tote bag", "₹ 499")));
    }

    /** The toolbar's search in the shop lists the products that match. */
    @Test
    public void toolbarSearchFindsProducts() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.tap("Search"));
        assertTrue(host.type("1", "sneaker"));
        assertTrue(host.enter());
        assertEquals("sneaker", host.title());
        assertTrue(host.texts().containsAll(Arrays.asList("Red sneaker", "Running sneaker")));
        assertFalse(host.texts().contains("Linen shirt"));
    }

    /** A heart keeps a product on the wishlist, which the drawer opens and which removes it again. */
    @Test
    public void wishlistKeepsAndRemovesProducts() throws Exception {
        AppHost host = ShopUser.openShop();
        assertTrue(host.tap("View more"));
        assertTrue(host.tap("♡", "Chino trousers"));
        assertEquals("Added to wishlist", ShadowToast.getTextOfLatestToast());
        host.openDrawer();
        assertTrue(host.tap("Product Wishlist"));
        assertTrue(host.texts().contains("Chino trousers"));
        assertTrue(host.tap("♥", "Chino trousers"));
        assertFalse(host.texts().contains("Chino trousers"));
    }

    /** The drawer's terms open the shop's terms page, from the launch, beside the privacy policy. */
    @Test
    public void termsOpenTheShopsTermsPage() throws Exception {
        AppHost host = ShopUser.openShop();
        host.openDrawer();
        assertTrue(host.tap("Terms & Conditions"));
        assertTrue(host.texts().containsAll(Arrays.asList("Terms & Conditions", "Privacy Policy")));
        WebView page = host.activity.findViewById(R.id.termswebview);
        assertEquals(CatalogueGlobalSinglton.getInstance().tncUrl, Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(CatalogueGlobalSinglton.getInstance().tncUrl.endsWith("/files/terms.html"));
    }
}
