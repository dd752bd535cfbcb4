/*
 * Turns a pushed cloud message into a system notification. onHandleIntent reads the JSON in the
 * "message" extra into the heading, message and layoutType fields, and sendNotification reads them
 * afterwards, so they must be set before it runs. For layout type "1" with an image URL, sending
 * waits: an ImageLoadRunnable is posted to the main looper, and onImageLoaded stores the returned
 * bitmap before calling sendNotification, which shows it in big-picture style. Every other layout
 * type is sent at once as expandable text.
 */
package catalog.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import catalog.listener.NotificationImageLoaded;
import catalog.utils.Utility;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.instappy.tcb.R;
import com.dortevel.master.activity.MainActivity;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class GcmIntentService extends IntentService implements NotificationImageLoaded {
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder notification;
    private static final String MESSAGE = "message";
    /**
     * Text, layout choice and title of the current push; each handled intent overwrites them and
     * sendNotification reads them.
     */
    private String message;
    private String layoutType;
    private String heading;
    public Bitmap bigBitmap = null;
    /**
     * Image for the big-picture layout; it stays null until onImageLoaded sets it.
     */
    private Bitmap bitmap = null;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @SuppressWarnings("deprecation")
    private void sendNotification() {

        // Tapping opens MainActivity in a new task that replaces any existing one;
        // FLAG_ACTIVITY_NEW_TASK is needed because a service is not an activity, and CLEAR_TASK
        // only takes effect together with it.
        Intent notifyIntent = new Intent(getBaseContext(),MainActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Each notification gets its own request code, so each keeps its own PendingIntent;
        // FLAG_ONE_SHOT lets each fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        android.net.Uri soundUri = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = null;
        // Layout "1" shows the loaded bitmap expanded under the title, with the message as
        // summary; the accent colour comes from the "theme_color" preference.
        if(layoutType.equalsIgnoreCase("1")){
            builder = new NotificationCompat.Builder(this).setContentTitle(heading).setContentText(message).setLargeIcon(icon).
                    setColor(Color.parseColor(Utility.getAppPreferences(getApplicationContext()).getString("theme_color", ""))).
                    setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message)).setSound(soundUri).setAutoCancel(true).setContentIntent(pendingIntent);
        }else{
            // Any other layout shows the full message when expanded, with no image.
            builder = new NotificationCompat.Builder(this).setContentTitle(heading).
                    setContentText(message).setAutoCancel(true).setLargeIcon(icon)
                    .setSound(soundUri).setColor(Color.parseColor(Utility.getAppPreferences(getApplicationContext()).getString("theme_color", ""))).
                            setContentIntent(pendingIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // notify replaces a notification already showing with the same id, so the id from
        // Utility.getCurrentNotificationId decides whether pushes stack or overwrite.
        notificationManager.notify(Utility.getCurrentNotificationId(getBaseContext()), builder.build());
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // This stores the bitmap and posts the image notification.
        this.bitmap = bitmap;
        sendNotification();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        Log.e("###TAG", "###pushrecivedIntentservice");
        // Intents with no extras are skipped entirely.
        if (!extras.isEmpty()) {

            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Only a non-empty "message" extra is parsed; it must be a JSON object with
                // message, layoutType and heading keys, or getString throws and the outer catch
                // drops the push without a notification.
                if (extras.getString(MESSAGE) != null && !extras.getString(MESSAGE).isEmpty()) {
                    try {
                        String notification = extras.getString(MESSAGE);
                        JSONObject json = new JSONObject(notification);
                        String url;
                        message = json.getString("message");
                        layoutType = json.getString("layoutType");
                        heading = json.getString("heading");
                        if(layoutType.equalsIgnoreCase("1")){
                            url = json.getString("imageUrl");
                            // An empty imageUrl, or one that URL rejects, posts no notification at
                            // all, since the text layout is only sent in the else branch.
                            if (url != null && !url.equalsIgnoreCase("")) {
                                URL myFileUrl = null;
                                try {
                                    myFileUrl = new URL(url);
                                    // The image load starts on the main looper; the notification
                                    // is posted when the image arrives.
                                    new Handler(Looper.getMainLooper()).post(new ImageLoadRunnable(this, myFileUrl));
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            sendNotification();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every intent with extras, whatever its message type and whether parsing
            // succeeded.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
