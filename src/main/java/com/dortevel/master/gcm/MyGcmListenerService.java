/*
 * Each push payload becomes a system notification. Tapping it opens the payload's action_data as a
 * URI when action_tag is "2", and otherwise launches MainActivity with the action values and app
 * globals. The push thread and the image callback share the instance fields, so both write them
 * under a lock on the service. An image push copies the fields into locals and restores them in
 * the callback, because a later push may overwrite them before the download finishes. A payload
 * that fails to parse, or lacks a required key, is logged and shows nothing.
 */
package com.dortevel.master.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.instappy.tcb.R;
import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * Turns a push into a notification, reading a JSON string from the "message" extra. For layoutType
 * "1" the image is fetched first and the notification comes from onImageLoaded; other types notify
 * at once. The fields hold the push being shown.
 */
public class MyGcmListenerService extends GcmListenerService implements ImageLoadListener {

    String message, layoutType, heading, actionTag, actionData;
    /**
     * Set only in onImageLoaded, and read by showNotification only for layout "1"; it is null when
     * the download failed.
     */
    Bitmap image;

    @Override
    public void onMessageReceived(String from, Bundle extras) {
        try{

            String m = extras.getString("message");

            // A malformed payload throws JSONException here, and the outer catch logs it; message,
            // layoutType and heading are required in the same way.
            JSONObject pushObject = new JSONObject(m);
            synchronized (this) {
            message = pushObject.getString("message");
            layoutType = pushObject.getString("layoutType");
            heading = pushObject.getString("heading");
            // If either action key is missing, getString throws and both values fall back to "-1",
            // so a tag is never kept without its data.
            try{
                actionTag = pushObject.getString("action_tag");
                actionData = pushObject.getString("action_data");

                if(actionTag==null){
                    actionTag = "-1";
                    actionData = "-1";
                }
            } catch (Exception e){
                actionTag = "-1";
                actionData = "-1";
            }

            if (layoutType.equalsIgnoreCase("1")) {
                // An image push requires imageUrl; an empty or malformed URL is logged and no
                // notification is shown.
                String imageUrl = pushObject.getString("imageUrl");
                final String pushMessage = message;
                final String pushLayoutType = layoutType;
                final String pushHeading = heading;
                final String pushActionTag = actionTag;
                final String pushActionData = actionData;
                if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
                    try {
                        URL imageurl = new URL(imageUrl);
                        new ImageDownloadTask(new ImageLoadListener() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                // Runs on the main thread once the download ends; the lock stops
                                // another push from changing the fields between restoring them and
                                // building the notification.
                                synchronized (MyGcmListenerService.this) {
                                    message = pushMessage;
                                    layoutType = pushLayoutType;
                                    heading = pushHeading;
                                    actionTag = pushActionTag;
                                    actionData = pushActionData;
                                    MyGcmListenerService.this.onImageLoaded(bitmap);
                                }
                            }
                        }).execute(new URL[]{imageurl});
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any layoutType other than "1", compared ignoring case, notifies at once with no
                // image.
                showNotification();
            }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds and posts a notification from the current field values; callers hold the service
     * lock, so all the values belong to one push.
     */
    private void showNotification() {


        Intent intent ;

        // Tag "2" opens actionData as a URI in whichever app handles it; any other tag, including
        // the "-1" fallback, opens MainActivity with the tag, the data and the app's key, base URL
        // and name as extras.
        if(actionTag.equalsIgnoreCase("2")){
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(actionData));
        }
        else{
            intent = new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra("ACTION_TAG", actionTag);
            intent.putExtra("ACTION_DATA", actionData);
            intent.putExtra("appId", GlobalState.getInstance().apiKey);
            intent.putExtra("baseUrl",GlobalState.getInstance().baseUrl);
            intent.putExtra("appName",GlobalState.getInstance().appName);
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK discards
            // the existing task, so MainActivity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }


        // Each notification gets its own request code, so each keeps its own PendingIntent
        // and extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap icon = BitmapFactory.decodeResource(MyGcmListenerService.this.getResources(),
                R.mipmap.ic_launcher);
        NotificationCompat.Builder notificationBuilder;
        // Image pushes use the big-picture style with the downloaded image; other pushes use
        // big-text, so a long message is shown in full when expanded.
        if (layoutType.equalsIgnoreCase("1")) {
             notificationBuilder = new NotificationCompat.Builder(
                    this).setContentTitle(heading)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.notification_icon)
                     .setLargeIcon(icon)
                     .setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()))
                     .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image)
                            .setSummaryText(message))
                     .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);

        } else {
             notificationBuilder = new NotificationCompat.Builder(
                    MyGcmListenerService.this).setContentTitle(heading)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.notification_icon)
                     .setLargeIcon(icon)
                    .setSound(defaultSoundUri)
                     .setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()))
                     .setContentIntent(resultPendingIntent)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the database; posting with an id that is already shown replaces that
        // notification.
        notificationManager.notify( GlobalState.getInstance().database.getNotificationId(), notificationBuilder.build());

    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Also reached through the anonymous listener, after it has restored the push fields.
        image = bitmap;
        showNotification();
    }
}
