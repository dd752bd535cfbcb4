/*
 * Drives inline playback controls for an FWAudio player: a play/pause image, a time label and a
 * progress bar, all found inside an anchor view. The expected call order is attach, which binds
 * the views and builds the time formatter, then setMediaPlayer, which refreshes the button and
 * calls show. show sends messages to FWMediaControllerHandler, what 2 at once and what 1 after the
 * timeout, and hide drops pending what-2 messages. syncProgress maps the player's position and
 * buffer level onto the progress bar and the time label. Every play-button refresh also binds
 * KilledNotificationService.
 */
package com.dortevel.master.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.global.KilledNotificationService;
import com.dortevel.master.util.AppUtil;

import java.util.Formatter;
import java.util.Locale;

public class FWMediaController extends RelativeLayout
{
    private Context context;
    private View selfView;
    private CharSequence playDescription;
    private CharSequence pauseDescription;
    /**
     * Set by the constructors.
     */
    private boolean showControls;
    private boolean ready;
    private ImageButton skipButton;
    private ImageButton forwardButton;
    private int screenId;
    private int componentId;
    private ProgressBar progressBar;
    private boolean playerPaused;
    private boolean userSeeking;
    public View anchorView;
    NotificationManager notificationManager;
    ImageView playButton;
    TextView currentTimeView;
    RemoteViews notificationView;
    FWAudio audio;
    StringBuilder formatBuilder;
    Formatter formatter;
    FrameLayout bufferingFrame;
    String mediaUrl;
    /**
     * Public so that other classes can assign or read the player directly. Most methods here
     * expect it to be set through setMediaPlayer.
     */
    public MediaController.MediaPlayerControl mediaPlayer;
    /**
     * True from the first show with an anchor until hide is called.
     */
    boolean shown;
    int hideDelay = 0;
    /**
     * Cleared by cancelNotification.
     */
    public boolean notificationShown = false;
    /**
     * These listeners are created once per instance and reused by every bindViews call.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new FWMediaSeekBarListener(this);
    private OnClickListener clickListener = new FWMediaControllerClickListener(this);

    public FWMediaController(Context context){
        this(context, true);
    }
    /**
     * Inflation constructor. Unlike the other two, it sets selfView and ready.
     */
    public FWMediaController(Context context, AttributeSet attrs){
        super(context, attrs);
        this.selfView = this;
        this.context = context;
        this.showControls = true;
        this.ready = true;
    }

    /**
     * Programmatic constructor. The one-argument form delegates here with showControls true.
     */
    public FWMediaController(Context context, boolean showControls){
        super(context);
        this.context = context;
        this.showControls = showControls;
    }

