/*
 * Checks the wishlist database singleton through three inserts, a delete by product id and a
 * clear. The third insert repeats product id "11" with a different last field, so the test shows
 * both that a product keeps one row and which insert's values win. Each assertion reads the state
 * the steps before it left.
 */
package catalog.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import catalog.beans.WishItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WishlistDBHelperTest {

    /** A product is on the wishlist once, however often it is added, until removed or cleared. */
    @Test
    public void keepsOneRowPerProductUntilRemovedOrCleared() {
        WishlistDBHelper wishlist = WishlistDBHelper.getInstance(RuntimeEnvironment.getApplication());
        wishlist.insert(new WishItemBean("Lamp", "http://img/11.png", "11", "20", "15"));
        wishlist.insert(new WishItemBean("Chair", "http://img/12.png", "12", "90", "80"));
        // The expected list keeps a single Lamp whose price is "12", so a repeated id replaces the
        // earlier row, and the fifth constructor argument is what getPrice returns.
        wishlist.insert(new WishItemBean("Lamp", "http://img/11.png", "11", "20", "12"));

        ArrayList<WishItemBean> items = wishlist.getWishList();
        assertEquals(2, items.size());
        // Ids come back as 12 then 11, and the Lamp is the list's second entry, so both reads
        // return rows in the same order.
        assertEquals(Arrays.asList("12", "11"), wishlist.getWishItemIds());
        assertEquals("Lamp", items.get(1).getTitle());
        assertEquals("12", items.get(1).getPrice());

        wishlist.deleteWishListItem("11");
        assertEquals(Collections.singletonList("12"), wishlist.getWishItemIds());
        wishlist.clearTable();
        assertTrue(wishlist.getWishList().isEmpty());
    }
}
