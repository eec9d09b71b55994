/*
 * Keeps a PTZ control overlay in step with a video player and its view. The control is active only
 * while the player is PLAYING, and it is resized to the video view's bounds on every layout
 * change. The constructor registers both listeners, and cleanup must be called to remove them.
 */
package com.dortedex.companion.video.live.ptz;

import android.view.View;

import com.dortedex.lib.ptz.PtzView;
import com.dortedex.lib.streaming.player.VideoPlayer;
import com.dortedex.lib.streaming.player.VideoPlayerState;
import com.dortedex.lib.streaming.ui.VideoView;

/**
 * This class manages the way the PtzView should behave.
 */
public class PtzAdapter implements VideoPlayer.StateChangedListener, View.OnLayoutChangeListener {

    private final VideoPlayer videoPlayer;
    private final PtzView ptzView;
    private final VideoView videoView;

    public PtzAdapter(VideoPlayer videoPlayer, VideoView videoView, PtzView ptzView) {
        this.videoPlayer = videoPlayer;
        // Registration happens at construction, so the adapter starts reacting immediately;
        // without cleanup the player and view keep references to it.
        videoPlayer.addStateChangedListener(this);
        this.ptzView = ptzView;
        this.videoView = videoView;
        videoView.addOnLayoutChangeListener(this);
    }

    public void cleanup() {
        videoPlayer.removeStateChangedListener(this);
        videoView.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onStateChanged(VideoPlayerState state) {
        // Any state other than PLAYING, such as buffering or stopped, turns the control off.
        ptzView.setControlViewActive(state == VideoPlayerState.PLAYING);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the new bounds are forwarded; the old bounds are ignored.
        ptzView.resizeControlView(left, top, right, bottom);
    }
}
