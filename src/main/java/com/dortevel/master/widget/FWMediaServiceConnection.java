/*
 * Builds and posts the audio player notification once the media service binds. It starts the
 * notification service through the bound service. It fills a custom RemoteViews layout with the
 * media URL, an app name and an icon bitmap, and stores the notification manager and view on the
 * controller. A tap opens MainActivity, carrying the current screen id except in one package, and
 * the play area fires an ACTION_PLAY broadcast named after the package. notificationShown is set
 * only at the end, so the play or pause state is drawn only from the second connection on.
 */
package com.dortevel.master.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.instappy.tcb.R;
import com.dortevel.master.activity.MainActivity;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.global.KilledNotificationService;
import com.dortevel.master.global.ServiceBinder;

class FWMediaServiceConnection implements ServiceConnection
{
    final FWMediaController controller;

    FWMediaServiceConnection(FWMediaController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder iBinder)
    {
        // The binder is cast to ServiceBinder, so this connection works only with a service that
        // returns that type.
        ServiceBinder binder = (ServiceBinder) iBinder;
        binder.service.startService(new Intent(GlobalState.getInstance().activity, KilledNotificationService.class));

        //creates views and intent for notifications.
        controller.notificationManager = (NotificationManager) GlobalState.getInstance().activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the icon and timestamp are set here. All visible text comes from the custom layout
        // that is assigned below as contentView.
        Notification notification = new Notification(R.drawable.audio_noti, null, System.currentTimeMillis());
        controller.notificationView = new RemoteViews(GlobalState.getInstance().activity.getPackageName(), R.layout.small_notification_layout);
        controller.notificationView.setTextViewText(R.id.audio_player_heading, controller.mediaUrl);

        // The com.dortevel.wizard package gets a fixed subheading and, below, no ACTION_TAG or
        // ACTION_DATA extras, so a tap only brings up MainActivity.
        if (GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard"))
        {
            controller.notificationView.setTextViewText(R.id.audio_player_subheading, "Demo Builder");
        }
        else
        {
            controller.notificationView.setTextViewText(R.id.audio_player_subheading, controller.getResources().getString(R.string.GRADLE_APP_NAME));
        }

        Intent notificationIntent = new Intent(GlobalState.getInstance().context, MainActivity.class);

        if(!GlobalState.getInstance().activity.getPackageName().equalsIgnoreCase("com.dortevel.wizard"))
        {
            notificationIntent.putExtra("ACTION_TAG", "1");
            // This reads screenNavigator.currentScreen, so outside that package a current screen
            // must be set by the time the service connects.
            notificationIntent.putExtra("ACTION_DATA", "" + GlobalState.getInstance().screenNavigator.currentScreen.screenId);
        }

        // FLAG_ACTIVITY_SINGLE_TOP delivers the intent to a MainActivity already on top of the
        // task instead of starting a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras with these.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(GlobalState.getInstance().activity, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //set background for notification
        Bitmap bitmap = controller.createIconBitmap();
        controller.notificationView.setImageViewBitmap(R.id.audio_player_background, bitmap);

        // The button state is set only when a notification was posted before. On the first
        // connection the layout's default button and heading stay, and neither flag is added.
        // mediaPlayer must be non-null whenever this branch runs.
        if (controller.notificationShown)
        {
            if (controller.mediaPlayer.isPlaying())
            {
                controller.notificationView.setImageViewResource(R.id.audio_status_button, R.drawable.notification_pause);
                controller.notificationView.setTextViewText(R.id.audio_status_heading, "Pause");
                notification.flags = notification.flags | Notification.FLAG_NO_CLEAR; //keep notification from being cleared
            }
            else
            {
                controller.notificationView.setImageViewResource(R.id.audio_status_button, R.drawable.play_button);
                controller.notificationView.setTextViewText(R.id.audio_status_heading, "Play");
                notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL; //cancel notification when clicked
            }
        }

        notification.contentView = controller.notificationView;
        notification.contentIntent = pendingNotificationIntent;
        notification.priority = Notification.PRIORITY_HIGH;

        //broadcast for the play/pause button
        Intent playIntent = new Intent(GlobalState.getInstance().activity.getPackageName() + ".ACTION_PLAY");
        PendingIntent playPause = PendingIntent.getBroadcast(GlobalState.getInstance().context, 100, playIntent, 0);
        // The click is attached after contentView was assigned. This works because contentView
        // refers to this same RemoteViews object and the notification is posted only afterwards.
        controller.notificationView.setOnClickPendingIntent(R.id.audio_press_play, playPause);

        // The fixed id 45678 makes each later connection replace this notification rather than add
        // another.
        controller.notificationManager.notify(45678, notification);

        controller.notificationShown = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName)
    {
        // do nothing
    }
}