    public void attach(View anchor, FWAudio audioPlayer, ProgressBar mediaProgressBar, FrameLayout buffering, String url)
    {

        // With FOCUS_AFTER_DESCENDANTS, this layout takes focus only when no child wants it.
        // requestFocus is then tried on the controller.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
        this.audio = audioPlayer;
        this.bufferingFrame = buffering;
        this.mediaUrl = url;
        this.anchorView = anchor;
        this.progressBar = mediaProgressBar;
        // bindViews searches the anchor, not this layout, so the play button and time label must
        // be inside the anchor.
        bindViews(anchor);
    }
    private void bindViews(View parent)
    {
        Resources res = this.context.getResources();
        playDescription = res.getText(R.string.lockscreen_transport_play_description);
        pauseDescription = res.getText(R.string.lockscreen_transport_pause_description);
        // Either view is null when the anchor lacks the id. syncProgress, show and
        // updatePlayButton check for null before using them.
        playButton = (ImageView) parent.findViewById(R.id.playButton);
        currentTimeView = (TextView) parent.findViewById(R.id.duration);
        if (playButton != null)
        {
            playButton.requestFocus();
            playButton.setOnClickListener(clickListener);
        }
        if (progressBar != null)
        {
            if (progressBar instanceof SeekBar)
            {
                SeekBar seeker = (SeekBar) progressBar;
                // Only a SeekBar can be dragged, so a plain progress bar gets no change listener.
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Progress uses a 0..1000 scale.
            progressBar.setMax(1000);
        }
        // formatTime needs formatBuilder and formatter, with or without a progress bar.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());


    }
    /**
     * Created with the instance, before attach, so show and hide can post to it at any time.
     */
    Handler progressHandler = new FWMediaControllerHandler(this);

    /**
     * Returns the current position in ms, or 0 when there is no player or the user is seeking.
     * Example: position 30000 of duration 120000 gives a bar value of 1000 * 30000 / 120000 = 250.
     */
    final int syncProgress()
    {
        int progress = 0;
        if (mediaPlayer == null || userSeeking)
        {
            return progress;
        }
        progress = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (progressBar != null)
        {
            // A duration of 0 or less leaves the bar where it was, which avoids dividing by zero.
            if (duration > 0)
            {
                // The 1000L makes the product a long. As an int, 1000 * position would overflow
                // once position passes 2147483 ms, about 36 minutes.
                long pos = 1000L * progress / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage, 0 to 100, times 10 fits the bar's scale: 45 percent gives
            // 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (currentTimeView != null)
        {
            currentTimeView.setText(formatTime(progress));
        }
        if(mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration())
        {
        }
        return progress;
    }
    /**
     * Marks the controls as shown once, then refreshes the button and restarts the what-2
     * messages. A timeout of 0 schedules no what-1 message and leaves any pending one in place.
     * Any other timeout replaces a pending what-1 with one due after that many ms.
     */
    public void show(int timeout)
    {
        if (!shown && (anchorView != null))
        {
            if (playButton != null)
            {
                playButton.requestFocus();
            }
            shown = true;
        }
        updatePlayButton();
        // Removing before sending keeps only one what-2 message queued when show is called
        // repeatedly.
        progressHandler.removeMessages(2);
        progressHandler.sendEmptyMessage(2);
        Message msg = progressHandler.obtainMessage(1);
        if (timeout != 0)
        {
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(msg, timeout);
        }
    }
    /**
     * mediaPlayer must be non-null here, because this method has no guard. The button is refreshed
     * after the state change so that it shows the new state.
     */
    public void togglePlayPause()
    {
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
        else
        {
            mediaPlayer.start();
        }
        updatePlayButton();
    }
    /**
     * Picks the icon and accessibility text from isPlaying. Any exception, including one from a
     * null mediaPlayer, is swallowed, which leaves the icon as it was and skips the service bind.
     */
    final void updatePlayButton()
    {
        if (playButton != null)
        {
            try
            {
                if (mediaPlayer.isPlaying())
                {
                    playButton.setImageResource(R.drawable.pause_btn);
                    playButton.setContentDescription(pauseDescription);
                }
                else
                {
                    playButton.setImageResource(R.drawable.audio_button);
                    playButton.setContentDescription(playDescription);
                }
                // Binds again on every refresh, each time with a new FWMediaServiceConnection.
                bindNotificationService();
            }
            catch (Exception e)
            {
            }
        }
    }
    public void setMediaPlayer(MediaController.MediaPlayerControl player)
    {
        this.mediaPlayer = player;
        updatePlayButton();
        // The 3000 ms timeout means a what-1 message follows three seconds after the player is
        // set.
        show(3000);
    }
    @Override
    public void setEnabled(boolean enabled)
    {
        // Passes the enabled state to each button that is present before changing this layout
        // itself.
        if (playButton != null)
        {
            playButton.setEnabled(enabled);
        }
        if (skipButton != null)
        {
            skipButton.setEnabled(enabled);
        }
        if (forwardButton != null)
        {
            forwardButton.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
    public void setScreenId(int screenId)
    {
        this.screenId = screenId;
    }
    public int getScreenId()
    {
        return screenId;
    }
    public void setComponentId(int componentId)
    {
        this.componentId = componentId;
    }
    public int getComponentId()
    {
        return componentId;
    }
    /**
     * Formats ms as mm:ss under one hour and h:mm:ss from one hour up. 65000 gives "01:05".
     * 3725000 gives 3725 s, which splits into 1 h, 2 min and 5 s, so "1:02:05".
     */
    final String formatTime(int timeMs)
    {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The formatter appends into formatBuilder, so the builder is emptied first. Otherwise the
        // previous time would stay in front of the new one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d",
                new Object[]{Integer.valueOf(hours),
                        Integer.valueOf(minutes),
                        Integer.valueOf(seconds)}).toString()
                : formatter.format("%02d:%02d",
                new Object[] { Integer.valueOf(minutes),
                        Integer.valueOf(seconds) }).toString();
    }
    public ImageView getmPauseButton()
    {
        return playButton;
    }
    public TextView getCurrentTime()
    {
        return currentTimeView;
    }
    /**
     * Returns the controls to the stopped state: play icon, position 0, player paused,
     * notification cancelled, the audio view's rootView visible and the buffering frame hidden.
     * playButton, audio and bufferingFrame come from attach, so attach must have run first.
     */
    public void resetPlayback() {
        playButton.setImageResource(R.drawable.audio_button);
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
        }
        cancelNotification();
        this.audio.findViewById(R.id.rootView).setVisibility(View.VISIBLE);
        if(bufferingFrame.getVisibility() == View.VISIBLE) {
            bufferingFrame.setVisibility(View.GONE);
        }

    }

    /**
     * Stops the progress updates until the next show().
     */
    public void hide()
    {
        shown = false;
        progressHandler.removeMessages(2);
    }

    public void setPlayerPaused(boolean playerPaused) {
        this.playerPaused = playerPaused;
    }

    public boolean isPlayerPaused() {
        return playerPaused;
    }

    public void bindNotificationService()
    {
        FWMediaServiceConnection mServiceConn = new FWMediaServiceConnection(this);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        GlobalState.getInstance().activity.bindService(new Intent(GlobalState.getInstance().activity, KilledNotificationService.class), mServiceConn, GlobalState.getInstance().activity.BIND_AUTO_CREATE);
    }

    /**
     * Makes a square bitmap 150 dp wide, filled with the theme colour passed through
     * AppUtil.shadeColor with 0. Adding 0.5 before the int cast rounds to the nearest pixel:
     * density 2.0 gives 300 px, and 1.5 gives 225.5, which becomes 225.
     */
    final Bitmap createIconBitmap() {
        int dimensionInDp = 150;
        float density = getContext().getResources().getDisplayMetrics().density;
        int dimensionInPixel = (int) (dimensionInDp * density + 0.5f);

        Bitmap bitmap = Bitmap.createBitmap(dimensionInPixel, dimensionInPixel,
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int pressedColor = AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor());
        int color = AppUtil.shadeColor(0, pressedColor);
        paint.setColor(color);
        canvas.drawRect(0, 0, dimensionInPixel, dimensionInPixel, paint);
        return bitmap;
    }

    public void cancelNotification() {
        if(notificationManager != null) {
            // NotificationManager.cancelAll removes every notification this app has posted, not
            // just the player's. With no manager set, nothing happens and notificationShown stays
            // unchanged.
            notificationManager.cancelAll();
            notificationShown = false;
        }
    }
}
