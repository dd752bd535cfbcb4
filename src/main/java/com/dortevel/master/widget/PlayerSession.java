package com.dortevel.master.widget;

import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One playback of one media URI (VideoActivity.player, GlobalState.screen for audio). prepare()
 * reports preparing and asks the renderer builder (StateListener) for the renderers, which come
 * back through onRenderers; the player's states then go to every PlayerEventListener, once per
 * change. The chunk listener hears the load start when the renderers arrive and its completion at
 * ready; player errors go to the PlaybackErrorListener and the event listeners.
 */
public class PlayerSession implements ExoPlayer.Listener {

	public static final int RENDERER_COUNT = 2;

	private final StateListener rendererBuilder;
	private final ExoPlayer player;
	private final PlayerControl playerControl;
	private final CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
	private ChunkEventListener chunkEventListener;
	private PlaybackErrorListener playbackErrorListener;
	/** True while the builder builds the renderers; reported as preparing. */
	private boolean building;
	private boolean backgrounded;
	private boolean lastReportedPlayWhenReady;
	private int lastReportedState = ExoPlayer.STATE_IDLE;
	private long loadStartMs;
	/** Where the video renderer draws; the stand-in player draws nothing. */
	private Surface surface;

	public PlayerSession(StateListener rendererBuilder) {
		this.rendererBuilder = rendererBuilder;
		player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
		player.addListener(this);
		playerControl = new PlayerControl(player);
	}

	public PlayerControl getPlayerControl() {
		return playerControl;
	}

	public void addListener(PlayerEventListener listener) {
		listeners.add(listener);
	}

	public void setChunkEventListener(ChunkEventListener listener) {
		chunkEventListener = listener;
	}

	public void setPlaybackErrorListener(PlaybackErrorListener listener) {
		playbackErrorListener = listener;
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
	}

	public void clearSurface() {
		surface = null;
	}

	public boolean getBackgrounded() {
		return backgrounded;
	}

	/** A backgrounded session keeps playing its sound without a surface. */
	public void setBackgrounded(boolean backgrounded) {
		this.backgrounded = backgrounded;
		if (backgrounded)
			clearSurface();
	}

	public void prepare() {
		building = true;
		reportState();
		rendererBuilder.onTrackChanged(this);
	}

	/** Called by the renderer builder with the renderers it built. */
	public void onRenderers(TrackRenderer[] renderers) {
		building = false;
		loadStartMs = SystemClock.elapsedRealtime();
		if (chunkEventListener != null)
			chunkEventListener.onLoadStarted(0, -1, 0, 0, null, 0, player.getDuration());
		player.prepare(renderers);
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		player.setPlayWhenReady(playWhenReady);
	}

	public boolean getPlayWhenReady() {
		return player.getPlayWhenReady();
	}

	public void seekTo(long positionMs) {
		player.seekTo(positionMs);
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	private int getPlaybackState() {
		return building ? ExoPlayer.STATE_PREPARING : player.getPlaybackState();
	}

	public void release() {
		building = false;
		surface = null;
		player.release();
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int state) {
		if (state == ExoPlayer.STATE_READY && lastReportedState != ExoPlayer.STATE_READY) {
			rendererBuilder.onReady();
			if (chunkEventListener != null) {
				long now = SystemClock.elapsedRealtime();
				chunkEventListener.onLoadCompleted(0, 0, 0, 0, null, 0, player.getDuration(), now, now - loadStartMs);
			}
		}
		reportState();
	}

	@Override
	public void onPlayWhenReadyCommitted() {
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		if (playbackErrorListener != null)
			playbackErrorListener.onRendererError(error);
		for (PlayerEventListener listener : listeners)
			listener.onPlayerError(error);
	}

	/** Tells the listeners the state, unless it and playWhenReady are as last reported. */
	private void reportState() {
		boolean playWhenReady = player.getPlayWhenReady();
		int state = getPlaybackState();
		if (playWhenReady != lastReportedPlayWhenReady || state != lastReportedState) {
			lastReportedPlayWhenReady = playWhenReady;
			lastReportedState = state;
			for (PlayerEventListener listener : listeners)
				listener.onPlayerStateChanged(playWhenReady, state);
		}
	}
}
