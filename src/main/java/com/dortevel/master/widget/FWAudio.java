/*
 * An audio row that plays a component's audio_url through one player session and one media
 * controller, both kept in GlobalState and shared by every row. On attach it walks up parentDepth
 * parents to its ScreenComponent, reads the URL and heading, and tints its button and seek bar
 * with the theme primary color. It reattaches the controller when that controller's screen and
 * component ids match this row. startPlayback discards the previous controller and session, binds
 * a new controller to this row, and calls preparePlayer to build, prepare and start a session. The
 * row then follows player state to show or hide buffering and to rewind at the end, and pauses on
 * a permanent audio focus loss.
 */
package com.dortevel.master.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.util.Util;
import com.instappy.tcb.R;
import com.dortevel.master.StyleableAttrs;
import com.dortevel.master.base.ScreenComponent;
import com.dortevel.master.global.GlobalState;
import com.dortevel.master.util.AppUtil;
import com.dortevel.master.util.AudioPlaybackListener;
import com.dortevel.master.util.ExtractorRendererBuilder;

import org.json.JSONObject;

public class FWAudio extends FrameLayout implements AudioManager.OnAudioFocusChangeListener, AudioCapabilitiesReceiver.Listener, PlayerEventListener {

	public String textType = null;
	public int parentDepth = 0; // Depth
	public String dataKey = null;
	/**
	 * Set after the controller rewinds and pauses, either at the end of playback or when the
	 * player goes idle without a network.
	 */
	private boolean pausedAtEnd = false;
	private AudioPlaybackListener playbackListener;
	/**
	 * Guards onAudioFocusChange so that a permanent loss pauses only once. It is set true when
	 * focus is requested in setupPlayer or when startPlayback finds a network.
	 */
	boolean hasAudioFocus = false;
	ScreenComponent componentHolder;
	/**
	 * True from the creation of a session until its first prepare(), so prepare runs once per
	 * session even if preparePlayer is called again.
	 */
	private boolean rendererReady;
	Uri audioUri;
	int contentType;
	String fileExtension;
	View rootView;
	AudioManager audioManager;
	ImageView playButton;
	ProgressBar seekBar;
	/**
	 * Paired by index with thumbStates: enabled, pressed, disabled, then the empty default set.
	 * ColorStateList takes the first entry that matches, so the empty set has to stay last.
	 */
	int[] thumbColors = { 0xFF000000, 0xFF000000, 0xFFCCCCCC, 0xFF000000 };
	int[][] thumbStates = new int[][] { { android.R.attr.state_enabled }, { android.R.attr.state_pressed }, { -android.R.attr.state_enabled }, new int[] {} };
	/**
	 * Position passed to seekTo on each newly built session.
	 */
	int savedPosition = 0;
	FrameLayout bufferingView;
	private View parentView;
	String audioUrl;
	String headingText;

	public FWAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FWAudio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public FWAudio(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		setupPlayer();

	}

