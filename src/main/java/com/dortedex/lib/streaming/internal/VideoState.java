package com.dortedex.lib.streaming.internal;

/**
 * States of a stream's {@link VideoController}: STARTING until every client has started, PLAYING,
 * PAUSED, DONE when the end of the stream was rendered, STOPPING until every client has stopped,
 * STOPPED.
 */
public enum VideoState {
    STARTING, PLAYING, PAUSED, DONE, STOPPING, STOPPED
}
