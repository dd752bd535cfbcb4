/*
 * Keeps the wishlist in a local SQLite table keyed by product id, behind one shared helper built
 * on the application context. insert upserts a whole row, replacing any row with the same item_id.
 * getWishList reads every row in rowid order into WishItemBean objects, and getWishItemIds is
 * derived from that list. A replaced row is deleted and inserted again, so it gets a new rowid and
 * sorts after the other rows.
 */
package catalog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import catalog.beans.WishItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The wishlist, kept on the device only (wishlist.db), one row per product id in the order added.
 * Adding a product that is already there replaces its row.
 */
public class WishlistDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wishlist.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "wishlist";

    private static WishlistDBHelper instance;

    /**
     * The helper holds the application context rather than the caller's, so keeping a single
     * instance does not pin an activity in memory.
     */
    public static synchronized WishlistDBHelper getInstance(Context context) {
        if (instance == null)
            instance = new WishlistDBHelper(context.getApplicationContext());
        return instance;
    }

    private WishlistDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "(item_id text primary key, title text, image_url text,"
                + " actual_price text, price text, size text, color text, material text, quantity integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every saved wishlist entry is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(WishItemBean item) {
        ContentValues values = new ContentValues();
        values.put("item_id", item.getItemId());
        values.put("title", item.getTitle());
        values.put("image_url", item.getImageUrl());
        values.put("actual_price", item.getActualPrice());
        values.put("price", item.getPrice());
        values.put("size", item.getSize());
        values.put("color", item.getColor());
        values.put("material", item.getMaterial());
        values.put("quantity", item.getQuantity());
        // CONFLICT_REPLACE turns a duplicate item_id into a replacement instead of a failed
        // insert.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteWishListItem(String itemId) {
        // An id that is not present deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "item_id = ?", new String[]{itemId});
    }

    public void clearTable() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Loads full rows only to collect their ids; an empty table gives an empty list.
     */
    public List<String> getWishItemIds() {
        List<String> ids = new ArrayList<>();
        for (WishItemBean item : getWishList())
            ids.add(item.getItemId());
        return ids;
    }

    public ArrayList<WishItemBean> getWishList() {
        ArrayList<WishItemBean> items = new ArrayList<>();
        // The column order here fixes the cursor indexes 0 to 8, and those must match
        // WishItemBean's constructor parameters: title, image_url, item_id, and so on.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"title", "image_url", "item_id", "actual_price",
                "price", "size", "color", "material", "quantity"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext())
                items.add(new WishItemBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8)));
        } finally {
            // The cursor is closed even if building a bean throws.
            cursor.close();
        }
        return items;
    }
}
