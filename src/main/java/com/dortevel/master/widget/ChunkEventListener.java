/*
 * Callback contract for chunk loading and playback statistics. It covers load start, completion
 * and discard with the chunk's Format and media time span, bandwidth samples, changes to a
 * source's available time range, dropped frames, decoder setup time and downstream format
 * switches. It declares methods only, so each implementer decides how to handle these events.
 */
package com.dortevel.master.widget;

import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.chunk.Format;

/**
 * Interface definition for a callback to be notified of loading and playback information.
 */
public interface ChunkEventListener {

	void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
			long mediaEndTimeMs);

	void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs,
			long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

	void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

    void onAvailableRangeChanged(int sourceId, TimeRange availableRange);

    void onDroppedFrames(int count, long elapsed);

    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);

    void onDownstreamFormatChanged(Format format, int trigger, long positionUs);

    void onLoadDiscarded(Format format, int trigger, long mediaTimeMs);

}
