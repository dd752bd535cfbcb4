/*
 * Custom playback controls for a video. The host passes in the child views through initViews and a
 * player through setMediaPlayer. After that, show and hide toggle the control views, and a handler
 * carries progress-update and delayed-hide messages. initViews must run before show, hide or
 * stringForTime, because those methods use the views and the formatter it sets up. Progress is
 * kept on a 0 to 1000 scale derived from the player's position and duration.
 */
package com.dortevel.master.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.instappy.tcb.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoMediaController extends RelativeLayout {
    /**
     * Must be set before doPauseResume is called; while it is null, updateProgress returns 0
     * without touching the views.
     */
    public MediaController.MediaPlayerControl mediaPlayer;

    ImageView pauseButton;
    ProgressBar progressBar;
    TextView currentTimeView;
    TextView endTimeView;
    ImageView ffwdButton;

    private CharSequence playDescription;
    private CharSequence pauseDescription;
    /**
     * While true, updateProgress leaves the bar and time labels unchanged and returns 0.
     */
    boolean dragging;
    /**
     * Lets show and hide change visibility only on a real change of state.
     */
    boolean showing;
    /**
     * Kept for callers through the getters; nothing in this class reads this field or componentId.
     */
    private int screenId;
    private int componentId;

    StringBuilder formatBuilder;
    Formatter formatter;
    FrameLayout controllerLayout;

    private SeekBar.OnSeekBarChangeListener seekListener = new VideoSeekBarListener(this);

    /**
     * Built around this controller; show sends it message code 2 and schedules code 1, and hide
     * removes code 2.
     */
    final Handler handler = new VideoHandler(this);
    private android.view.View.OnClickListener clickListener = new VideoPlayClickListener(this);

    public VideoMediaController(Context context) {
        super(context);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mediaPlayer = player;
        updatePausePlay();
    }

    public void initViews(ImageView pauseButton, ProgressBar progressBar,
                          TextView currentTimeView, TextView endTimeView,
                          ImageView ffwdButton, FrameLayout controllerLayout) {
        this.pauseButton = pauseButton;
        this.progressBar = progressBar;
        this.currentTimeView = currentTimeView;
        this.endTimeView = endTimeView;
        this.ffwdButton = ffwdButton;
        this.controllerLayout = controllerLayout;

        initControls();
    }

    private void initControls() {

        Resources res = getContext().getResources();
        playDescription = res.getText(R.string.lockscreen_transport_play_description);
        pauseDescription = res.getText(R.string.lockscreen_transport_pause_description);

        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(clickListener);
        }

        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Primary and secondary progress both use this 0 to 1000 scale.
            progressBar.setMax(1000);
            formatBuilder = new StringBuilder();
            // The formatter exists only when a progress bar was given, and stringForTime depends
            // on it.
            formatter = new Formatter(formatBuilder, Locale.getDefault());
        }
    }

    public void hide() {
        if (showing) {
            currentTimeView.setVisibility(View.GONE);

            if (endTimeView != null)
                endTimeView.setVisibility(View.GONE);

            if (ffwdButton != null)
                ffwdButton.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            // The pause button is set to INVISIBLE rather than GONE, so it keeps its place in the
            // layout.
            pauseButton.setVisibility(View.INVISIBLE);
            controllerLayout.setVisibility(View.GONE);

            try {
                // 2: progress update message
                handler.removeMessages(2);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }
            showing = false;
        }
    }

    /**
     * Returns the position in milliseconds, or 0 when there is no player or a drag is in progress.
     * Example: position 30000 of duration 120000 gives 1000L * 30000 / 120000 = 250 on the bar.
     */
    final int updateProgress() {
        if (mediaPlayer == null || dragging) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            // A zero or negative duration leaves the bar where it was and avoids division by zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // The buffer percentage runs from 0 to 100 and is scaled by 10 onto the bar's range,
            // so 40 percent becomes 400.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (endTimeView != null)
            endTimeView.setText(stringForTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(stringForTime(position));

        if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
        }

        return position;
    }

    public void doPauseResume() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }

        updatePausePlay();
    }

    /**
     * Shows the pause icon while the player is playing and the play icon otherwise, each with
     * matching accessibility text. Any exception from the player is swallowed, which leaves the
     * icon as it was.
     */
    final void updatePausePlay() {
        if (pauseButton == null) return;

        try {
            if (mediaPlayer.isPlaying()) {
                pauseButton.setImageResource(R.drawable.pausebutton);
                pauseButton.setContentDescription(pauseDescription);
            } else {
                pauseButton.setImageResource(R.drawable.playbutton);
                pauseButton.setContentDescription(playDescription);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "1:02:05"; 125000 ms
     * has no hours and gives "02:05".
     */
    final String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The formatter appends to formatBuilder, so clearing it keeps earlier results out of this
        // one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
                seconds).toString() : formatter.format("%02d:%02d", minutes,
                seconds).toString();
    }

    /**
     * A timeout of 0 leaves the controls up with no hide scheduled. Any other value replaces a
     * pending hide with one sent after that many milliseconds.
     */
    public void show(int timeout) {
        if (!showing) {

            if (endTimeView != null)
                endTimeView.setVisibility(View.VISIBLE);
            if (ffwdButton != null)
                ffwdButton.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            currentTimeView.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            controllerLayout.setVisibility(View.VISIBLE);

            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            showing = true;
        }
        // This runs on every call, even when the controls are already showing, so the icon and the
        // progress message are refreshed each time.
        updatePausePlay();

        // 2: progress update message
        handler.sendEmptyMessage(2);

        if (timeout != 0) {
            // 1: hide message, sent after the timeout
            handler.removeMessages(1);
            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public int getComponentId() {
        return componentId;
    }

    public ImageView getmPauseButton() {
        return pauseButton;
    }
}
