package catalog.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cart kept on the device (cart.db): one row per cart line with its quantity. The server owns
 * the cart the screens show; nothing in the app writes this table yet.
 */
public class CartDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    private static final int DATABASE_VERSION = 1;

    private static CartDBHelper instance;

    public static synchronized CartDBHelper getInstance(Context context) {
        if (instance == null)
            instance = new CartDBHelper(context.getApplicationContext());
        return instance;
    }

    private CartDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cart(cart_sequence_id text primary key, item_id text, qty integer default 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cart");
        onCreate(db);
    }

    /**
     * The number of items in the local cart: the sum of the quantities, 0 when it is empty.
     */
    public int getCartItemsTotal() {
        Cursor cursor = getReadableDatabase().rawQuery("select total(qty) from cart", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
