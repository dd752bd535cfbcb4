/*
 * Sends the captured card image to the share target the user picked in the dialog built by
 * ShareActionHandler.shareImage, using the clicked row to index resInfo. The Facebook app gets a
 * link post through the Facebook SDK share dialog when an app id is configured. Instagram gets the
 * image alone, and every other target gets the text, the link and the image. Each plain intent
 * names the chosen activity explicitly and is wrapped in a chooser titled with the share string.
 */
package com.dortevel.master.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.instappy.tcb.R;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

import org.json.JSONObject;

class ShareTargetClickListener implements DialogInterface.OnClickListener {
    final ShareActionHandler handler;
    final ArrayList resInfo;
    final ScreenComponent finalScreenComp;
    final String finalLink;
    final String finalText;
    final Uri finalUri;

    ShareTargetClickListener(ShareActionHandler shareactionhandler, ArrayList arraylist, ScreenComponent screencomponent, String s, String s1, Uri uri) {
        handler = shareactionhandler;
        resInfo = arraylist;
        finalScreenComp = screencomponent;
        finalLink = s;
        finalText = s1;
        finalUri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes resInfo directly, because the dialog rows follow that list's order.
        String pname = ((ResolveInfo)resInfo.get(which)).activityInfo.packageName;
        Log.e("PACKAGE", "" + ((ResolveInfo)resInfo.get(which)).activityInfo.name);
        if (pname.contains("com.facebook.katana")) {
            String appid = "";
            // The app id comes from a different string resource for the special host package than
            // for every other package; an empty id skips the SDK and sends the image by intent
            // instead.
            if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard"))
                appid = GlobalState.getInstance().activity.getResources().getString(R.string.app_idfb);
            else
                appid = GlobalState.getInstance().activity.getResources().getString(R.string.fbid);
            if (!appid.isEmpty()) {
                CallbackManager callbackManager = CallbackManager.Factory.create();
                com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(GlobalState.getInstance().activity);
                shareDialog.registerCallback(callbackManager, new ShareCallback(this));
                // When the SDK reports that a link share can't be shown, the click does nothing.
                if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                    try {
                        // The component JSON must contain "image", or the exception is caught and
                        // nothing is shared. The title falls back to GlobalState.appName when
                        // there is no heading text.
                        JSONObject componentObject = finalScreenComp.componentJsonObject;
                        JSONObject imgSourceObj = componentObject.getJSONObject("image");
                        String imageUrl =imgSourceObj.optString("image_url");
                        String title;
                        try {
                            JSONObject jsonObject = componentObject.getJSONObject("heading");
                            title = jsonObject.getString("text");
                        } catch (Exception ee) {
                            title = GlobalState.getInstance().appName;
                        }
                        // The post links to finalLink, previews the component's image_url and
                        // carries finalText as its description; the captured image is not attached
                        // here.
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(finalLink))
                                .setContentTitle(title)
                                .setImageUrl(Uri.parse(imageUrl))
                                .setContentDescription(finalText)
                                .build();
                        shareDialog.show(linkContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra("android.intent.extra.STREAM", finalUri);
                shareIntent.setPackage(pname);
                shareIntent.setClassName(pname, ((ResolveInfo)resInfo.get(which)).activityInfo.name);
                shareIntent.setType("image/*");
                GlobalState.getInstance().activity.startActivity(Intent.createChooser(shareIntent, GlobalState.getInstance().context.getResources().getString(R.string.share)));
            }

        } else if (pname.contains("instagram")) {
            // Instagram receives only the image stream, without the text or link.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra("android.intent.extra.STREAM", finalUri);
            shareIntent.setPackage(pname);
            shareIntent.setClassName(pname, ((ResolveInfo)resInfo.get(which)).activityInfo.name);
            shareIntent.setType("image/*");
            GlobalState.getInstance().activity.startActivity(Intent.createChooser(shareIntent, GlobalState.getInstance().context.getResources().getString(R.string.share)));

        } else {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append(finalText).append("\n").append(finalLink).toString());
            shareIntent.putExtra("android.intent.extra.STREAM", finalUri);
            shareIntent.setPackage(pname);
            shareIntent.setClassName(pname, ((ResolveInfo)resInfo.get(which)).activityInfo.name);
            shareIntent.setType("*/*");
            GlobalState.getInstance().activity.startActivity(Intent.createChooser(shareIntent, GlobalState.getInstance().context.getResources().getString(R.string.share)));
        }
    }

}
