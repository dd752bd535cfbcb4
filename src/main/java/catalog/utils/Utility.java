/*
 * Static helpers for an Android catalog app: preferences, bitmap scaling and encoding, AES byte
 * encryption, network checks, theme colours, share and call dialogs, delivery time slots, cart tax
 * totals, category de-duplication and creating fragments by class name. Most helpers take the
 * current activity from GlobalState, and the toast and indexing client from
 * CatalogueGlobalSinglton, so those must be set before any of them run. Shared mutable state lives
 * in static fields. The image cache stays null until initImageCache runs, and getAppVersion
 * overwrites APP_VERSION. Colour helpers build on each other: getBackground and setBackground use
 * getThemeColor and darkenColor, which read values stored through getAppPreferences.
 */
package catalog.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import catalog.beans.CartTotalAmountWithTaxes;
import catalog.beans.Main_Catagory;
import catalog.beans.Taxes;
import catalog.beans.TimeDelivery;
import catalog.common.CatalogueGlobalSinglton;
import catalog.widget.CommonRetailFragment;

import com.android.volley.RequestQueue;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.instappy.tcb.R;
import com.dortevel.master.adapter.ShareTargetAdapter;
import com.dortevel.master.global.GlobalState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Utility {
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";
    private static final String DEFAULT_CACHE_DIR = "photos";
    /**
     * 25 * 1024 * 1024 = 26,214,400 bytes, the size cap for the Volley disk cache built in
     * newRequestQueue.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;
    private static final String PREFERENCES_FILE = "CatalogPrefrence";
    /**
     * Base for the deep links that addTagToGoogleIndex builds by appending one encoded path
     * segment.
     */
    public static final Uri BASE_APP_URI = Uri.parse("android-app://com.example.catalog/http/catalog.example/");
    public static String savedImageUrl;
    private static LinkedHashMap<String, Bitmap> imageCache;
    /**
     * Held across calls through getPreviousCount and setPreviousCount; nothing in this class reads
     * it otherwise.
     */
    private static int previousCount;
    public static boolean InternetHighSpeed = false;
    public static boolean InternetLowSpeed = false;
    public static boolean InternetConnection = true;
    /**
     * Starts at "1.0.0" and is replaced by the installed versionName each time getAppVersion
     * succeeds.
     */
    public static String APP_VERSION = "1.0.0";
    public static String API_VERSION = "1.0.2";
    public static String PLATFORM = "1";
    private static String BASE_URL;
    private static boolean ABOUT_ACTIVATED_FROM_MENU = false;
    int MeasuredWidth = 0;
    private String iv = "YOUR_IV_HERE";
    private String SecretKey = "YOUR_SECRET_KEY";
    private Cipher cipher;
    private SecretKeySpec keyspec;
    private IvParameterSpec ivspec;

    /**
     * Reverses the dot-separated segments of a name, so "com.example.app" becomes
     * "app.example.com". The dot is escaped because split takes a regex, and the last segment is
     * appended without a trailing dot. An empty string splits to one empty segment and returns "".
     */
    static String getDomain(String str) {
        StringBuilder sb = new StringBuilder();
        String[] split = str.split("\\.");
        int i = split.length - 1;
        while (i >= 0) {
            if (i != 0) {
                sb.append(split[i]).append(".");
            } else {
                sb.append(split[i]);
            }
            i--;
        }
        Log.e("opsite package name", "" + sb.toString());
        return sb.toString();
    }

    public static int getPreviousCount() {
        return previousCount;
    }

    public static void setPreviousCount(int count) {
        previousCount = count;
    }

    public static boolean isAboutActivatedFromMenu() {
        return ABOUT_ACTIVATED_FROM_MENU;
    }

    public static void setAboutActivatedFromMenu(boolean activated) {
        ABOUT_ACTIVATED_FROM_MENU = activated;
    }

    /**
     * Scales so the width always equals size and the height keeps the aspect ratio. For 400x200
     * and size 100, ratio 2.0 gives 100x50. For 200x400, ratio 0.5 gives 100x200, so a tall image
     * comes out taller than size. Filtering is on for smoother scaling.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int size) {
        int height;
        int width;
        float ratio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
        if (ratio > 0.0f) {
            width = size;
            height = (int) (((float) width) / ratio);
        } else {
            width = (int) (ratio * ((float) size));
            height = size;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static LinkedHashMap<String, Bitmap> getImageCache() {
        return imageCache;
    }

    /**
     * Must be called before getImageCache, which returns null until then. LinkedHashMap keeps
     * entries in insertion order.
     */
    public static void initImageCache() {
        imageCache = new LinkedHashMap();
    }

    /**
     * Mode 0 is MODE_PRIVATE. The same file holds the notification counter, the colour keys and
     * the tax JSON read elsewhere in this class.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, 0);
    }

    public static Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // insertImage writes the bitmap into the shared gallery under the given title and returns
        // the new entry's content URI as a string, which is parsed into a Uri here.
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Catalog Image", null));
    }

    @SuppressLint({"TrulyRandom"})
    public static String getrandomnumber() {
        // SecureRandom supplies the 16 bytes. Base64 with flag 0 (DEFAULT) turns them into 24
        // characters plus a trailing newline.
        Random random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String encoded = Base64.encodeToString(bytes, 0);
        Log.d("hashcode", "" + encoded.substring(0, 16));
        // Only the first 16 Base64 characters are returned, which carry 96 bits of the random
        // bytes, so the result never contains padding or the newline.
        return encoded.substring(0, 16);
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. A bare "AES" takes the provider's default mode and padding.
     * The key must be 16, 24 or 32 bytes, or init throws InvalidKeyException. generateKeyForAES
     * yields a 16-byte key.
     */
    public static byte[] encrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher aesCipher = Cipher.getInstance("AES");
        aesCipher.init(1, new SecretKeySpec(key, "AES"));
        return aesCipher.doFinal(data);
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE. It needs the same key and the same provider defaults as
     * encrypt, and a wrong key or altered data usually ends in BadPaddingException.
     */
    public static byte[] decrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher aesCipher = Cipher.getInstance("AES");
        aesCipher.init(2, new SecretKeySpec(key, "AES"));
        return aesCipher.doFinal(data);
    }

    /**
     * Seeds a SHA1PRNG SecureRandom with the string's bytes in the platform default charset and
     * draws a 128-bit AES key, returning its 16 encoded bytes. Any failure, such as a missing
     * algorithm, is printed and gives null, so callers must check before passing the result to
     * encrypt or decrypt.
     */
    public static byte[] generateKeyForAES(String str) {
        try {
            byte[] bytes = str.getBytes();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom seededRandom = SecureRandom.getInstance("SHA1PRNG");
            seededRandom.setSeed(bytes);
            keyGenerator.init(128, seededRandom);
            return keyGenerator.generateKey().getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * UTF-16LE writes two bytes per char, low byte first, so "AB" becomes 4 bytes. UTF-16LE is a
     * charset every Java platform must support, so the catch branch, which would return null, is
     * not reached in practice.
     */
    public static byte[] stringToBytes(String str) {
        byte[] bytes = null;
        try {
            bytes = str.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static final boolean isValidEmail(String str) {
        if (str == null) {
            return false;
        }
        // matches() requires the whole string to fit the platform e-mail pattern, so leading or
        // trailing spaces fail.
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    public static String getBase64FromBitmap(Bitmap bitmap) {
        String encoded = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 90. Base64 flag 0 wraps lines every 76 characters and ends with a
            // newline, so strip these if the receiver expects one unbroken line.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            encoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Builds and starts a Volley queue with a 25 MiB disk cache under "photos". The cache uses the
     * external cache dir when present and otherwise the app's internal cache. If anything throws
     * before construction finishes, the method returns null, so callers must handle a null queue.
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = null;
        try {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                System.out.println("Can't find External Cache Dir switching to application specific cache directory");
                externalCacheDir = context.getCacheDir();
            }
            File file = new File(externalCacheDir, DEFAULT_CACHE_DIR);
            file.mkdirs();
            queue = new RequestQueue(new com.android.volley.toolbox.DiskBasedCache(file, DEFAULT_DISK_USAGE_BYTES), new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()));
            // start() launches the cache and network dispatcher threads. Without it, requests
            // added to the queue are never processed.
            queue.start();
            return queue;
        } catch (Exception e) {
            return queue;
        }
    }

    /**
     * Uses the activity held in GlobalState. The font file must exist in assets, or
     * createFromAsset throws.
     */
    public static Typeface getFont() {
        AssetManager assets = GlobalState.getInstance().activity.getAssets();
        return Typeface.createFromAsset(assets, "icomoon_merge.ttf");
    }

    public static Typeface getFont(Context context) {
        AssetManager assets = context.getAssets();
        return Typeface.createFromAsset(assets, "icomoon_merge.ttf");
    }

    /**
     * Only views whose layout params support margins are changed. Others are silently left as they
     * are. Values are in pixels, so convert dp first with pxFromDp. requestLayout makes the new
     * margins take effect.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static boolean isNetworkConnectionAvailable(Context context) {
        boolean connected = false;
        // "connectivity" is Context.CONNECTIVITY_SERVICE. A null active network means no
        // connection. A network still in CONNECTING also counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            NetworkInfo.State state = activeNetworkInfo.getState();
            connected = state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
        }
        return connected;
    }

    public static String getAppVersion(Context context) {
        try {
            // On success the static APP_VERSION is overwritten. If the package lookup fails, the
            // previous value, initially "1.0.0", is returned unchanged.
            APP_VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return APP_VERSION;
    }


    /**
     * Multiplies by the display density, so 16 dp on a density-2.0 screen gives 32 px. The result
     * is a float, and callers cast or round it themselves.
     */
    public static float pxFromDp(Context context, float f) {
        return context.getResources().getDisplayMetrics().density * f;
    }

    /**
     * Both patterns show at most two fraction digits and drop trailing zeros, so 1234.5f formats
     * as "1,234.5" using the default locale's symbols. currency must not be null, because a switch
     * on a null String throws NullPointerException.
     */
    public static String formatNumber(float f, String currency) {
        switch (currency) {
            case "INR":
                return new DecimalFormat("##,##,###.##").format((double) f);
            default:
                return new DecimalFormat("#,###,###.##").format((double) f);
        }
    }

    public static String removeCommas(String str) {
        // Undoes the grouping from formatNumber so the text can be parsed again, for example
        // "1,234.5" becomes "1234.5". The contains check skips the regex when there is nothing to
        // remove.
        return str.contains(",") ? str.replaceAll(",", "") : str;
    }


    /*******************************
     * Load Static JSON File
     *****************************/
    public static JSONObject AssetJSONFile(String filename, Context context) throws IOException {

        // A missing asset makes open throw IOException, which propagates to the caller. A file
        // that parses to anything other than a JSON object, such as an array, or that fails to
        // parse, gives null.
        AssetManager manager = context.getAssets();
        InputStream file = manager.open(filename);
        byte[] formArray = new byte[file.available()];
        file.read(formArray);
        file.close();

        String jsonStr = new String(formArray, "UTF-8");
        try {
            Object json = new JSONTokener(jsonStr).nextValue();

            if (json instanceof JSONObject)
                return new JSONObject(jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /******************
     * Create a new random integer between min and max, inclusive
     ******************/
    public static int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        // With min 1 and max 6, nextInt(6) yields 0..5 and adding 1 gives 1..6. If max is less
        // than min, the bound is not positive and nextInt throws IllegalArgumentException.
        return randomNum;
    }


    public static void displayMessage(int statusCode, String message) {
        // A long toast on the GlobalState activity, for example "Status Code = 404 Not found".
        Toast.makeText(GlobalState.getInstance().activity, "Status Code = " + statusCode + " " + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps a persisted counter: reads the last id (default 0), adds 1, and wraps any value above
     * 500 back to 0. The first call returns 1, the call after 500 returns 0, and ids stay within
     * 0..500.
     */
    public static int getCurrentNotificationId(Context context) {
        int notificationId = getAppPreferences(context).getInt("NOTIFICATION_ID", 0) + 1;
        if (notificationId > 500) {
            notificationId = 0;
        }
        // apply() writes asynchronously. The incremented value is visible to the next call right
        // away because SharedPreferences updates its in-memory copy at once.
        getAppPreferences(context).edit().putInt("NOTIFICATION_ID", notificationId).apply();
        return notificationId;
    }

    /**
     * Cancels any toast still shown and stores the new one in CatalogueGlobalSinglton, so rapid
     * calls replace the message instead of queuing one toast after another.
     */
    public static void displayToastMessage(String message) {
        if (CatalogueGlobalSinglton.getInstance().toast != null) {
            CatalogueGlobalSinglton.getInstance().toast.cancel();
            CatalogueGlobalSinglton.getInstance().toast = Toast.makeText(GlobalState.getInstance().activity, message, Toast.LENGTH_SHORT);
            CatalogueGlobalSinglton.getInstance().toast.show();
        } else {
            CatalogueGlobalSinglton.getInstance().toast = Toast.makeText(GlobalState.getInstance().activity, message, Toast.LENGTH_SHORT);
            CatalogueGlobalSinglton.getInstance().toast.show();
        }
    }

    /**
     * Same replace-the-last-toast behaviour as the String overload. The text is resolved through
     * CatalogueGlobalSinglton's Activity while the toast is shown on GlobalState's activity, so
     * both must be non-null.
     */
    public static void displayToastMessage(int id) {
        if (CatalogueGlobalSinglton.getInstance().toast != null) {
            CatalogueGlobalSinglton.getInstance().toast.cancel();
            CatalogueGlobalSinglton.getInstance().toast = Toast.makeText(GlobalState.getInstance().activity, "" + CatalogueGlobalSinglton.getInstance().Activity.getResources().getString(id), Toast.LENGTH_SHORT);
            CatalogueGlobalSinglton.getInstance().toast.show();
        } else {
            CatalogueGlobalSinglton.getInstance().toast = Toast.makeText(GlobalState.getInstance().activity, "" + CatalogueGlobalSinglton.getInstance().Activity.getResources().getString(id), Toast.LENGTH_SHORT);
            CatalogueGlobalSinglton.getInstance().toast.show();
        }
    }

    public static boolean getPhoneDPi() {   // true when the screen density is below 300 dpi
        // Standard bucket densities are 240 for hdpi and 320 for xhdpi, so hdpi screens give true
        // and xhdpi and above give false.
        boolean mDisable = ((GlobalState.getInstance().activity.getResources().getDisplayMetrics().densityDpi < 300));
        return mDisable;
    }


    /**
     * Width in pixels of the default display as reported to the GlobalState activity. performCall
     * uses it to size its dialog.
     */
    public static int getDeviceWidth() {
        Point displaysize = new Point();
        GlobalState.getInstance().activity.getWindowManager().getDefaultDisplay().getSize(displaysize);

        return displaysize.x;
    }


    /**
     * Joins store, category and item with "|" into one path segment, which appendPath
     * percent-encodes, then starts an App Indexing view action with the singleton's client. For
     * "Shop", "Shoes", "Boot" the segment is "Shop|Shoes|Boot". The result callbacks are empty,
     * and exceptions are printed, so indexing failures never reach the caller.
     */
    public static void addTagToGoogleIndex(String title, String storeName, String category, String Item) {
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append(storeName).append("|").append(category).append("|").append(Item);
            String indexString = buffer.toString();
            Log.e("###output", indexString);
            Action viewAction = Action.newAction(
                    "http://schema.org/ViewAction",
                    title,
                    BASE_APP_URI.buildUpon().appendPath(indexString).build());
            PendingResult<Status> result = AppIndex.AppIndexApi.start(CatalogueGlobalSinglton.getInstance().mClient, viewAction);
            result.setResultCallback(new ResultCallbacks<Status>() {
                @Override
                public void onSuccess(@NonNull Status status) {

                }

                @Override
                public void onFailure(@NonNull Status status) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion as pxFromDp(Context, float) but takes the density from the GlobalState
     * activity.
     */
    public static float pxFromDp(float dp) {
        return dp * GlobalState.getInstance().activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Picks the colour source by the current fragment. CommonRetailFragment reads "theme_color"
     * from preferences. Any other fragment reads the database colour code through hexToColor,
     * which falls back to darker_gray. A missing or invalid preference makes parseColor("") throw,
     * and the method then returns 0, which is fully transparent black.
     */
    public static int getThemeColor() {
        int getColor = 0;
        try {
            if (GlobalState.getInstance().currentFragment instanceof CommonRetailFragment) {
                getColor = Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("theme_color", ""));
            } else {
                getColor = Utility.hexToColor(GlobalState.getInstance().database.getThemeColorCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getColor;
    }

    /**
     * Returns 0, fully transparent, when "text_color" is missing or cannot be parsed.
     */
    public static int getTextColor() {
        int getColor = 0;
        try {
            getColor = Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("text_color", ""));
        } catch (Exception e) {

        }

        return getColor;
    }

    /**
     * Starts from opaque red, so a missing or invalid "discount_color" preference still gives a
     * visible colour.
     */
    public static int getDiscountTextColor() {
        int getColor = Color.parseColor("#FF0000");
        try {
            getColor = Color.parseColor(Utility.getAppPreferences(GlobalState.getInstance().activity).getString("discount_color", ""));
        } catch (Exception e) {

        }

        return getColor;
    }

    /**
     * Darkens by scaling the HSV value to 85% while hue, saturation and the original alpha from
     * index 3 are kept. White has value 1.0, so it becomes 0.85, about 217 in each RGB channel.
     */
    public static int darkenColor(int color) {
        int[] argbarray = new int[]{Color.red(color), Color.blue(color), Color.green(color), Color.alpha(color)};
        float[] hsv = new float[3];

        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.85f; //Value component
        color = Color.HSVToColor(argbarray[3], hsv);

        return color;
    }

    /**
     * A StateListDrawable uses the first state set that matches, so pressed and focused must be
     * added before enabled. Otherwise a pressed, enabled view would match the enabled entry and
     * not darken. getThemeColor is read once per state.
     */
    public static StateListDrawable getBackground() {
        StateListDrawable displayBtnDrawable = new StateListDrawable();
        displayBtnDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Utility.darkenColor(Utility.getThemeColor()))); //pressed Color state
        displayBtnDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Utility.darkenColor(Utility.getThemeColor()))); //focused Color state
        displayBtnDrawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Utility.getThemeColor())); //enabled Color state
        return displayBtnDrawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view) {
        try {
            // setBackground exists from API 16. The check is strictly greater than JELLY_BEAN, so
            // API 16 itself goes through the deprecated setBackgroundDrawable, which still works
            // there.
            if (Build.VERSION.SDK_INT
                    > Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(Utility.getBackground());
            } else {
                view.setBackgroundDrawable(Utility.getBackground());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every activity that accepts ACTION_SEND with an image type, shows them in a dialog
     * through ShareTargetAdapter, and hands the chosen entry plus the share texts, links and image
     * Uri to ShareDialogClickListener. Errors while building the dialog are printed and no dialog
     * appears.
     */
    public static void performShareComponentView(final Activity activity, final String storeLogoUrl, final String shareLogoText, String shareLogoLink, final String storeFbShareLink, final Uri imageUri) {
        try {
            try {
                final Intent shareComponent = new Intent(Intent.ACTION_SEND);
                shareComponent.setType("image/*");
                ArrayList<ResolveInfo> resInfo = (ArrayList<ResolveInfo>)
                        GlobalState.getInstance().activity.getPackageManager().queryIntentActivities(shareComponent, 0);
                ShareTargetAdapter adapter = new ShareTargetAdapter(GlobalState.getInstance().activity, resInfo);
                AlertDialog.Builder chooser = new AlertDialog.Builder(GlobalState.getInstance().activity);
                chooser.setTitle(GlobalState.getInstance().activity.getResources().getString(R.string.share));
                chooser.setAdapter(adapter, new ShareDialogClickListener(resInfo, storeLogoUrl, shareLogoText, shareLogoLink, storeFbShareLink, imageUri, storeFbShareLink, shareLogoText));
                AlertDialog alert = chooser.create();
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {
        }
    }

    /**
     * Shows the Facebook share dialog when the platform can show link content. Otherwise it posts
     * silently through ShareApi, but only when a profile is logged in and the token holds
     * publish_actions. If neither condition holds, nothing is shared and nothing is reported.
     */
    public static void shareLinkOnFacebook(final Activity activity, final String caption, final String link, final String picture, final String description) {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new LoggingShareCallback());

        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentTitle(caption)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(link))
                .setImageUrl(Uri.parse(picture))
                .build();

        if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(shareLinkContent);
        } else if (Profile.getCurrentProfile() != null && hasPublishPermission()) {
            com.facebook.share.ShareApi.share(shareLinkContent, new SilentShareCallback());
        }
    }

    /**
     * A null access token, meaning no one is logged in, gives false.
     */
    private static boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Looks up the URL's encoded key in Fresco's main disk cache. Only if the image is already
     * cached does it decode the cached file, insert it into the gallery with an empty title and
     * return the new content URI. An uncached URL, or any exception on the way, gives null.
     */
    public static Uri UriFromUrl(String url) {
        try {
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(Uri.parse(url));

            com.facebook.cache.common.CacheKey cacheKey =
                    com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(
                    cacheKey)) {
                File cacheFile = ((com.facebook.binaryresource.FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(
                        cacheKey)).getFile();

                InputStream in = new FileInputStream(cacheFile);
                try {
                    com.facebook.imageformat.ImageFormatChecker.getImageFormat(in);
                } finally {
                    in.close();
                }
                Bitmap rawBitmap = BitmapFactory.decodeFile(cacheFile.getPath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                rawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                return Uri.parse(MediaStore.Images.Media.insertImage(GlobalState.getInstance().activity.getContentResolver(), rawBitmap, "", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when a telephony service exists and the SIM reports SIM_STATE_READY. A missing SIM
     * or a locked or absent telephony service gives false.
     */
    static boolean isTelephonyEnabled() {
        TelephonyManager telephonyManager =
                (TelephonyManager) GlobalState.getInstance().activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
            return false;

        return (telephonyManager.getSimState()
                == TelephonyManager.SIM_STATE_READY);
    }

    /**
     * A non-empty number opens a confirm dialog whose Call button hands an ACTION_CALL intent to
     * CallDialogClickListener, and ACTION_CALL needs the CALL_PHONE permission. A null or empty
     * number shows the "number not available" toast instead. In both branches the view is made
     * clickable again at the end.
     */
    public static void performCall(View view, String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty() && !phoneNumber.equalsIgnoreCase("")) {
            try {
                final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                AlertDialog.Builder builder = new AlertDialog.Builder(GlobalState.getInstance().activity);
                builder.setTitle("");
                builder.setMessage(phoneNumber);
                builder.setCancelable(true);
                builder.setPositiveButton("Call", new CallDialogClickListener(callIntent));

                builder.setNegativeButton("Cancel", new NoOpDialogClickListener());
                final Dialog dialog = builder.create();
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    // The dialog is sized after show(), to the device width minus 100 dp in
                    // pixels. On a 1080 px wide screen at density 3.0 that is 1080 - 300 = 780 px.
                    int w = getDeviceWidth() - (int) pxFromDp(100);
                    dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(GlobalState.getInstance().activity, GlobalState.getInstance().activity.getResources().getString(R.string.number_not_avail), Toast.LENGTH_SHORT).show();
        view.setClickable(true);

    }

    /**
     * 0 is PERMISSION_GRANTED. When the permission is not granted, it asks for it with request
     * code 100 and returns false at once. The user's answer arrives later in the activity's
     * onRequestPermissionsResult under code 100, so true means only that it was already granted.
     */
    public static boolean checkPermission(String permission) {
        int checkPermissionGranted = android.support.v4.content.ContextCompat.checkSelfPermission(GlobalState.getInstance().activity, permission);
        if (checkPermissionGranted != 0) {
            ActivityCompat.requestPermissions(GlobalState.getInstance().activity, new String[]{permission}, 100);
            return false;
        }
        return true;
    }


    /**
     * parseColor accepts "#RRGGBB", "#AARRGGBB" and some colour names. A null, empty or malformed
     * string falls back to the system darker_gray colour, so the result is always a usable colour.
     */
    public static int hexToColor(String colorString) {
        int defaultColor;
        try {
            defaultColor = Color.parseColor(colorString);
        } catch (Exception e) {
            defaultColor = GlobalState.getInstance().activity.getResources().getColor(android.R.color.darker_gray);
        }
        return defaultColor;

    }

    /**
     * Paints two 1x1 bitmaps, one per colour, which BitmapDrawable stretches to the view's bounds.
     * Both strings must be valid for parseColor, because nothing here catches its
     * IllegalArgumentException.
     */
    public static StateListDrawable convertColorIntoBitmap(String focusedColor, String defaultColor) {
        Rect rect = new Rect(0, 0, 1, 1);
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int color = Color.parseColor(focusedColor); //The color u want
        Paint paint = new Paint();
        paint.setColor(color);
// modify canvas
        canvas.drawRect(rect,
                paint);
        RectF rectF = new RectF();
        rectF.round(rect);
// create a drawable
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(GlobalState.getInstance().activity.getResources(),
                        bitmap));
        Bitmap defaultBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        paint.setColor(Color.parseColor(defaultColor));
        new Canvas(defaultBitmap).drawRect(rect, paint);
        // The empty state set matches every state, so this default entry must be added after the
        // pressed entry or it would hide it.
        sld.addState(new int[]{},
                new BitmapDrawable(GlobalState.getInstance().activity.getResources(),
                        defaultBitmap));
        return sld;
    }


    /**
     * Builds delivery slots on todayDate's calendar day from start to end in steps of interval
     * minutes. Each label reads "hh:mm a - hh:mm a". Both times must parse as HH:mm:ss, and
     * interval must be a positive whole number of minutes. Keys run 0, 1, 2 over the kept slots
     * only, so read them by key rather than by HashMap iteration order.
     */
    public static HashMap<Integer, TimeDelivery> getDeliveryTimeList(String strStartTime, String endTime, String interval, Calendar todayDate) {
        String convertedTime = "";
        HashMap<Integer, TimeDelivery> times = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

        Date currentDate = new Date();
        Date dDateStart = null;
        Date dDateEnd = null;
        try {
            dDateStart = format.parse(strStartTime);
            dDateEnd = format.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = GregorianCalendar.getInstance(); // creates a new calendar instance
        SimpleDateFormat localDateFormat = new SimpleDateFormat("hh:mm a");

        Calendar clCalendarStart = GregorianCalendar.getInstance();
        clCalendarStart.setTime(dDateStart);
        // Copies year, month and day from todayDate while keeping the parsed hour and minute, so
        // both slot bounds fall on the requested day.
        clCalendarStart.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH), todayDate.get(Calendar.DAY_OF_MONTH));

        Calendar clCalendarEnd = GregorianCalendar.getInstance();
        clCalendarEnd.setTime(dDateEnd);
        clCalendarEnd.set(todayDate.get(Calendar.YEAR), todayDate.get(Calendar.MONTH), todayDate.get(Calendar.DAY_OF_MONTH));
        int i = 0;
        // A slot is produced whenever its start is before end, even if it runs past end. With end
        // 11:30 and interval 60, the 11:00 slot ends at 12:00.
        while (clCalendarStart.getTime().before(clCalendarEnd.getTime())) {
            convertedTime = "";
            boolean isDisabled = false;
            convertedTime = convertedTime + localDateFormat.format(clCalendarStart.getTime());
            // slots that already started, or start sooner than one interval from now, are skipped
            if (clCalendarStart.getTime().before(calendar.getTime())) {
                isDisabled = true;
            } else {
                long current_date = calendar.getTimeInMillis();
                long datebeforeInterval = clCalendarStart.getTimeInMillis();
                final long diffInMilliSec = (datebeforeInterval - current_date);
                long diffInMin = (diffInMilliSec) / (60 * 1000);
                // Example with start 09:00, end 12:00, interval 60 and the time now 09:30 today.
                // The 09:00 slot has already started and is dropped. The 10:00 slot is only 30
                // minutes away, below 60, and is dropped. The 11:00 slot is 90 minutes away and is
                // kept as key 0.
                if (diffInMin < Long.valueOf(interval)) {
                    isDisabled = true;
                }
            }
            clCalendarStart.add(Calendar.MINUTE, Integer.valueOf(interval));
            convertedTime = convertedTime + " - " + localDateFormat.format(clCalendarStart
                    .getTime());
            if (!isDisabled) {
                times.put(i++, new TimeDelivery(convertedTime, false));
            }

        }
        Log.e("times", "" + times);
        return times;

    }

    /**
     * Moves to the next multiple of interval that is strictly greater. For minute 17 and interval
     * 15 this gives 15 - 2 + 17 = 30. Minute 30 gives 45, so an exact multiple moves a whole
     * interval. Minute 50 gives 60, so the result can pass 59, and the caller must carry it into
     * the hour.
     */
    public static int getUpdatedMinuteOnTheBasisOfIntervel(int current_minute, int interval) {
        return interval - (current_minute % interval) + current_minute;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getOrignalDecodedPath(String selectedImagePath) {
        String path = "";
        try {
            String wholeID = DocumentsContract.getDocumentId(Uri.parse(selectedImagePath));
            String id = wholeID.split(":")[1];
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = GlobalState.getInstance().activity.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Reads the Taxes JSON stored under "json" and treats service_tax and vat as percentages of
     * the total after the coupon. Example: total 1000, coupon 100, service 5, vat 10 gives 900,
     * then service 45 and vat 90, so the total is 1035. With no stored JSON, the result is the
     * total minus the coupon. Non-numeric tax strings throw NumberFormatException to the caller.
     */
    public static CartTotalAmountWithTaxes getTotalAmountBasisOfTaxes(float totalAmount, float couponAmount) {
        CartTotalAmountWithTaxes cartTotalAmountWithTaxes = new CartTotalAmountWithTaxes();
        String json = getAppPreferences(GlobalState.getInstance().activity).getString("json", null);
        Taxes taxes = null;
        if (json != null)
            taxes = new Gson().fromJson(json, Taxes.class);

        float serviceTaxAmount = 0;
        float vatTaxAmount = 0;
        float serviceTax;
        float vatTax;
        if (taxes != null) {
            serviceTax = (taxes.service_tax != null) ? Float.parseFloat(taxes.service_tax) : (float) 0;
            vatTax = (taxes.vat != null) ? Float.parseFloat(taxes.vat) : (float) 0;
            cartTotalAmountWithTaxes.setServiceTaxValue(serviceTax);
            cartTotalAmountWithTaxes.setVatTaxValue(vatTax);
        } else {
            serviceTax = 0;
            vatTax = 0;

        }
        cartTotalAmountWithTaxes.setCouponCodeAmount(couponAmount);
        if (couponAmount > 0) {
            // The coupon is subtracted before the taxes are computed, so the taxes apply to the
            // discounted amount.
            totalAmount = totalAmount - couponAmount;
        }

        if (serviceTax > 0) {
            serviceTaxAmount = (serviceTax / 100) * totalAmount;
            cartTotalAmountWithTaxes.setServiceTax(serviceTaxAmount);
        }
        if (vatTax > 0) {
            vatTaxAmount = (vatTax / 100) * totalAmount;
            cartTotalAmountWithTaxes.setVatTax(vatTaxAmount);
        }
        float totAmount = serviceTaxAmount + totalAmount + vatTaxAmount;

        cartTotalAmountWithTaxes.setTotalAmount(totAmount);
        return cartTotalAmountWithTaxes;

    }

    /**
     * Reads the category list JSON from the database and removes entries whose itemid repeats,
     * keeping the first occurrence and the original order, because LinkedHashMap keeps insertion
     * order and put is skipped for keys already seen. The same list object is cleared and
     * refilled. Null JSON returns null rather than an empty list.
     */
    public static ArrayList<Main_Catagory> getCategories() {
        LinkedHashMap<String, Main_Catagory> categoriesHashMap = new LinkedHashMap<>();
        ArrayList<Main_Catagory> main_catagoryArrayList = null;
        String categoriesString = GlobalState.getInstance().database.getCategoriesJson();

        if (categoriesString != null) {
            Type type = new MainCategoryListToken().getType();
            Gson gson = new Gson();
            main_catagoryArrayList = gson.fromJson(categoriesString,
                    type);
            for (Main_Catagory main_catagory : main_catagoryArrayList) {
                if (!categoriesHashMap.containsKey(main_catagory.getItemid()))
                    categoriesHashMap.put(main_catagory.getItemid(), main_catagory);
            }
            main_catagoryArrayList.clear();
            Iterator it = categoriesHashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Main_Catagory> pairs = (Map.Entry) it.next();
                main_catagoryArrayList.add(pairs.getValue());
                it.remove(); // avoids a ConcurrentModificationException
            }
        }
        return main_catagoryArrayList;
    }

    /**
     * Instantiates the fragment through its public no-argument constructor, using the name from
     * getComponentClassName. Any failure, including a class that is not an android.app.Fragment,
     * is printed and returns null.
     */
    public static Fragment createFragmentByClass(String className, boolean isCommon) {
        try {
            return (Fragment) Class.forName(getComponentClassName(className, isCommon)).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For "Home", false gives "catalog.ui.fragment.Home". For true, the name goes under the common
     * screen package. classType must be a simple class name with no package.
     */
    public static String getComponentClassName(String classType, boolean isCommon) {
        if (isCommon) {
            return "com.dortevel.master.fragment.screen" + "." + classType;
        } else {
            return "catalog.ui.fragment" + "." + classType;
        }
    }

    /**
     * Maps stored integer ids to adapter kinds. Only WISHLIST, with id 5, exists.
     */
    public enum AdapterType {
        WISHLIST(5);

        private int id;

        AdapterType(int id) {
            this.id = id;
        }

        /**
         * Any id other than 5 gives null, so callers must check the result.
         */
        public static AdapterType getAdapterById(int adapterId) {
            AdapterType screenType = null;
            switch (adapterId) {
                case 5:
                    screenType = WISHLIST;
                    break;
            }
            return screenType;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Ties each screen or adapter constant to a fixed integer id from 1 to 9. getScreenById
     * reverses the mapping, so a new constant needs both a new id and a new case there.
     */
    public enum recyclerView {
        MainCatagory_adapter(1),
        NewOffer_adapter(2),
        Adapter_Screen2(3),
        Adapter_Screen3(4),
        START_CONTEST_SCREEN(5),
        THANKS_SCREEN(6),
        MALE_SKETCHES(7),
        LEADER_BOARD(8),
        TERMS_CONDITION(9);
        private int id;

        recyclerView(int id) {
            this.id = id;
        }

        /**
         * Ids outside 1..9 match no case and return null.
         */
        public static recyclerView getScreenById(int screenId) {
            recyclerView screenType = null;
            switch (screenId) {
                case 1:
                    screenType = MainCatagory_adapter;
                    break;
                case 2:
                    screenType = NewOffer_adapter;
                    break;
                case 3:
                    screenType = Adapter_Screen2;
                    break;
                case 4:
                    screenType = Adapter_Screen3;
                    break;
                case 5:
                    screenType = START_CONTEST_SCREEN;
                    break;
                case 6:
                    screenType = THANKS_SCREEN;
                    break;
                case 7:
                    screenType = MALE_SKETCHES;
                    break;
                case 8:
                    screenType = LEADER_BOARD;
                    break;
                case 9:
                    screenType = TERMS_CONDITION;
                    break;
            }
            return screenType;
        }

        public int getId() {
            return id;
        }
    }
}
