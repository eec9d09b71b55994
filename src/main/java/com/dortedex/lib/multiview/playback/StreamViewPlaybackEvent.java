/*
 * A mutable holder for a stream view's search result: the state, the request and the start time
 * are set together by the constructor and cleared together by reset. copy gives a new holder that
 * shares the same request object but has its own fields, so a later reset here leaves the copy
 * unchanged. equals and hashCode use all three fields, so two events match only when state,
 * request and start time all match.
 */
package com.dortedex.lib.multiview.playback;

import androidx.annotation.Nullable;

import com.dortedex.lib.streaming.StreamRequest;

import java.util.Objects;

/**
 * One searched playback event of a stream view: while SEARCHING nothing is known yet, HAS_REQUEST
 * holds the stream request that plays it, NOTHING_TO_PLAY means the search found none.
 */
public class StreamViewPlaybackEvent {

    public enum PlaybackEventState {
        SEARCHING,
        HAS_REQUEST,
        NOTHING_TO_PLAY
    }

    private PlaybackEventState state;
    @Nullable
    private StreamRequest request;
    @Nullable
    private Long eventOriginalStartTimeMillis;

    /**
     * A new event has the same values reset restores: SEARCHING, no request and no start time.
     */
    public StreamViewPlaybackEvent() {
        this(PlaybackEventState.SEARCHING, null, null);
    }

    public StreamViewPlaybackEvent(PlaybackEventState state, @Nullable StreamRequest request, @Nullable Long eventOriginalStartTimeMillis) {
        this.state = state;
        this.request = request;
        this.eventOriginalStartTimeMillis = eventOriginalStartTimeMillis;
    }

    public PlaybackEventState getState() {
        return state;
    }

    @Nullable
    public StreamRequest getRequest() {
        return request;
    }

    @Nullable
    public Long getEventOriginalStartTimeMillis() {
        return eventOriginalStartTimeMillis;
    }

    public void reset() {
        this.state = PlaybackEventState.SEARCHING;
        this.request = null;
        this.eventOriginalStartTimeMillis = null;
    }

    public StreamViewPlaybackEvent copy() {
        return new StreamViewPlaybackEvent(state, request, eventOriginalStartTimeMillis);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamViewPlaybackEvent)) return false;
        StreamViewPlaybackEvent that = (StreamViewPlaybackEvent) o;
        // Objects.equals counts two null requests or two null start times as equal.
        return state == that.state
                && Objects.equals(request, that.request)
                && Objects.equals(eventOriginalStartTimeMillis, that.eventOriginalStartTimeMillis);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal events give equal hashes.
        return Objects.hash(state, request, eventOriginalStartTimeMillis);
    }
}
