/*
 * Video player screen built on ExoPlayer through a PlayerSession wrapper. It reads the MEDIA_URL
 * extra and opens it as a local file when the path contains the external storage directory, or as
 * a stream when the network is up; otherwise it shows a tap-to-retry error overlay. Playback
 * follows the lifecycle: onStart and onStop on API above 23, onResume and onPause at 23 and below.
 * Each stop releases the player after saving its position, so the next preparePlayer seeks back
 * there. errorState and needsPrepare are shared with VideoRetryClickListener, which uses them to
 * decide how to retry.
 */
package com.dortevel.master.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;
import com.instappy.tcb.R;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;
import com.dortevel.master.util.AudioPlaybackListener;
import com.dortevel.master.util.ExtractorRendererBuilder;
import com.dortevel.master.util.VideoMediaController;
import com.dortevel.master.widget.ChunkEventListener;
import com.dortevel.master.widget.PlaybackErrorListener;
import com.dortevel.master.widget.PlayerEventListener;
import com.dortevel.master.widget.PlayerSession;
import com.dortevel.master.widget.StateListener;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Formatter;
import java.util.Locale;

public class VideoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, AudioCapabilitiesReceiver.Listener, PlayerEventListener {
    /**
     * One cookie manager is shared by all instances; onCreate installs it as the process-wide
     * CookieHandler, so HTTP connections that consult the default handler store and send cookies
     * through it.
     */
    private static final CookieManager cookieManager = new CookieManager();
    private View shutter;
    private AspectRatioFrameLayout videoFrame;
    private SurfaceView surfaceView;
    /**
     * These are the same views as startDurationText and endDurationText, because both pairs are
     * looked up by the same ids.
     */
    private TextView startDurationView, endDurationView;
    private ProgressBar progressWheel;
    private TextView endDurationText;
    private TextView startDurationText;
    private SeekBar seekBar;
    private PlayerSession player;
    private FrameLayout progressContainer;
    private ImageView playButton;
    private FrameLayout backgroundView;
    private RelativeLayout controllersContainer;
    private FrameLayout rootView;
    private VideoMediaController mediaController;
    private ImageView cancelImage;
    /**
     * Package-private so that VideoRetryClickListener can show or hide the overlay and change its
     * message.
     */
    FrameLayout errorDialogue;
    TextView errorMessageView;
    StringBuilder formatBuilder;
    Formatter formatter;
    /**
     * Set to true when a session is built or playback fails, and cleared once prepare runs;
     * preparePlayer calls prepare only while it is true.
     */
    boolean needsPrepare;
    /**
     * Saved by releasePlayer and passed to seekTo when the next session is built; onNewIntent
     * resets it to 0 so a new video starts from the beginning.
     */
    private long playerPosition;
    private Uri mediaUri;
    /**
     * openMedia always sets this to 3; buildRendererBuilder accepts 0 to 3 and throws on any other
     * value.
     */
    private int contentType;
    private String audioLanguage;
    private String textLanguage;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    /**
     * These colors pair by index with thumbStates. ColorStateList uses the first state set that
     * matches the view, and the trailing empty set matches any state, so it acts as the fallback.
     */
    int[] thumbColors = {-1, -1, -3355444, -1};
    int[][] thumbStates = {{android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {-android.R.attr.state_enabled},
            new int[0]};

    //error handling
    int errorState = -1;

    static {
        // ACCEPT_ORIGINAL_SERVER only accepts cookies whose domain matches the server that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Lives exactly as long as player: preparePlayer creates it together with a new session, and
     * releasePlayer ends and clears it.
     */
    private AudioPlaybackListener playbackListener;

    // Activity lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoo);

        shutter = findViewById(R.id.shutter);
        rootView = (FrameLayout) findViewById(R.id.root);

        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // With this activity registered as the callback, surfaceCreated and surfaceDestroyed can
        // attach and detach the player's output surface.
        surfaceView.getHolder().addCallback(this);

        playButton = (ImageView) findViewById(R.id.button);
        backgroundView = (FrameLayout) findViewById(R.id.backgroundView);
        progressWheel = (ProgressBar) findViewById(R.id.progress_wheel);
        endDurationText = (TextView) findViewById(R.id.end_duration);
        startDurationText = (TextView) findViewById(R.id.start_duration);

        seekBar = (SeekBar) findViewById(R.id.seekbar);

        startDurationView = (TextView) findViewById(R.id.start_duration);
        endDurationView = (TextView) findViewById(R.id.end_duration);

        cancelImage = (ImageView) findViewById(R.id.cancelImage);
        errorDialogue = (FrameLayout) findViewById(R.id.error_dialogue);
        errorMessageView = (TextView) findViewById(R.id.error_msg);

        controllersContainer = (RelativeLayout) findViewById(R.id.controllers_container);

        // The controller drives the play button, seek bar and both time labels; it gets its player
        // later, in preparePlayer, once a session exists.
        mediaController = new SeekKeyMediaController(this);

        mediaController.initViews(playButton, seekBar, startDurationView, endDurationView, null, backgroundView);
        progressContainer = (FrameLayout) findViewById(R.id.progress_container);

        // A touch anywhere on the root toggles the controller through VideoTouchListener.
        rootView.setOnTouchListener(new VideoTouchListener(this));

        // setThumbTintList only exists from Lollipop on, so older versions replace the thumb with
        // an oval sized by dimension_15 and filled with the theme color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setSize(getResources().getDimensionPixelOffset(R.dimen.dimension_15), getResources().getDimensionPixelOffset(R.dimen.dimension_15));
            shape.setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getThemeColor()));
            seekBar.setThumb(shape);
        } else {
            ColorStateList colorStateList = new ColorStateList(thumbStates, thumbColors);
            seekBar.setThumbTintList(colorStateList);
        }

        // SRC_IN keeps the shape of the progress drawable but paints it entirely white.
        seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The manager is installed only if it is not already the default, so a recreated activity
        // leaves the existing handler in place.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // Registered here and unregistered in onDestroy; capability changes arrive at
        // onAudioCapabilitiesChanged.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
        audioCapabilitiesReceiver.register();

        cancelImage.setOnClickListener(new VideoCloseClickListener(this));

        // The error overlay itself acts as the retry button.
        errorDialogue.setOnClickListener(new VideoRetryClickListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent replaces the current video. The old player is released, its saved position
        // is discarded, and setIntent makes the next startPlayback read the new MEDIA_URL.
        releasePlayer();
        playerPosition = 0;
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and up an activity can stay visible in multi-window while paused, so playback
        // is tied to start and stop there; at 23 and below it is tied to resume and pause.
        if (Util.SDK_INT > 23) {
            startPlayback();
        }

        // When the app-wide controller's player is playing, that controller is only hidden here;
        // its playback is not paused.
        if (GlobalState.getInstance().mediaController != null) {
            if (GlobalState.getInstance().mediaController.mediaPlayer.isPlaying()) {
                GlobalState.getInstance().mediaController.hide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 24 and up this calls startPlayback again only when onStart left no player, for
        // example when the link was missing or the device was offline.
        if ((Util.SDK_INT <= 23 || player == null)) {
            startPlayback();
        }
    }

    final void startPlayback() {
        String mediaUrl = getIntent().getStringExtra("MEDIA_URL");
        // A null or empty URL leads to the "no link" overlay with errorState -1, which the retry
        // listener does not act on.
        if (mediaUrl != null && !mediaUrl.isEmpty()) {
            // Concatenating with "" turns the storage directory File into its path string, and a
            // URL containing that path is played without any network check.
            if (mediaUrl.contains("" + Environment.getExternalStorageDirectory())) {
                openMedia(Uri.parse(mediaUrl), false, mediaUrl);
            } else if (AppUtil.isNetworkConnected(VideoActivity.this)) {
                openMedia(Uri.parse(mediaUrl), false, mediaUrl);
            } else {
                errorDialogue.setVisibility(View.VISIBLE);
                errorMessageView.setText("Internet is not Available" + "\n\n" + "Tap to retry");
                errorState = 1;
                // needsPrepare is set so that a later retry through preparePlayer runs prepare.
                needsPrepare = true;
            }
        } else {
            errorDialogue.setVisibility(View.VISIBLE);
            errorMessageView.setText("There is no link to play");
            errorState = -1;
            needsPrepare = true;
        }
    }

    /**
     * Local paths become file URIs through Uri.fromFile, while other URLs keep the parsed URI. A
     * player is built only when none exists, so a call made while a player is live updates
     * mediaUri but does not affect current playback.
     */
    private void openMedia(Uri uri, boolean preferExtensions, String mediaUrl) {
        mediaUri = uri;
        contentType = 3;

        if (mediaUrl.contains("" + Environment.getExternalStorageDirectory())) {
            File file = new File(mediaUrl);
            Uri uri1 = Uri.fromFile(file);
            mediaUri = uri1;
        } else {
            mediaUri = uri;
        }
        audioLanguage = "";
        textLanguage = "";
        if (player == null) {
            preparePlayer(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            pausePlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This mirrors onStart, so on every API level each start of playback is paired with
        // exactly one release.
        if (Util.SDK_INT > 23) {
            pausePlayback();
        }
    }

    /**
     * The player is released rather than paused, and releasePlayer saves the position so playback
     * can resume there. The shutter covers the surface until onVideoSizeChanged hides it after the
     * next prepare.
     */
    private void pausePlayback() {
        releasePlayer();
        shutter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate; the player is released after it.
        audioCapabilitiesReceiver.unregister();
        releasePlayer();
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        // Any view that uses this activity as its click listener re-prepares playback and starts
        // it.
        preparePlayer(true);
    }

    // AudioCapabilitiesReceiver.Listener methods

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (player == null) {
            return;
        }

        // The session is rebuilt so its renderers pick up the new audio capabilities, and the
        // play-when-ready and backgrounded flags are carried over from the old session.
        boolean backgrounded = player.getBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        releasePlayer();

        preparePlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
    }

    // Internal methods
    private StateListener buildRendererBuilder() {
        // The user agent is built from the given name together with the app and platform versions.
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        // Values 0 through 3 all use the same extractor builder. Since openMedia always sets 3,
        // the throw is reached only if contentType is changed elsewhere.
        switch (contentType) {
            case 0:
            case 1:
            case 2:
            case 3:
                return new ExtractorRendererBuilder(this, userAgent, mediaUri);
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    /**
     * Builds a session only when none exists, then calls prepare only while needsPrepare is set.
     * The surface and play flag are applied on every call, so a call on a live player just
     * reattaches the surface and changes play or pause.
     */
    void preparePlayer(boolean playWhenReady) {
        if (player == null) {
            player = new PlayerSession(buildRendererBuilder());
            player.addListener(this);
            // Seeking before prepare makes playback start at the saved position, which is 0 for a
            // new video.
            player.seekTo(playerPosition);
            needsPrepare = true;

            // The controller is rewired on every new session because each release discards the
            // player it was bound to.
            mediaController.setMediaPlayer(player.getPlayerControl());
            mediaController.setEnabled(true);
            playbackListener = new AudioPlaybackListener();
            playbackListener.startSession();

            // One AudioPlaybackListener object is cast to three listener roles, so its class must
            // implement all three or these casts throw ClassCastException.
            player.addListener((PlayerEventListener) playbackListener);
            player.setChunkEventListener((ChunkEventListener) playbackListener);
            player.setPlaybackErrorListener((PlaybackErrorListener) playbackListener);
        }
        if (needsPrepare) {
            player.prepare();
            // Cleared right after prepare so that later calls do not prepare again; onPlayerError
            // sets it back to true.
            needsPrepare = false;
        }
        // Set on every call because surfaceCreated attaches the surface only when a player already
        // exists.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is read before release so that the next preparePlayer can seek back to
            // it.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;

            // Ending the session here keeps its lifetime matched to the player's, and the null
            // check above guards both.
            playbackListener.endSession();
            playbackListener = null;
        }
    }

    // PlayerEventListener implementation
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end of the media the controller switches its pause button to the audio_button
        // image, seeks to 0, pauses and shows itself, so the next play starts from the beginning.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            mediaController.getmPauseButton().setImageResource(R.drawable.audio_button);
            mediaController.mediaPlayer.seekTo(0);
            mediaController.mediaPlayer.pause();
            showController();
        }
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            // Buffering shows the progress spinner and hides the controls, idle shows the spinner,
            // and preparing and ready hide it; ended leaves it as it is.
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                if (progressContainer.getVisibility() == View.GONE) {
                    progressContainer.setVisibility(View.VISIBLE);
                }
                if (mediaController.isShowing()) {
                    mediaController.hide();
                }
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                if (progressContainer.getVisibility() == View.GONE) {
                    progressContainer.setVisibility(View.VISIBLE);
                }
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                if (progressContainer.getVisibility() == View.VISIBLE) {
                    progressContainer.setVisibility(View.GONE);
                }
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                if (progressContainer.getVisibility() == View.VISIBLE) {
                    progressContainer.setVisibility(View.GONE);
                }
                break;
            default:
                text += "unknown";
                break;
        }
        // Each state change is logged at error level under the "VIDEO" tag, for example
        // "playWhenReady=true, playbackState=ready".
        Log.e("VIDEO", text);
    }

    @Override
    public void onPlayerError(Exception e) {
        // errorString is filled only for DRM and decoder-initialization failures and stays null
        // for everything else; it is passed to handleErrorMessage at the end.
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException drmUnsupportedException = (UnsupportedDrmException) e;
            // Below API 18 any DRM error reports that DRM is not supported; from 18 on, the reason
            // decides between unsupported-scheme and unknown.
            errorString = getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                    : (drmUnsupportedException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown));
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            // When no decoder name is set, the cause chooses between a decoder query failure, a
            // missing secure decoder and no decoder for the MIME type; when a name is set, the
            // instantiating-decoder message is used.
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            } else {
                errorString = getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        }
        // Only exceptions whose text contains these two phrases make the overlay visible. Every
        // error still sets errorState 2 and needsPrepare, so a tap on a visible overlay prepares
        // again once the device is online.
        if (e.toString().contains("Response code: 403")) {
            errorMessageView.setText("There was a problem with the network" + "\n" +
                    "[403]" + "\n\n" + "Tap to retry");
            errorDialogue.setVisibility(View.VISIBLE);
        } else if (e.toString().contains("Unable to connect")) {
            errorMessageView.setText("There was a problem with the network" + "\n" +
                    "Unable to connect" + "\n\n" + "Tap to retry");
            // Only the "Unable to connect" case also gives the overlay this background color.
            errorDialogue.setBackgroundColor(AppUtil.safeParseColor("#50000000"));
            errorDialogue.setVisibility(View.VISIBLE);
        }
        errorState = 2;
        needsPrepare = true;
        handleErrorMessage(errorString);
    }

    private void handleErrorMessage(String errorString) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        shutter.setVisibility(View.GONE);
        // Display aspect is width × pixel ratio ÷ height; for example 1920 × 1.0 ÷ 1080 ≈ 1.78. A
        // height of 0 falls back to 1 and avoids dividing by zero.
        float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;

        videoFrame.setAspectRatio(aspectRatio);
    }

    // User controls
    final void toggleController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            showController();
        }
    }

    private void showController() {
        mediaController.show(3000);
    }

    // SurfaceHolder.Callback implementation
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface may appear before or after the player exists; this covers the case where the
        // player is already there, and preparePlayer covers the other.
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (player != null) {
            // Clearing the surface before it is destroyed keeps the player from rendering into a
            // surface that no longer exists.
            player.clearSurface();

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the controls container spans the full screen height and the close image is
        // hidden; in portrait it uses the dimension_250 height and shows the close image.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controllersContainer.getLayoutParams().height = AppUtil.getScreenHeight();
            cancelImage.setVisibility(View.GONE);
        } else {
            controllersContainer.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.dimension_250);
            cancelImage.setVisibility(View.VISIBLE);
        }
    }
}