	private void setupPlayer() {

		parentView = this;

		for (int count = 0; count < parentDepth; count++) {
			View v = (View) parentView.getParent();
			parentView = v;
		}

		try {

			// Any failure here, such as a missing dataKey object or heading, is swallowed and
			// leaves audioUrl and/or headingText null; a null audioUrl then skips URI setup below.
			componentHolder = (ScreenComponent) parentView.getTag();

			if (componentHolder != null) {
				audioUrl = componentHolder.componentJsonObject.optJSONObject(dataKey).optString("audio_url");
				JSONObject headingTag = componentHolder.componentJsonObject.optJSONObject("heading");
				headingText = headingTag.optString("text");
			}

		} catch (Exception e) {
		}

		// These child ids must exist in this view's layout, because the calls that follow are
		// outside any try.
		rootView = (View) findViewById(R.id.rootView);

		FrameLayout button_container = (FrameLayout) findViewById(R.id.button_container);

		// The same oval instance becomes the background of both the button container and the
		// buffering view, giving both the same primary-colored circle.
		ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
		mDrawable.setIntrinsicHeight(50);
		mDrawable.setIntrinsicWidth(50);
		mDrawable.setBounds(new Rect(0, 0, 40, 40));
		mDrawable.getPaint().setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));

		button_container.setBackground(mDrawable);
		seekBar = (ProgressBar) findViewById(R.id.seekbar);

		bufferingView = (FrameLayout) findViewById(R.id.bufferingView);
		bufferingView.setBackground(mDrawable);

		playButton = (ImageView) findViewById(R.id.playButton);

		// Thumb tint lists arrived in API 21, so older devices get a primary-colored oval as the
		// thumb instead. The seekbar view must be a SeekBar for either branch's cast.
		if (Build.VERSION.SDK_INT < 21) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setSize(getResources().getDimensionPixelOffset(R.dimen.dimension_15), getResources().getDimensionPixelOffset(R.dimen.dimension_15));
			drawable.setColor(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()));

			((SeekBar) seekBar).setThumb(drawable);

		} else {
			// Enabled and pressed take the primary color, disabled stays light gray, and the
			// default state keeps black.
			thumbColors[0] = AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor());
			thumbColors[1] = AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor());
			thumbColors[2] = 0xFFCCCCCC;
			ColorStateList myList = new ColorStateList(thumbStates, thumbColors);
			((SeekBar) seekBar).setThumbTintList(myList);

		}

		// SRC_IN keeps the progress drawable's shape and replaces its color with the primary
		// color.
		seekBar.getProgressDrawable().setColorFilter(AppUtil.safeParseColor(GlobalState.getInstance().database.getPrimaryColor()), PorterDuff.Mode.SRC_IN);

		seekBar.setFocusable(false);

		// SoundCloud URLs, and a missing URL, skip URI setup, leaving audioUri null for them. An empty fileExtension
		// makes inferContentType fall back to the URI's last path segment.
		if (audioUrl != null && !audioUrl.contains("soundcloud.com")) {
			audioUri = Uri.parse(audioUrl);
			contentType = inferContentType(audioUri, "");
			contentType = Util.TYPE_OTHER;
			fileExtension = "";
		}

		// True for example when the row playing the shared audio is attached again. Because
		// audioManager is cached, focus is requested at most once per view instance here.
		if (GlobalState.getInstance().mediaController != null && componentHolder != null && GlobalState.getInstance().mediaController.getScreenId() == GlobalState.getInstance().screenNavigator.currentScreen.screenId && GlobalState.getInstance().mediaController.getComponentId() == componentHolder.component.componentId) {

			if (audioManager == null) {
				audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

				audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				hasAudioFocus = true;
			}

			GlobalState.getInstance().mediaController.attach((View) findViewById(R.id.media_controller), this, seekBar, bufferingView, headingText);

		}

		// Shows the controller when the shared player is playing or has a position past 0. Any
		// exception, such as from a missing controller or player, is swallowed and nothing is
		// shown.
		try {
			if ((GlobalState.getInstance().mediaController != null && GlobalState.getInstance().mediaController.mediaPlayer.isPlaying()) || GlobalState.getInstance().mediaController.mediaPlayer.getCurrentPosition() > 0) {

				GlobalState.getInstance().mediaController.show(0);
			}

		} catch (Exception e) {
		}

		rootView.setOnClickListener(new AudioPlayClickListener(this));

	}

	/**
	 * Order matters. The old controller is reset and the old session released before a new
	 * controller takes this row's screen and component ids, which setupPlayer and
	 * onAudioFocusChange compare against. Without a network the new controller is still attached,
	 * but no session is prepared.
	 */
	final void startPlayback() {

		if (GlobalState.getInstance().mediaController != null) {
			GlobalState.getInstance().mediaController.resetPlayback();
		}
		if (GlobalState.getInstance().playerSession != null) {
			GlobalState.getInstance().playerSession.release();
			GlobalState.getInstance().playerSession = null;
		}

		GlobalState.getInstance().mediaController = null;
		GlobalState.getInstance().mediaController = new SeekKeyMediaController(GlobalState.getInstance().context);

		GlobalState.getInstance().mediaController.setScreenId(GlobalState.getInstance().screenNavigator.currentScreen.screenId);
		GlobalState.getInstance().mediaController.setComponentId(componentHolder.component.componentId);

		GlobalState.getInstance().mediaController.attach((View) findViewById(R.id.media_controller), this, seekBar, bufferingView, headingText);

		if (AppUtil.isNetworkConnected(getContext())) {

			hasAudioFocus = true;

			// The buffering view is shown at once; onPlayerStateChanged hides it when the player
			// is ready.
			if (bufferingView.getVisibility() == GONE) {
				bufferingView.setVisibility(VISIBLE);
			}

			preparePlayer(true);
			GlobalState.getInstance().mediaController.show(0);
		} else {

			Toast.makeText(getContext(), "Can't play as internet is not available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Needs GlobalState.mediaController to be set, as startPlayback does first. A session is built
	 * only when none exists: focus is requested, listeners are wired, the session seeks to
	 * savedPosition, and its control is handed to the controller. playWhenReady is applied on
	 * every call.
	 */
	void preparePlayer(boolean playWhenReady) {
		if (GlobalState.getInstance().playerSession == null) {

			audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

			GlobalState.getInstance().playerSession = new PlayerSession(getRendererBuilder());
			GlobalState.getInstance().playerSession.addListener(this);
			GlobalState.getInstance().playerSession.seekTo(savedPosition);
			rendererReady = true;

			GlobalState.getInstance().mediaController.setMediaPlayer(GlobalState.getInstance().playerSession.getPlayerControl());
			GlobalState.getInstance().mediaController.setEnabled(true);
			// A new AudioPlaybackListener is started for each session and registered under three
			// listener types, so its class must implement each of them for these casts to succeed.
			playbackListener = new AudioPlaybackListener();
			playbackListener.startSession();
			GlobalState.getInstance().playerSession.addListener((PlayerEventListener) playbackListener);
			GlobalState.getInstance().playerSession.setChunkEventListener((ChunkEventListener) playbackListener);
			GlobalState.getInstance().playerSession.setPlaybackErrorListener((PlaybackErrorListener) playbackListener);

		}

		if (rendererReady) {
			GlobalState.getInstance().playerSession.prepare();
			rendererReady = false;
		}

		GlobalState.getInstance().playerSession.setPlayWhenReady(playWhenReady);
		GlobalState.getInstance().mediaController.show(0);

	}

	/**
	 * All four supported content types build the same extractor builder from audioUri, and any
	 * other value throws. audioUri stays null when setupPlayer skipped URI setup.
	 */
	private StateListener getRendererBuilder() {
		String userAgent = Util.getUserAgent(GlobalState.getInstance().context, "ExoPlayerDemo");

		switch (contentType) {
			case Util.TYPE_DASH:
			case Util.TYPE_SS:
			case Util.TYPE_HLS:
			case Util.TYPE_OTHER:
				return new ExtractorRendererBuilder(GlobalState.getInstance().context, userAgent, audioUri);
			default:
				throw new IllegalStateException("Unsupported type: " + contentType);
		}
	}

	/**
	 * Same attribute indices as the other widgets: 0 is textType, 1 is parentDepth and 3 is
	 * dataKey, the key of the JSON object holding audio_url.
	 */
	public void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.TextViewPlus);

		try {
			textType = a.getString(0);
			parentDepth = a.getInt(1, 0);
			dataKey = a.getString(3);
		} catch (Exception e) {
		}
		a.recycle();
	}

	/**
	 * Updates the controller and the buffering indicator when the player
	 * state changes
	 */

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

		// At the end of playback, the controller button gets the audio_button image, the player
		// rewinds to 0 and pauses, and the notification is cancelled, so the next start plays from
		// the beginning.
		if (playbackState == ExoPlayer.STATE_ENDED) {

			GlobalState.getInstance().mediaController.getmPauseButton().setImageResource(R.drawable.audio_button);
			GlobalState.getInstance().mediaController.mediaPlayer.seekTo(0);
			GlobalState.getInstance().mediaController.mediaPlayer.pause();
			GlobalState.getInstance().mediaController.cancelNotification();
			pausedAtEnd = true;
			if (bufferingView.getVisibility() == View.VISIBLE) {
				bufferingView.setVisibility(View.GONE);
			}
		}

		String text = "playWhenReady = " + playWhenReady + ", playBackState = ";
		switch (playbackState) {
			case ExoPlayer.STATE_BUFFERING:
				text += "buffering";
				if (bufferingView.getVisibility() == GONE) {
					bufferingView.setVisibility(VISIBLE);
				}
				break;
			case ExoPlayer.STATE_ENDED:
				text += "ended";
				break;
			case ExoPlayer.STATE_IDLE:
				text += "idle";
				// Going idle without a network gets the same rewind and pause as the end of
				// playback; going idle with a network changes nothing.
				if (!AppUtil.isNetworkConnected(getContext())) {
					GlobalState.getInstance().mediaController.getmPauseButton().setImageResource(R.drawable.audio_button);
					GlobalState.getInstance().mediaController.mediaPlayer.seekTo(0);
					GlobalState.getInstance().mediaController.mediaPlayer.pause();
					GlobalState.getInstance().mediaController.cancelNotification();
					pausedAtEnd = true;
					if (bufferingView.getVisibility() == View.VISIBLE) {
						bufferingView.setVisibility(View.GONE);
					}
				}
				break;
			case ExoPlayer.STATE_PREPARING:
				text += "preparing";

				if (bufferingView.getVisibility() == GONE) {
					bufferingView.setVisibility(VISIBLE);
				}

				break;
			case ExoPlayer.STATE_READY:
				text += "ready";

				if (bufferingView.getVisibility() == View.VISIBLE) {
					bufferingView.setVisibility(View.GONE);
				}

				break;
			default:
				text += "unknown";
				break;
		}
	}

	@Override
	public void onPlayerError(Exception e) {

	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

	}

	/**
	 * Rebuilds the session from scratch: it releases the old session, ends the playback listener's
	 * session, and lets preparePlayer build and start a new one, which seeks to savedPosition
	 * rather than to the old position.
	 */
	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
		if (GlobalState.getInstance().playerSession == null) {
			return;
		}

		GlobalState.getInstance().playerSession.release();
		GlobalState.getInstance().playerSession = null;
		playbackListener.endSession();
		playbackListener = null;
		preparePlayer(true);
	}

	/**
	 * An explicit extension is used first; for example, "mp3" is checked as ".mp3".
	 */
	static int inferContentType(Uri uri, String fileExtension) {
		String lastPathSegment = !TextUtils.isEmpty(fileExtension) ? "." + fileExtension : uri.getLastPathSegment();
		return Util.inferContentType(lastPathSegment);
	}

	/**
	 * Only permanent focus loss pauses playback, and only in the row whose audio the shared
	 * controller plays. Transient loss and ducking leave it running. The flag stops a second loss
	 * from pausing again.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				// hasAudioFocus is checked first, so once it is false the shared controller is not
				// touched.
				if (hasAudioFocus && GlobalState.getInstance().mediaController.getScreenId() == componentHolder.component.screenId && GlobalState.getInstance().mediaController.getComponentId() == componentHolder.component.componentId) {
					GlobalState.getInstance().mediaController.mediaPlayer.pause();
					GlobalState.getInstance().mediaController.setPlayerPaused(true);

					hasAudioFocus = false;
				}
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				break;
		}
	}
}
