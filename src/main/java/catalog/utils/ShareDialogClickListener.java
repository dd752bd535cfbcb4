/*
 * Acts on the app the user picked in the share dialog, using the which index to look it up in
 * resInfo. If the package name matches Facebook, it hands off to Utility.shareLinkOnFacebook with
 * the current activity. Otherwise it builds an explicit ACTION_SEND intent carrying the text, the
 * link and the image stream, and starts it through a chooser.
 */
package catalog.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;

import java.util.ArrayList;

/**
 * A pick in the product's share dialog (which indexes resInfo, the list the dialog shows): the
 * Facebook app gets a link post, any other app the text, the link and the image.
 */
class ShareDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog's items must be listed in this same order, because which is used directly as an
     * index.
     */
    final ArrayList<ResolveInfo> resInfo;
    final String title;
    final String link;
    final String imageUrl;
    final String facebookText;
    final Uri imageUri;
    final String text;
    final String textLink;

    ShareDialogClickListener(ArrayList<ResolveInfo> resInfo, String title, String link, String imageUrl,
                             String facebookText, Uri imageUri, String text, String textLink) {
        this.resInfo = resInfo;
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
        this.facebookText = facebookText;
        this.imageUri = imageUri;
        this.text = text;
        this.textLink = textLink;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResolveInfo target = resInfo.get(which);
        // This is a substring test, so any package whose name contains this text takes the
        // Facebook path.
        if (target.activityInfo.packageName.contains("com.facebook.katana")) {
            Utility.shareLinkOnFacebook(GlobalState.getInstance().activity, title, link, imageUrl, facebookText);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Marks the share as starting a new task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The text and link are joined by a newline, so "T" and "L" become "T\nL".
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + textLink);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Names the exact activity that was picked, so the send goes only to that app.
            shareIntent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            shareIntent.setType("image/*");
            GlobalState.getInstance().activity.startActivity(Intent.createChooser(shareIntent,
                    GlobalState.getInstance().activity.getResources().getString(R.string.share)));
        }
    }
}
