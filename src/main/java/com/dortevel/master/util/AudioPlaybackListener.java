/*
 * Turns a player session's state, loading, bandwidth and error callbacks into log lines under one
 * tag, each stamped with the seconds since startSession. The only state is sessionStartMs, which
 * log and error both subtract from the current elapsedRealtime. Ordinary events are logged at
 * debug level, and failures at error level with the exception attached. Until startSession runs,
 * the start is 0, so the stamp shows the time since boot.
 */
package com.dortevel.master.util;

import android.media.MediaCodec;
import android.os.SystemClock;
import android.util.Log;

import com.dortevel.master.widget.ChunkEventListener;
import com.dortevel.master.widget.PlaybackErrorListener;
import com.dortevel.master.widget.PlayerEventListener;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.Format;

import java.io.IOException;

/**
 * Logs what a PlayerSession reports, each line stamped with the seconds since startSession.
 */
public class AudioPlaybackListener implements PlayerEventListener, ChunkEventListener, PlaybackErrorListener {

	private static final String TAG = "AudioPlaybackListener";
	/**
	 * Taken from elapsedRealtime, which changes to the wall clock don't move.
	 */
	private long sessionStartMs;

	public void startSession() {
		sessionStartMs = SystemClock.elapsedRealtime();
		log("start");
	}

	public void endSession() {
		log("end");
	}

	private void log(String event) {
		// Dividing by the float 1000f keeps the fraction: 2500 ms after the start logs "[2.5]
		// event", where integer division would give 2.
		Log.d(TAG, "[" + (SystemClock.elapsedRealtime() - sessionStartMs) / 1000f + "] " + event);
	}

	private void error(String type, Exception e) {
		// Log.e with a throwable also writes its stack trace.
		Log.e(TAG, "[" + (SystemClock.elapsedRealtime() - sessionStartMs) / 1000f + "] " + type, e);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		log("state " + playWhenReady + ", " + playbackState);
	}

	@Override
	public void onPlayerError(Exception e) {
		error("playerFailed", e);
	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		// Logged as width x height, then the rotation not yet applied and the pixel aspect ratio.
		log("videoSizeChanged " + width + "x" + height + ", " + unappliedRotationDegrees + ", " + pixelWidthHeightRatio);
	}

	@Override
	public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
			long mediaEndTimeMs) {
		// Only the source, type and media time range are logged; length, trigger and format are
		// left out.
		log("loadStart " + sourceId + ", " + type + ", " + mediaStartTimeMs + ", " + mediaEndTimeMs);
	}

	@Override
	public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs,
			long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
		// Logs the bytes loaded and how long the load took. The media times and the elapsed time
		// are left out.
		log("loadEnd " + sourceId + ", " + bytesLoaded + " bytes in " + loadDurationMs + " ms");
	}

	@Override
	public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
		log("bandwidth " + elapsedMs + ", " + bytes + ", " + bitrateEstimate);
	}

	@Override
	public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
		log("availableRange " + sourceId + ", " + availableRange);
	}

	@Override
	public void onDroppedFrames(int count, long elapsed) {
		log("droppedFrames " + count);
	}

	@Override
	public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
		log("decoderInitialized " + decoderName);
	}

	@Override
	public void onDownstreamFormatChanged(Format format, int trigger, long positionUs) {
		log("downstreamFormat " + trigger + ", " + positionUs);
	}

	@Override
	public void onLoadDiscarded(Format format, int trigger, long mediaTimeMs) {
		log("loadDiscarded " + trigger + ", " + mediaTimeMs);
	}

	@Override
	public void onLoadError(int sourceId, IOException e) {
		error("loadError", e);
	}

	@Override
	public void onCryptoError(MediaCodec.CryptoException e) {
		error("cryptoError", e);
	}

	@Override
	public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
		error("decoderInitializationError", e);
	}

	@Override
	public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
		error("audioTrackInitializationError", e);
	}

	@Override
	public void onAudioTrackWriteError(AudioTrack.WriteException e) {
		error("audioTrackWriteError", e);
	}

	@Override
	public void onAudioTrackUnderrun(int buffer, long durationMs, long elapsedMs) {
		// An underrun carries no exception, so null is passed and only the buffer size and the two
		// durations are logged, still at error level.
		error("audioTrackUnderrun " + buffer + ", " + durationMs + ", " + elapsedMs, null);
	}

	@Override
	public void onRendererError(Exception e) {
		error("rendererError", e);
	}
}
