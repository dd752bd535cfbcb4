/*
 * Callback contract for playback failures: IO load errors per source, crypto and decoder
 * initialization errors, audio track initialization and write errors, audio underruns and generic
 * renderer errors. It declares methods only, so whether an error stops playback is up to the
 * implementer.
 */
package com.dortevel.master.widget;

import android.media.MediaCodec;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;

import java.io.IOException;

/**
 * Interface definition for a callback to be notified of errors that occur during
 * playback.
 */

public interface PlaybackErrorListener {

	void onLoadError(int sourceId, IOException e);

	void onCryptoError(MediaCodec.CryptoException e);

	void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

	void onAudioTrackInitializationError(AudioTrack.InitializationException e);

	void onAudioTrackWriteError(AudioTrack.WriteException e);

	void onAudioTrackUnderrun(int buffer, long durationMs, long elapsedMs);

	void onRendererError(Exception e);

}
