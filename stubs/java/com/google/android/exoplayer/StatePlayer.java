// Part of the ExoPlayer v1 stand-in (not served; a media renderer): the player that ExoPlayer.Factory
// makes. It has no media, so it is ready at once after buffering and at its end as soon as it plays.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class StatePlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        if (state == STATE_IDLE) {
            moveTo(STATE_PREPARING);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            moveTo(state);
            for (Listener listener : listeners) {
                listener.onPlayWhenReadyCommitted();
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(long positionMs) {
        position = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            moveTo(STATE_BUFFERING);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        moveTo(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = STATE_IDLE;
    }

    @Override
    public long getDuration() {
        return UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    /** Reports the state, then posts the one that follows it, unless another state came first. */
    private void moveTo(final int newState) {
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
        final int next = newState == STATE_PREPARING ? STATE_BUFFERING
                : newState == STATE_BUFFERING ? STATE_READY
                : newState == STATE_READY && playWhenReady ? STATE_ENDED : 0;
        if (next != 0) {
            handler.post(() -> {
                if (state == newState) {
                    moveTo(next);
                }
            });
        }
    }
}
