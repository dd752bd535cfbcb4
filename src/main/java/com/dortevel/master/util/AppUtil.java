/*
 * Static helpers shared across the app's screens: colour parsing and shading, dp and screen-size
 * lookups, drawing a bitmap as a circle, network and push-registration checks, media URI
 * resolution, and form handling for screen components. Many of them read the context or activity
 * held by the GlobalState singleton, so that state must be set before they run. Form handling runs
 * in a fixed order: validateComponent records an error code in the component, showComponentError
 * reads that code to pick the message it shows on the list row, and buildFormJson turns the
 * components into a JSON object. measuredWidth is the only field any method here writes.
 */
package com.dortevel.master.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.instappy.tcb.R;
import com.dortevel.master.gcm.RegistrationIntentService;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.widget.FWEditDateTimeText;
import com.dortevel.master.widget.FWEditText;
import com.dortevel.master.widget.FWRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil implements ScreenMarker{

    /**
     * Last window width in pixels, as stored by updateScreenWidth; it stays 0 until that method
     * has run once.
     */
    private static int measuredWidth = 0;

    private static int designWidth = 360;
    private static int scaleMode = 1;

    /**
     * Refreshes the width first, so the logged value is the current one and not a stale or zero
     * cached value.
     */
    public static void logMeasuredWidth() {
        updateScreenWidth();
        Log.i("MeasuredWidth", "MeasuredWidth = " + measuredWidth + " density = "
                + GlobalState.getInstance().context.getResources().getDisplayMetrics().density);

    }

    /**
     * Falls back to the platform dark gray on any parse exception. For example, "#FF0000" gives
     * opaque red, but "#12" has neither 7 nor 9 characters after the check for '#', so it throws
     * and returns the gray.
     */
    public static int safeParseColor(String color) {
        int safeColor;
        try {
            safeColor = Color.parseColor(color);
        } catch (Exception e) {
            safeColor = GlobalState.getInstance().context.getResources().getColor(
                    android.R.color.darker_gray);
        }
        return safeColor;
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. A null service, a null array, or
     * networks that are only connecting all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Not rounded: 16 dp at density 2.0 gives 32.0 px, and at density 1.5 gives 24.0 px, so
     * callers that need whole pixels must round the result themselves.
     */
    public static float dpToPx(float dp) {
        Resources r = GlobalState.getInstance().context.getResources();
        return (dp * r.getDisplayMetrics().density);
    }

    /**
     * Output is always 256 x 256 whatever the input size. The whole source is stretched into that
     * square, so a non-square input is distorted before it is clipped to the circle.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        final int rectWidth = 256;
        final int rectHeight = 256;
        Bitmap output = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        //Clip rounded Area
        Path clipPath = new Path();
        // Circle centred at (128, 128) with radius 128, so it touches all four edges of the
        // output.
        clipPath.addCircle(rectWidth / (float) 2, rectHeight / (float) 2, Math.min((float) rectWidth, (float) rectHeight) / (float) 2, Path.Direction.CW);

        //Paint rounded border
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // The later call wins, so the dark gray oval is drawn filled; it shows only where the
        // drawn bitmap has transparent pixels.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawOval(new RectF(0, 0, rectWidth, rectHeight), paint);
        paint.setColor(Color.WHITE);
        // The clip has to be set after the oval and before drawBitmap; only the bitmap is clipped,
        // and both use the same circle.
        canvas.clipPath(clipPath);
        canvas.drawBitmap(bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, rectWidth, rectHeight), paint);
        return output;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the ratio from a string resource and parses it on every call. With a ratio of "1.5", a
     * size of 10 gives 15. A resource that is not a number throws NumberFormatException.
     */
    public static float scaleByDeviceRatio(float size) {
        return size * Float.parseFloat(GlobalState.getInstance().context.getResources().getString(R.string.device_size_ratio));
    }

    /**
     * Uses the activity's default display size in pixels, so GlobalState must already hold an
     * activity. Each call stores the result, overwriting the cached width.
     */
    public static int updateScreenWidth() {
        Point size = new Point();
        GlobalState.getInstance().activity.getWindowManager().getDefaultDisplay().getSize(size);
        measuredWidth = size.x;
        return measuredWidth;
    }

    /**
     * Unlike the width, the height is not cached and is read fresh on each call.
     */
    public static int getScreenHeight() {
        Display display = GlobalState.getInstance().activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Changes only the HSV value (brightness). A degree of 1 darkens by 10%, so V 0.5 becomes
     * 0.45. Any other degree lightens with V' = 0.2 + 0.8V: 0.5 becomes 0.6, 0 becomes 0.2, and 1
     * stays 1. HSVToColor returns an opaque colour, so the input alpha is dropped.
     */
    public static int shadeColor(int shadeDegree, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (shadeDegree == 1) {
            hsv[2] *= 0.9f;
        } else {
            hsv[2] = 0.2f + 0.8f * hsv[2];
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * Pressed and focused share the lightened colour. StateListDrawable picks the first entry that
     * matches, so the empty state set is the catch-all and must be added last.
     */
    public static StateListDrawable createPressedSelector(int bgColor) {
        ColorDrawable pressedColorDrawable = new ColorDrawable(shadeColor(0, bgColor));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedColorDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, pressedColorDrawable);
        drawable.addState(new int[]{}, new ColorDrawable(bgColor));
        return drawable;
    }

    /**
     * The check keeps the manufacturer from appearing twice. It is case-sensitive: manufacturer
     * "Maker" with model "Maker Z1" gives "MAKER Z1", and model "Z1" also gives "MAKER Z1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        }
        return manufacturer.toUpperCase() + " " + model.toUpperCase();
    }

    public static void startPushRegistration() {
        // Runs only when a sender id is set, the device is not yet registered, and the stored
        // registration state is 0. Any other state skips the rest.
        if (!(GlobalState.getInstance().database.getPushSenderId().isEmpty() || GlobalState.getInstance().database.isPushRegistered()) && GlobalState.getInstance().database.getPushRegistrationState() == 0) {
            if (AppUtil.isNetworkConnected(GlobalState.getInstance().activity)) {
                GlobalState.getInstance().requestManager.registerDevice();
                // registerDevice runs first whenever the device is online. The registration
                // service starts only if Play Services is usable; checkPlayServices may show a
                // dialog or finish the activity instead.
                if (checkPlayServices()) {
                    Intent intent = new Intent(GlobalState.getInstance().activity, RegistrationIntentService.class);
                    GlobalState.getInstance().activity.startService(intent);
                }
            } else {
                // Offline, the method makes the title view visible and does nothing more.
                GlobalState.getInstance().titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    //Screen processing
    public static boolean validateComponent(ScreenComponent component) {
        // A format failure sets error code 1 (phone) or 3 (email). A min-length failure checked
        // afterwards overwrites that code with 2, so when both fail only the length error is left.
        boolean isValid = true;
        String value = component.formComponentValue;

        // Input types other than phone_number and email get no format check here.
        switch (component.inputType) {

            case "phone_number":
                if (!isValidPhone(value)) {
                    isValid = false;
                    component.formValidationError = 1;
                }
                break;

            case "email":
                if (!isValidEmail(value)) {
                    isValid = false;
                    component.formValidationError = 3;
                }
                break;

        }

        // The length rule applies only to the listed component types, and it compares the raw
        // value length with minLength. With minLength 3, "ab" fails and "abc" passes.
        if ((component.component.componentType == 24 // Min length validation
                || component.component.componentType == 25
                || component.component.componentType == 26
                || component.component.componentType == 54
                || component.component.componentType == 28
                || component.component.componentType == 36
                || component.component.componentType == 51
                || component.component.componentType == 52)
                && component.formComponentValue.length() < component.minLength) {
            isValid = false;
            component.formValidationError = 2;
        }
        return isValid;
    }

    /**
     * An empty list gives {"form_data":{}} because the loop bound is -1. A one-element list gives
     * the same result, since its only element is the one left out.
     */
    public static JSONObject buildFormJson(ArrayList<ScreenComponent> components) {
        JSONObject parameters = new JSONObject();
        JSONObject formData = new JSONObject();
        // Each component's key/value pair, except the last one's (the form's submit button), is
        // written into "form_data", which is wrapped in the returned object.
        for (int i = 0; i < components.size() - 1; i++) {
            ScreenComponent component = components.get(i);
            String key;
            String value;
            JSONArray jsonArray = null;
            // For type 39, formComponentKey is a comma list whose first item is the field key and
            // whose other items are option labels. formComponentValue holds matching flags, one
            // per option. Key "Colors,Red,Green,Blue" with value "1,0,1" gives "Colors":
            // ["Red","Blue"].
            if (component.component.componentType == 39) {
                jsonArray = new JSONArray();
                value = "";
                String[] keys = component.formComponentKey.split(",");
                key = keys[0];
                String[] selected = component.formComponentValue.split(",");
                for (int j = 0; j < selected.length; j++) {
                    if (selected[j].equalsIgnoreCase("1"))
                        jsonArray.put(keys[j + 1]);
                }
            } else {
                key = component.formComponentKey;
                value = component.formComponentValue;
            }
            // Keys are compared with each earlier component's raw key, and a clash appends this
            // component's index. If components 0 and 2 are both "Name", the second is written as
            // "Name2", so neither value is lost.
            if (i > 0) {
                for (int j = 0; j < i; j++) {
                    key = key.equals(components.get(j).formComponentKey) ? component.formComponentKey + i : key;
                }
            }
            // A failing put is logged, and only that field is left out; the remaining components
            // are still written.
            try {
                if (component.component.componentType == 39)
                    formData.put(key, jsonArray);
                else
                    formData.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            parameters.put("form_data", formData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    public static boolean isValidEmail(CharSequence target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private static boolean isValidPhone(String phone) {
        return android.util.Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The annotation is there because View.setBackground needs API 16. The method finds the row
     * view by adapter position, so that row's view holder must currently be bound. A field that is
     * optional or already filled can show only a format or length message. A mandatory empty field
     * gets a per-type "mandatory" or selection message.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showComponentError(ScreenComponent component, int position) {
        // Every path marks the component invalid, even when no view was changed; first, so that the
        // focus the field takes below does not clear the error as it would for a valid field.
        component.formIsComponentValid = false;
        // Looks up the list by its fixed id in the current screen's view, so this works only while
        // that screen is the one shown.
        FWRecyclerView list = (FWRecyclerView) GlobalState.getInstance().screenNavigator.currentScreen.mView.findViewById(R.id.linearlist);
        View componentView = list.findViewHolderForAdapterPosition(position).itemView;
        int componentType = component.component.componentType;

        if (!component.isMendatory || !component.formComponentValue.isEmpty()) {
            switch (componentType) {
                case 24:
                case 25:
                case 26:
                case 28:
                case 36:
                case 51:
                case 52:
                case 54:
                    // An optional field left empty is only flagged invalid above; nothing visible
                    // changes.
                    if (!component.formComponentValue.isEmpty()) {
                        if (component.formValidationError == 1 || component.formValidationError == 3) {
                            TextView errorTextView = ((TextView) componentView.findViewById(R.id.errorText));
                            // Codes 1 and 3 share this text, which joins the key with no space:
                            // key "Email" shows "InvalidEmail".
                            errorTextView.setText("Invalid" + component.formComponentKey);
                        } else if (component.formValidationError == 2) {
                            TextView errorTextView = ((TextView) componentView.findViewById(R.id.errorText));
                            // Key "Name" with minLength 3 shows "Name should be atleast of 3
                            // characters".
                            errorTextView.setText(component.formComponentKey + " should be atleast of " + component.minLength + " characters");
                        }
                        componentView.findViewById(R.id.edt_text).requestFocus();
                        // Only these four types have their heading recoloured; the other text
                        // types change just the field border and the asterisk.
                        if (componentType == 24 ||
                                componentType == 28 ||
                                componentType == 52 ||
                                componentType == 36) {
                            TextView heading = ((TextView) componentView.findViewById(R.id.heading));
                            heading.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                        }
                        componentView.findViewById(R.id.edt_text).setBackground(ContextCompat.getDrawable(GlobalState.getInstance().activity, R.drawable.edittext_error_border));
                        TextView asterisk = ((TextView) componentView.findViewById(R.id.asterisk));
                        asterisk.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                    }
                    break;
            }
        } else {
            switch (componentType) {
                case 24:
                case 25:
                case 26:
                case 28:
                case 36:
                case 51:
                case 52:
                case 54: {
                    ((FWEditText) componentView.findViewById(R.id.edt_text)).setHint("");
                    componentView.findViewById(R.id.edt_text).requestFocus();
                    ((TextView) componentView.findViewById(R.id.errorText)).setText(component.formComponentKey + " is mandatory");
                    if (componentType == 24 ||
                            componentType == 28 ||
                            componentType == 52 ||
                            componentType == 36) {
                        TextView heading = ((TextView) componentView.findViewById(R.id.heading));
                        heading.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                    }
                    componentView.findViewById(R.id.edt_text).setBackground(ContextCompat.getDrawable(GlobalState.getInstance().activity, R.drawable.edittext_error_border));
                    TextView asterisk = ((TextView) componentView.findViewById(R.id.asterisk));
                    asterisk.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                    break;
                }
                // Selection types get only the message, with no focus change. The asterisk is
                // recoloured for type 38 only.
                case 37:
                case 38: {
                    TextView selectView = ((TextView) componentView.findViewById(R.id.errorText));
                    selectView.setText("Please select one of the above option.");
                    if (componentType == 38) {
                        TextView asterisk = ((TextView) componentView.findViewById(R.id.asterisk));
                        asterisk.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                    }
                    break;
                }
                case 39: {
                    TextView seriesView = ((TextView) componentView.findViewById(R.id.errorText));
                    seriesView.setText("Please select one of the above.");
                    break;
                }
                // Date-time fields mirror the text-field path, but the heading is always
                // recoloured.
                case 50: {
                    ((FWEditDateTimeText) componentView.findViewById(R.id.edt_text)).setHint("");
                    componentView.findViewById(R.id.edt_text).requestFocus();
                    ((TextView) componentView.findViewById(R.id.errorText)).setText(component.formComponentKey + " is mandatory");
                    TextView heading = ((TextView) componentView.findViewById(R.id.heading));
                    heading.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                    componentView.findViewById(R.id.edt_text).setBackground(ContextCompat.getDrawable(GlobalState.getInstance().activity, R.drawable.edittext_error_border));
                    TextView asterisk = ((TextView) componentView.findViewById(R.id.asterisk));
                    asterisk.setTextColor(ContextCompat.getColor(GlobalState.getInstance().activity, R.color.error_color));
                    break;
                }
            }
        }
    }

    /**
     * Returns true only on SUCCESS. A recoverable error shows the platform's fix-up dialog, and a
     * non-recoverable one logs and finishes the activity. Both failures return false, so the
     * caller does not start the registration service.
     */
    private static boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(GlobalState.getInstance().activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, GlobalState.getInstance().activity,
                        9000).show();
            } else {
                Log.i("Push Alert Token", "This device is not supported.");
                GlobalState.getInstance().activity.finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the text after the last dot: "dir/clip.mp4" gives "mp4". With no dot, lastIndexOf is
     * -1, so the whole string comes back. A dot only in a folder name also counts: "a.b/file"
     * gives "b/file".
     */
    public static String getFileExtension(String url){
        return url.substring(url.lastIndexOf(".")+1, url.length());
    }

    /**
     * Media type 13, 14 or 15 picks the image, audio or video table and that table's id and
     * file-path columns. On API 19 and later the URI is read as a document URI and looked up by
     * id; earlier versions query the URI directly.
     */
    public static String getPathFromUri(Context context, Uri uri, int media_type) {
        String filePath = null;

        Uri otherPickerPath = uri;
        String mediaPickerId = "";
        Cursor mediaPickerCursor = null;

        String dataColumn = null;
        Uri externalUri = null;

        switch (media_type) {
            case 13: {
                externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mediaPickerId = MediaStore.Images.Media._ID;
                dataColumn = MediaStore.Images.Media.DATA;
            }
            break;
            case 14: {
                externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                mediaPickerId = MediaStore.Audio.Media._ID;
                dataColumn = MediaStore.Audio.Media.DATA;
            }
            break;
            case 15: {
                externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                mediaPickerId = MediaStore.Video.Media._ID;
                dataColumn = MediaStore.Video.Media.DATA;
            }
            break;
        }
        // Only the file-path column is requested, so index 0 of the projection is the column read
        // back below.
        String[] projection = {dataColumn};

        // Level 19 is KitKat, the first level with DocumentsContract.
        if (Build.VERSION.SDK_INT >= 19) {
            // Will return "image:x*"
            String wholeID = DocumentsContract.getDocumentId(otherPickerPath);
            // Split at colon, use second item in the array
            String id = wholeID.split(":")[1];
            // where id is equal to
            String selection = mediaPickerId + "=?";
            // The id is passed as a bound argument for the "?" placeholder, not concatenated into
            // the selection. For "image:42" that is "42".
            String[] selectionArgs = {id};
            // Get the column path of the data in the database
            mediaPickerCursor = context.getContentResolver().query(externalUri, projection, selection, selectionArgs, null);
            int column_index = mediaPickerCursor.getColumnIndex(projection[0]);
            // An empty result gives "" rather than null, unlike the older path.
            filePath = mediaPickerCursor.moveToFirst() ? mediaPickerCursor.getString(column_index) : "";
            mediaPickerCursor.close();
        } else {
            CursorLoader mediaPickerLoader = new CursorLoader(context, otherPickerPath, projection, null, null, null);
            // loadInBackground runs the query on the calling thread. A null cursor leaves filePath
            // null.
            mediaPickerCursor = mediaPickerLoader.loadInBackground();
            if (mediaPickerCursor != null) {
                // This returns the raw file path from the selected media picker
                int mediaPickerColumnIndex = mediaPickerCursor.getColumnIndexOrThrow(projection[0]);
                mediaPickerCursor.moveToFirst();
                filePath = mediaPickerCursor.getString(mediaPickerColumnIndex);
                mediaPickerCursor.close();
            }
        }
        return filePath;
    }
}
