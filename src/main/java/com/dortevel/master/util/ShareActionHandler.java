/*
 * Runs the click actions of screen components. performAction stores its arguments in fields,
 * disables the clicked view so it can't fire twice, and dispatches on an integer action type to
 * dialing, image sharing, favourite toggling, mail, screen navigation, link opening or image zoom.
 * The branches re-enable the view when they finish, except when a share waits on a permission;
 * there onActionResult later reuses the stored fields. Sharing captures the enclosing card as a
 * bitmap, saves it to the media store and offers a dialog of targets handled by
 * ShareTargetClickListener. Dialing goes through a confirmation dialog with CallClickListener and
 * CancelClickListener, and all work goes through the activity and context held in GlobalState.
 */
package com.dortevel.master.util;

import android.app.ActivityOptions;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.google.android.gms.analytics.HitBuilders;
import com.instappy.tcb.R;
import com.dortevel.master.adapter.ShareTargetAdapter;
import com.dortevel.master.activity.ImageZoomActivity;
import com.dortevel.master.base.NavigationDirection;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.base.ScreenMarker;
import com.dortevel.master.database.ContentStore;
import com.dortevel.master.fragment.screen.Screen_13;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.widget.FWFontAwsumTextView;
import com.dortevel.master.widget.FWHtmlTextView;
import com.dortevel.master.widget.FWTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShareActionHandler implements ScreenMarker {
    /**
     * These fields hold the arguments of the latest performAction so onActionResult can resume the
     * same action after a permission prompt; each new call overwrites them.
     */
    int actionType;
    String actionData;
    View view;
    String text;
    String extra;
    ScreenComponent item;

    /**
     * Returns true when the folder under the external storage root already exists or mkdirs
     * creates it, and false with a log entry when creation fails; a name with a leading slash, as
     * shareImage passes, still resolves as a child of that root.
     */
    public static boolean createImageFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        boolean success = true;
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e("TravellerLog :: ", "Problem creating Image folder");
                success = false;
            }
        }
        return success;
    }

    /**
     * Codes are 1 dial, 2 share the card as an image, 4 toggle favourite, 5 mail, 6 navigate, 7
     * and 8 nothing, 9 open link, 10 open social link and 11 zoom image; any other code, 3
     * included, shows the noAction toast. Disabling v first keeps a second tap from starting the
     * same action again.
     */
    public void performAction(View v, int actionType, String actionData, String text, ScreenComponent item, String extra) {
        view = v;
        this.text = text;
        this.actionType = actionType;
        this.actionData = actionData;
        this.extra = extra;
        this.item = item;
        if (v != null) {
            v.setClickable(false);
        }
        switch (actionType) {
            case 1:
                callNumber(v, actionData);
                break;
            case 2:
                // From Marshmallow on, the share starts here only when checkPermission(3, 3)
                // returns true; otherwise v stays unclickable until onActionResult with code 3
                // either shares or re-enables it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (GlobalState.getInstance().layoutHelper.checkPermission(3, 3) == true) {
                        shareImage(v, item, actionData);
                    }
                } else {
                    shareImage(v, item, actionData);
                }
                break;
            case 4:
                toggleFavourite(v, item, text);
                break;
            case 5:
                sendMail(actionData, v);
                break;
            case 6:
                navigateForward(v, actionData, item, extra);
                break;
            case 7:
            case 8:
                // no action for these types
                if (v != null) {
                    v.setClickable(true);
                }
                break;
            case 9:
                openLink(v, actionData, text);
                break;
            case 10:
                openSocialLink(v, actionData, text, item);
                break;
            case 11:
                openImageZoom(actionData, v, item);
                break;
            default:
                showNoActionToast();
                if (v != null) {
                    v.setClickable(true);
                }
                break;
        }
    }

    /**
     * Opens ImageZoomActivity for url with the aspect ratio of the clicked view, which must be a
     * SimpleDraweeView. Any failure, a cast failure included, is swallowed and only leaves the
     * view re-enabled.
     */
    private void openImageZoom(String url, View view, ScreenComponent item) {

        try {
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(Uri.parse(url));
            com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
                    imageRequest, null);
            // decode the disk-cached copy of the image, if there is one
            if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                File file = ((com.facebook.binaryresource.FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
                FileInputStream fileStream = new FileInputStream(file);
                try {
                    com.facebook.imageformat.ImageFormatChecker.getImageFormat(fileStream);
                } finally {
                    fileStream.close();
                }
                BitmapFactory.decodeFile(file.getPath());
            }
            Intent newIntent = new Intent(GlobalState.getInstance().activity, ImageZoomActivity.class);
            newIntent.putExtra("URL", url);
            newIntent.putExtra("ASPECT_RATIO", ((SimpleDraweeView)view).getAspectRatio());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The shared-element animation uses the name "transition", so the target activity
                // has to give its view the same transition name for the image to animate across.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(GlobalState.getInstance().activity, view, "transition");
                GlobalState.getInstance().activity.startActivity(newIntent, options.toBundle());
            } else {
                GlobalState.getInstance().activity.startActivity(newIntent);
            }
        } catch (Exception e) {

        }
        // Sits after the try so the view is re-enabled whether or not the launch succeeded.
        if (view != null) {
            view.setClickable(true);
        }

    }

    /**
     * When a view is given, its own text replaces the text argument (or becomes empty for a
     * non-TextView view), and that text picks an app package through resolvePackageName.
     */
    private void openLink(View view, String actionData, String text) {
        try {
            String pckageName = "";
            if (view != null) {
                if (view instanceof TextView)
                    text = ((TextView) view).getText().toString();
                else
                    text = "";
            }
            pckageName = resolvePackageName(text.toLowerCase());

            // A null or empty actionData opens nothing but still re-enables the view below.
            if (actionData != null && !actionData.equalsIgnoreCase("")) {
                Uri url = Uri.parse(actionData);
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, url);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivity throws when no activity in the pinned package handles the URL,
                    // for example when that app is not installed; the catch then retries the same
                    // URL with no package so the system picks a handler.
                    if (!pckageName.equalsIgnoreCase(""))
                        webIntent.setPackage(pckageName);
                    GlobalState.getInstance().activity.startActivity(webIntent);
                } catch (Exception e) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, url);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GlobalState.getInstance().activity.startActivity(webIntent);
                    } catch (Exception f) {

                    }
                }
            }

        } catch (Exception e) {

        }
        if (view != null) {
            view.setClickable(true);
        }
    }

    private void showNoActionToast() {
        Toast.makeText(GlobalState.getInstance().context, GlobalState.getInstance().context.getResources().getString(R.string.noAction), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a mail chooser addressed to entityText through a mailto URI; the view is re-enabled as
     * soon as the chooser starts, without waiting for the user.
     */
    private void sendMail(String entityText, View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", entityText, null));
        GlobalState.getInstance().activity.startActivity(Intent.createChooser(intent, GlobalState.getInstance().context.getResources().getString(R.string.sendMail)));
        v.setClickable(true);
    }

    /**
     * True only when the telephony service exists and reports SIM_STATE_READY; absent, locked or
     * unknown SIM states all give false.
     */
    final boolean hasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) GlobalState.getInstance().activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
            return true;
        }
        return false;
    }


    /**
     * A null or empty number shows the number_not_avail toast instead of a dialog.
     */
    private void callNumber(View view, String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty() && !phoneNumber.equalsIgnoreCase("") ) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
                AlertDialog.Builder alert = new AlertDialog.Builder(GlobalState.getInstance().activity);
                alert.setTitle("");
                alert.setMessage(phoneNumber);
                alert.setCancelable(true);
                // The dialog shows the number; the positive button hands the dial intent to
                // CallClickListener, which still checks for a ready SIM before starting it.
                alert.setPositiveButton("Call", new CallClickListener(this, callIntent));

                alert.setNegativeButton("Cancel", new CancelClickListener(this));

                AlertDialog alertDialog = alert.create();
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(GlobalState.getInstance().context,GlobalState.getInstance().activity.getResources().getString(R.string.number_not_avail),Toast.LENGTH_SHORT).show();
        }
        // Re-enabled as soon as the dialog is shown, not when the user answers it.
        view.setClickable(true);

    }

    /**
     * Resumes an action after a permission prompt, using the fields saved by the last
     * performAction. Code 2 opens the dialer and code 3 retries the share. A false result for
     * code 3 re-enables the stored view; otherwise a false result or any other code does nothing.
     */
    public void onActionResult(boolean result,int requestCode) {

            switch (requestCode) {
                case 2:
                    if (result == true) {
                        // Dials whatever number the latest performAction left in actionData.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + actionData));
                        GlobalState.getInstance().activity.startActivity(callIntent);
                    }
                    break;
                case 3:
                    if (result == true) {
                        shareImage(view, item, actionData);
                    } else if (view != null) {
                        view.setClickable(true);
                    }
                    break;
        }
    }

    /**
     * A null actionData or the string "-1" means no navigation. Otherwise actionData is parsed as
     * the target screen id, and the source screen id, component id, component JSON and extra
     * travel with the forward navigation; a non-numeric id only logs the NumberFormatException.
     */
    private void navigateForward(View view, String actionData, ScreenComponent item, String extra) {

        if (actionData != null && !actionData.equalsIgnoreCase("-1")) {

            try {
                GlobalState.getInstance().screenNavigator.navigateToScreen(Integer.parseInt(actionData), NavigationDirection.SCREEN_NAVIGATION_FORWARD.ordinal(), false, item.component.screenId, item.component.componentId, false, extra, item.componentJsonObject, true);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        view.setClickable(true);
    }

    /**
     * Only components whose screen and component ids are both positive touch the database; the
     * view is still rebound and re-enabled in every case.
     */
    private void toggleFavourite(View v, ScreenComponent screenComp, String text) {

        if (screenComp != null) {
            int screenId = screenComp.component.screenId;
            int componentId = screenComp.component.componentId;

            if (componentId > 0 && screenId > 0) {
                Log.i("action clicked", " " + screenId + " " + componentId);
                ContentStore contentStore = new ContentStore(GlobalState.getInstance().context);
                Cursor cursor = null;
                try {
                    contentStore.open();
                    ContentValues contentValues = new ContentValues();
                    // Reads the row for this screen and component; an empty cursor leaves the flag
                    // unchanged and skips the drawer rebuild.
                    cursor = contentStore.getComponent(screenId, componentId);
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        // Column index 9 is read as the current flag: 0 becomes is_liked 1 with
                        // the "Added" toast, and any other value becomes 0 with the "Removed"
                        // toast.
                        int value = cursor.getInt(9);
                        if (value == 0) {
                            contentValues.put("is_liked", 1);
                            Toast.makeText(GlobalState.getInstance().context, "Added to Favourites", Toast.LENGTH_SHORT).show();
                        } else {
                            contentValues.put("is_liked", 0);
                            Toast.makeText(GlobalState.getInstance().context, "Removed from Favourites", Toast.LENGTH_SHORT).show();
                        }
                        contentStore.updateComponent(screenId, componentId, contentValues);
                        GlobalState.getInstance().activity.buildNavigationDrawer((ArrayList) null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor and the store even when the query or
                    // update throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                    contentStore.close();
                }

            }
        }
        try {
            // The clicked widget reloads itself from its parentDepth after the toggle; a view of
            // any other type reaches the FWHtmlTextView cast, and that failure is only logged.
            if (v instanceof FWFontAwsumTextView) {
                ((FWFontAwsumTextView) v).bindFromParent(((FWFontAwsumTextView) v).parentDepth);
            } else if (v instanceof FWTextView) {
                ((FWTextView) v).loadComponent(((FWTextView) v).parentDepth);
            } else {
                ((FWHtmlTextView) v).bindFromParent(((FWHtmlTextView) v).parentDepth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the current screen is a Screen_13, its whole view is refreshed as well.
            if (GlobalState.getInstance().screenNavigator.currentScreen instanceof Screen_13) {
                GlobalState.getInstance().screenNavigator.currentScreen.updateView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        v.setClickable(true);

    }

    private void shareImage(View v, ScreenComponent screenComp, String data) {
        try {
            // parentDepth comes from whichever widget type v is; any other type reaches the
            // FWHtmlTextView cast, and the outer catch ends the share.
            int parentDepth;
            if (v instanceof FWTextView) {
                parentDepth = ((FWTextView) v).parentDepth;
            } else if (v instanceof FWFontAwsumTextView) {
                parentDepth = ((FWFontAwsumTextView) v).parentDepth;
            } else {
                parentDepth = ((FWHtmlTextView) v).parentDepth;
            }
            View tempView = v;
            CardView cardview = null;
            // Walks up parentDepth ancestors. tempView ends at the ancestor that many levels up,
            // and cardview keeps the highest CardView met; for example, depth 3 with CardViews at
            // levels 1 and 2 yields the level-2 card.
            for (int i = 0; i < parentDepth; i++) {
                tempView = (View) tempView.getParent();
                if (tempView instanceof CardView) {
                    cardview = (CardView) tempView;
                }
            }

            String text = "", link = "";
            try {
                JSONObject jObject = new JSONObject(data);
                text = jObject.optString("shared_text");
                link = jObject.optString("shared_link");
                if (!link.isEmpty() && !link.contains("http"))
                    link = "http://" + link;

            } catch (Exception e) {
            }
            ((View) v.getParent()).setVisibility(View.GONE);
            // The parent of v is hidden while the capture is taken and made visible again in
            // finally, whatever happens in between.
            Bitmap image = captureView(tempView, cardview);
            if (image != null) {
                int height = (int) GlobalState.getInstance().context.getResources().getDimension(R.dimen.dimension_8);
                // The crop trims from the bottom the parent's height plus the dimension_8 size;
                // for example, an 800 px capture with a 100 px parent and a 16 px dimension keeps
                // 684 px. A result of zero or less makes createBitmap throw, which ends the share.
                Bitmap croppedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight() - (((View) v.getParent()).getHeight() + height));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                try {
                    String filePath = "/DCIM/Camera";
                    createImageFolder(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // insertImage stores the cropped bitmap in the media store and returns a content
                // URI string, which the share intents send as their stream.
                String url = MediaStore.Images.Media.insertImage(GlobalState.getInstance().context.getContentResolver(), croppedBitmap, "title", null);
                Uri uri = Uri.parse(url);


                Intent extShare = new Intent(Intent.ACTION_SEND);
                extShare.setType("image/*");
                // Lists every activity that accepts an image ACTION_SEND; the same list feeds the
                // adapter and the click listener, so the row the user picks maps to the same
                // ResolveInfo in both.
                ArrayList<ResolveInfo> resInfo = (ArrayList<ResolveInfo>) GlobalState.getInstance().activity.getPackageManager().queryIntentActivities(extShare, 0);
                if (text.isEmpty()) {
                    // The package com.dortevel.wizard gets its own default text and link. Other apps
                    // default to "Shared via <app name>" and their Play Store page.
                    if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")) {
                        text = GlobalState.getInstance().activity.getResources().getString(R.string.shareInstappy);
                    } else {
                        text = "Shared via " + GlobalState.getInstance().activity.getResources().getString(R.string.GRADLE_APP_NAME);
                    }
                }
                // With no link, the Play Store page of the running package is used, except for the
                // special package named above.
                if (link.isEmpty()) {
                    if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard")) {
                        link = "http://www.instappy.com";
                    } else {
                        link = "https://play.google.com/store/apps/details?id=" + GlobalState.getInstance().activity.getPackageName();
                    }
                }
                ShareTargetAdapter sta = new ShareTargetAdapter(GlobalState.getInstance().context, resInfo);

                AlertDialog.Builder builder = new AlertDialog.Builder(GlobalState.getInstance().activity);
                builder.setTitle(GlobalState.getInstance().context.getResources().getString(R.string.share));
                String finalLink = link;
                String finalText = text;
                Uri finalUri = uri;
                ScreenComponent finalScreenComp = screenComp;
                builder.setAdapter(sta, new ShareTargetClickListener(this, resInfo, finalScreenComp, finalLink, finalText, finalUri));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ((View) v.getParent()).setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        // Re-enabled after the finally block, whether the dialog opened or the share failed.
        v.setClickable(true);
    }

    /**
     * With a card, this copies the card's drawing cache, or draws the card onto a fresh ARGB_8888
     * bitmap when the copy throws, then trims radius + 2 px from every edge to drop the rounded
     * corners. For example, radius 6 on a 500×300 bitmap gives a 484×284 result starting at (8,
     * 8).
     */
    public Bitmap captureView(View view, CardView cardView) {
        Bitmap signature;
        if (cardView != null) {
            cardView.setDrawingCacheEnabled(true);
            cardView.buildDrawingCache();
            Bitmap myBitmap = null;
            try {
                myBitmap = Bitmap.createBitmap(cardView.getDrawingCache());
            } catch (Exception e) {
                myBitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
                cardView.draw(new android.graphics.Canvas(myBitmap));
            }

            signature = Bitmap.createBitmap(myBitmap, (int) cardView.getRadius() + 2, (int) cardView.getRadius() + 2, (int) (myBitmap.getWidth() - (cardView.getRadius() + 2) * 2), (int) (myBitmap.getHeight() - (cardView.getRadius() + 2) * 2));
        } else {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap myBitmap = null;
            try {
                myBitmap = view.getDrawingCache();
            } catch (NullPointerException npe) {
                myBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                cardView.draw(new android.graphics.Canvas(myBitmap));
            }
            // Without a card, the view's drawing-cache bitmap itself is returned, with no copy
            // made here.
            signature = myBitmap;
        }
        return signature;
    }

    /**
     * Maps an exact lower-case site name to its app package; any other name, including "google+"
     * without the space, returns an empty string, which callers treat as no package.
     */
    private String resolvePackageName(String siteName) {
        String pname = "";
        switch (siteName) {
            case "facebook":
                pname = "com.facebook.katana";
                break;
            case "twitter":
                pname = "com.twitter.android";
                break;
            case "instagram":
                pname = "com.instagram.android";
                break;
            case "pinterest":
                pname = "com.pinterest";
                break;
            case "google +":
                pname = "com.google.android.apps.plus";
                break;
            case "flickr":
                pname = "com.yahoo.mobile.client.android.flickr";
                break;
            case "quora":
                pname = "com.quora.android";
                break;
            case "tasty":
                pname = "com.queppelin.tastykhana";
                break;
            case "youtube":
                pname = "com.google.android.youtube";
                break;

        }
        return pname;
    }

    /**
     * Builds a URL for a social profile link and opens it, preferring the site's own app when a
     * package is known.
     */
    private void openSocialLink(View view, String actionData, String text, ScreenComponent screenComp) {
        try {
            String entityText = "";
            // Components of type 33 take a name from the subheading text; unless text is facebook
            // or twitter, that name replaces the argument, and it is empty for other component
            // types.
            if (screenComp.component.componentType == 33) {
                JSONObject subheadingObj = screenComp.componentJsonObject.getJSONObject("subheading");
                entityText = subheadingObj.optString("text");
            }

            if (!text.equalsIgnoreCase("facebook") && !text.equalsIgnoreCase("twitter")) {
                text = entityText;
            }
            String pckageName = "";
            if (!text.equalsIgnoreCase("")) {
                pckageName = resolvePackageName(text.toLowerCase());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!actionData.equalsIgnoreCase("")) {
                String id = actionData;
                // actionData may be "label,value": with two or more comma fields, the second is
                // both id and default URL, so "fb,acme" gives id "acme"; otherwise the whole
                // string is used.
                String urlField[] = actionData.split(",");
                String url = actionData;
                if (urlField != null && urlField.length > 1) {
                    url = urlField[1];
                    id = urlField[1];
                }
                try {
                    if (text.toLowerCase().contains("facebook")) {
                        if (id.contains("profile") && id.contains("id=")) {
                            String pId = id.substring(id.indexOf("id=") + 3);
                            url = "fb://profile/" + pId;
                        } else if (id.contains("page") && id.contains("id=")) {
                            String pId = id.substring(id.indexOf("id=") + 3);
                            url = "fb://page/" + pId;
                        } else if (id.contains("facebook.com") || id.contains("fb.com")) {
                            url = "fb://facewebmodal/f?href=" + id;
                        } else {
                            url = "fb://facewebmodal/f?href=https://www.facebook.com/" + id;
                        }
                    }
                    if (text.toLowerCase().contains("twitter")) {
                        if (id.substring(0, 1).contains("@")) {
                            id = id.substring(1);
                        }
                        if (!id.contains("twitter")) {
                            url = "http://www.twitter.com/" + id;
                        }
                    }
                    if (text.toLowerCase().contains("website")) {
                        if (!url.contains("http"))
                            url = "http://" + id;
                    }
                    intent.setData(Uri.parse(url));
                    if (!pckageName.equalsIgnoreCase("")) {
                        intent.setPackage(pckageName);
                    }
                    GlobalState.getInstance().context.startActivity(intent);
                } catch (Exception e) {
                    // If the app-targeted launch fails, the raw id is opened as a plain URI; if
                    // that also fails, the toast is shown.
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(id));
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GlobalState.getInstance().activity.startActivity(webIntent);
                    } catch (Exception f) {
                        Toast.makeText(GlobalState.getInstance().context, " Url is empty", Toast.LENGTH_SHORT).show();
                    }
                }
                try {
                    // Components of type 100 also send an analytics event whose action and label
                    // are both the heading text; any error here is ignored.
                    if (screenComp.component.componentType == 100) {
                        JSONObject headingObj = screenComp.componentJsonObject.getJSONObject("heading");
                        String headName = headingObj.optString("text");
                        GlobalState.getInstance().tracker.send(new HitBuilders.EventBuilder().setCategory("Android: Play Store").setAction(headName).setLabel(headName).build());
                    }
                } catch (Exception e) {

                }
            }
            view.setClickable(true);
        } catch (Exception e) {
            // Any earlier failure, such as a missing JSON key or a null component, still
            // re-enables a non-null view.
            if (view != null) {
                view.setClickable(true);
            }
        }


    }
}
