/*
 * Backs a video playback screen through data binding: its getters turn the state of the video
 * player, the playback streamer, the event provider, the timeline and the event fetcher into
 * visibility, enabled, label, icon and colour values. The constructor registers a listener on each
 * source, and every relevant callback updates a few local flags and calls notifyChange() so all
 * bound getters are read again. Button clicks go to the VideoViewActionButtonListener and are
 * logged through AnalyticsPlayback. The playback speed lives in static fields, so it carries over
 * between instances, and it is pushed to both the player and the timeline. cleanUp() must be
 * called to detach everything the constructor attached.
 */
package com.dortedex.companion.video.playback;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import com.dortedex.companion.CompanionApplication;
import com.dortedex.companion.R;
import com.dortedex.companion.video.playback.timeline.EventFetcher;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.player.VideoPlayer;
import com.dortedex.lib.streaming.player.VideoPlayerState;
import com.dortedex.lib.timeline.EventDb;
import com.dortedex.lib.timeline.EventProvider;
import com.dortedex.lib.timeline.TimelineView;
import com.dortedex.lib.timeline.listeners.TimeChangedListener;
import com.dortedex.lib.timeline.listeners.TimelineUserInteractionListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PlaybackViewModel extends BaseObservable implements VideoPlayer.StateChangedListener, PlaybackSpeedMenu.PlaybackSpeedListener {
    /**
     * Used only while a slow motion long press is held; it replaces currentPlaybackSpeed but never
     * playbackSpeedSelected, so releasing the press restores the menu choice.
     */
    private static final PlaybackSpeedMenu.PlaybackSpeed SLOW_MOTION_SPEED = new PlaybackSpeedMenu.PlaybackSpeed("0.5x", 0.5f);
    // The speed chosen in the menu. When the slow motion long press ends we reset the speed to this one
    private static PlaybackSpeedMenu.PlaybackSpeed playbackSpeedSelected = new PlaybackSpeedMenu.PlaybackSpeed("1x", 1f);

    /**
     * Current playback speed
     */
    public static PlaybackSpeedMenu.PlaybackSpeed currentPlaybackSpeed = new PlaybackSpeedMenu.PlaybackSpeed("1x", 1f);

    /**
     * Starts true so the controller overlay shows until setIsOverlayVisible(false) is called.
     */
    private boolean isOverlayVisible = true;
    private boolean isStreamPlaying;
    /**
     * Set when the player reaches PLAYING and cleared on STARTING, so it means a frame has been
     * shown for the current stream.
     */
    private boolean hasFrame;
    /**
     * Set by a FAILED stream state, by the timeline reaching its end time, or by a STOPPED player
     * whose stop reason is END_REACHED or ERROR; cleared on STARTING and PLAYING.
     */
    private boolean isErrorOrEndState;
    /**
     * Set by the first timeline touch and cleared on STARTING and PLAYING; it gates the scrub view
     * and blocks video view focus for a frame-only state.
     */
    private boolean hasInteractedWithTimeline;
    /**
     * Set by the jump buttons and cleared once the player reports STARTING or PLAYING, keeping the
     * overlay dimmed in between.
     */
    private boolean isJumping = false;
    /**
     * Guards only isStreamPlaying, which is written through setIsStreamPlaying and read through
     * isInPlayingState; the other flags are not locked.
     */
    private final Object isStreamPlayingLock = new Object();

    private final VideoPlayer videoPlayer;
    private final TimelineView timeline;
    private final EventProvider eventProvider;
    private final PlaybackVideoStreamer playbackVideoStreamer;
    private final VideoViewActionButtonListener videoViewActionButtonListener;
    private final EventFetcher eventFetcher;

    private boolean playbackSpeedMenuShowing;
    /**
     * Remembers that slow motion had to start playback, so releasing the long press pauses again.
     */
    private boolean isPausedBeforeSlowMotion;

    /**
     * For each registered stream listener, a FAILED state marks the error state and delivers
     * onError before onStreamStateChanged, so listeners see the error first.
     */
    private final Observable.OnPropertyChangedCallback playerStateChangedListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            PlaybackVideoStreamer.State streamState = playbackVideoStreamer.getState();
            AxisLog.i("New state:" + streamState.name());
            if (streamStateListeners != null) {
                for (StreamStateListener streamStateListener : streamStateListeners) {
                    if (streamState == PlaybackVideoStreamer.State.FAILED) {
                        isErrorOrEndState = true;
                        streamStateListener.onError(playbackVideoStreamer.getStreamError());
                    }
                    streamStateListener.onStreamStateChanged(streamState);
                }
            }
            notifyChange();
        }
    };
    /**
     * Filled through addStreamStateListener and emptied by cleanUp.
     */
    private final List<StreamStateListener> streamStateListeners = new ArrayList<>();
    /**
     * Changes to the current event, the scrub event or the jump playlist refresh the bindings that
     * depend on them (play button, scrub view, jump buttons); export and loading updates are
     * ignored.
     */
    private final EventProvider.EventProviderListener eventProviderListener = new EventProvider.EventProviderListener() {
        @Override
        public void onCurrentEventChanged(EventDb currentEvent) {
            notifyChange();
        }

        @Override
        public void onScrubEventChanged(EventDb currentScrubEvent) {
            notifyChange();
        }

        @Override
        public void onEventsToExportUpdated() { }

        @Override
        public void onJumpPlaylistUpdated() {
            notifyChange();
        }

        @Override
        public void onJumpPlaylistLoadingChanged() { }
    };
    /**
     * Only the start and stop of a user interaction matter here; the start flag lets the scrub
     * view replace the video view.
     */
    private final TimelineUserInteractionListener timelineUserInteractionListener = new TimelineUserInteractionListener() {
        @Override
        public void onUserInteractionStarted() {
            hasInteractedWithTimeline = true;
            notifyChange();
        }

        @Override
        public void onTimelineZoomed() {
        }

        @Override
        public void onTimelineStopped() {
            notifyChange();
        }

        @Override
        public void onTimelineClick(long newTime, long earliestAllowedTime) { }

        @Override
        public void onTimelineScrolled(int scrollDelta) { }
    };
    /**
     * Reaching the timeline end time counts as an end state, which removes frame-only focus from
     * the video view.
     */
    private final TimeChangedListener timeChangedListener = new TimeChangedListener() {
        @Override
        public void onTimeChanged(long newTimeInMillis) { }

        @Override
        public void onEndTimeReached() {
            isErrorOrEndState = true;
            notifyChange();
        }

        @Override
        public void onTimelineAnimationStopped() { }
    };

    /**
     * Fetcher state drives the progress indicator, so any change triggers a full rebind.
     */
    private Observable.OnPropertyChangedCallback eventFetcherStateChangedListener = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyChange();
        }
    };

    /**
     * Listeners are attached before applyPlaybackSpeed runs, which pushes the static current
     * speed, possibly left by an earlier instance, to both player and timeline.
     */
    PlaybackViewModel(VideoPlayer videoPlayer,
                      TimelineView timeline,
                      EventProvider eventProvider,
                      VideoViewActionButtonListener videoViewActionButtonListener,
                      PlaybackVideoStreamer playbackVideoStreamer,
                      EventFetcher eventFetcher) {
        this.videoPlayer = videoPlayer;
        this.timeline = timeline;
        this.eventProvider = eventProvider;
        videoPlayer.addStateChangedListener(this);
        this.videoViewActionButtonListener = videoViewActionButtonListener;
        eventProvider.addEventProviderListener(eventProviderListener);
        timeline.addTimelineUserInteractionListener(timelineUserInteractionListener);
        timeline.addTimeChangedListener(timeChangedListener);

        this.playbackVideoStreamer = playbackVideoStreamer;
        playbackVideoStreamer.addStateChangedCallback(playerStateChangedListener);

        this.eventFetcher = eventFetcher;
        eventFetcher.addEventFetcherStateListener(eventFetcherStateChangedListener);

        applyPlaybackSpeed();
    }

    public void setPlaybackSpeedMenuShowing(boolean playbackSpeedMenuShowing) {
        this.playbackSpeedMenuShowing = playbackSpeedMenuShowing;
    }

    /**
     * Undoes every registration made by the constructor, drops stream listeners and cleans up the
     * streamer; the instance should not be used afterwards.
     */
    public void cleanUp() {
        videoPlayer.removeStateChangedListener(this);
        eventProvider.removeEventProviderListener(eventProviderListener);
        timeline.removeTimelineUserInteractionListener(timelineUserInteractionListener);
        timeline.removeTimeChangedListener(timeChangedListener);
        playbackVideoStreamer.removeStateChangedCallback(playerStateChangedListener);
        streamStateListeners.clear();
        playbackVideoStreamer.cleanUp();
        eventFetcher.removeEventFetcherStateListener(eventFetcherStateChangedListener);
    }

    @Bindable
    public boolean isVideoProgressVisible() {
        // Progress shows while any one source is busy: player or streamer starting, or the fetcher
        // ongoing or cancelled.
        return videoPlayer.getState() == VideoPlayerState.STARTING ||
                playbackVideoStreamer.getState() == PlaybackVideoStreamer.State.STARTING ||
                eventFetcher.getState() == EventFetcher.State.ONGOING ||
                eventFetcher.getState() == EventFetcher.State.CANCELLED;
    }

    @Bindable
    public boolean isVideoViewFocused() {
        // Visibility is checked first, so while the scrub view is shown the video view is never
        // focused whatever the player state.
        VideoPlayerState playerState = videoPlayer.getState();

        // For these cases, the video recording view should be focused.
        // 1. The video player is playing, or 2. the video player is paused, or 3. we show a frame,
        // no error or end was reached and the user hasn't interacted with the timeline
        return isVideoViewVisible() &&
                (playerState == VideoPlayerState.PLAYING ||
                        playerState == VideoPlayerState.PAUSED ||
                        (hasFrame && !isErrorOrEndState && !hasInteractedWithTimeline));
    }

    @Bindable
    public boolean isVideoViewVisible() {
        // Only one view can be visible and we want to prioritize the scrub view over the video view
        return !isScrubViewVisible();
    }

    /**
     * Both STOPPED and STARTING qualify, so the scrub frame stays up while a new stream is
     * starting; without a timeline interaction the video view is kept.
     */
    @Bindable
    public boolean isScrubViewVisible() {
        // Show scrub view if the video player is stopped or starting and there is a scrubbed event. We only want to show
        // the scrub view after an interaction with the timeline
        return (videoPlayer.getState() == VideoPlayerState.STOPPED || videoPlayer.getState() == VideoPlayerState.STARTING) &&
                eventProvider.getCurrentScrubEvent() != null && hasInteractedWithTimeline;
    }

    @Bindable
    public boolean isDimmedVideoOverlayVisible() {
        // Dimming covers both a pending jump and every case where the progress indicator shows.
        return isJumping || isVideoProgressVisible();
    }

    @Bindable
    public boolean isVideoViewControllerViewVisible() {
        // Controls hide while the timeline is being dragged or the speed menu is open, even if the
        // overlay flag is true.
        return isOverlayVisible && !timeline.isUserInteractionOngoing() && !playbackSpeedMenuShowing;
    }

    @Bindable
    public boolean isPlayPauseButtonEnabled() {
        // Needs a current event and a timeline not at its end and not being touched.
        return !timeline.isUserInteractionOngoing() && eventProvider.getCurrentEvent() != null && !timeline.isAtEndTime();
    }

    @Bindable
    public boolean isJumpToNextButtonEnabled() {
        // The button stays disabled while the forward playlist is loading, even if a forward event
        // already exists.
        return eventProvider.forwardJumpEventExists() && !eventProvider.isForwardPlaylistLoading() && !timeline.isUserInteractionOngoing();
    }

    @Bindable
    public boolean isJumpToPreviousButtonEnabled() {
        return eventProvider.backwardJumpEventExists() && !eventProvider.isBackwardPlaylistLoading() && !timeline.isUserInteractionOngoing();
    }

    /**
     * Snapshots follow the video view, so they are off whenever the scrub view is shown.
     */
    public boolean isSnapshotButtonEnabled() {
        return isVideoViewVisible();
    }

    @Bindable
    public String getPlayButtonTitle() {
        // Reads isStreamPlaying, which setIsStreamPlaying changes without notifying, so the label
        // updates on the next notifyChange.
        return CompanionApplication.Companion.getContext().getString(isInPlayingState() ? R.string.playback_action_pause : R.string.playback_action_play);
    }

    @Bindable
    public int getPlayButtonColor() {
        return getActionButtonColor(isPlayPauseButtonEnabled());
    }

    @Bindable
    public int getJumpToPreviousButtonColor() {
        return getActionButtonColor(isJumpToPreviousButtonEnabled());
    }

    @Bindable
    public int getJumpToNextButtonColor() {
        return getActionButtonColor(isJumpToNextButtonEnabled());
    }

    @Bindable
    public Drawable getPlayButtonIcon() {
        return getDrawableIcon(isInPlayingState() ? R.drawable.ic_action_pause : R.drawable.ic_action_play);
    }

    @Bindable
    public String getPlaySpeed() {
        return currentPlaybackSpeed.getSpeedTitle();
    }

    @Override
    public void onStateChanged(VideoPlayerState videoPlayerState) {
        // STARTING and PLAYING reset the per-stream flags; PLAYING also records that a frame
        // exists.
        switch (videoPlayerState) {
            case STARTING:
                isErrorOrEndState = false;
                hasFrame = false;
                hasInteractedWithTimeline = false;
                isJumping = false;
                break;
            case PLAYING:
                hasFrame = true;
                isErrorOrEndState = false;
                hasInteractedWithTimeline = false;
                isJumping = false;
                break;
            case STOPPED:
                // Other stop reasons leave isErrorOrEndState unchanged, so a plain stop keeps
                // frame-only focus.
                VideoPlayer.StreamStopReason reason = videoPlayer.getStreamStopReason();
                if (reason == VideoPlayer.StreamStopReason.END_REACHED || reason == VideoPlayer.StreamStopReason.ERROR) {
                    isErrorOrEndState = true;
                }
                break;
            default:
                break;
        }
        notifyChange();
    }

    @Override
    public void onPlaybackSpeedChanged(PlaybackSpeedMenu.PlaybackSpeed speed) {
        AxisLog.d("Playback speed changed from " + currentPlaybackSpeed + " to " + speed.getSpeed());
        currentPlaybackSpeed = speed;
        playbackSpeedSelected = speed;
        applyPlaybackSpeed();
        videoViewActionButtonListener.speedSelected();
        AnalyticsPlayback.INSTANCE.logPlaybackSpeedChanged(speed.getSpeedTitle());
    }

    /**
     * Example: paused at 1x, a long press starts playback, sets isPausedBeforeSlowMotion and plays
     * at 0.5x; releasing pauses again and restores 1x. If already playing, release only restores
     * the speed.
     */
    public void setSlowMotionLongPressEnabled(boolean slowMotionLongPressEnabled) {
        // In case the user is pausing the video before slow mo, remember it
        if (slowMotionLongPressEnabled) {
            // When we set slow motion, if the video is not playing, ensure that it's playing
            if (videoPlayer != null && videoPlayer.getState() != VideoPlayerState.PLAYING) {
                videoViewActionButtonListener.onPlayPressed();
                isPausedBeforeSlowMotion = true;
            }
            AnalyticsPlayback.INSTANCE.logSlowMotion();
            currentPlaybackSpeed = SLOW_MOTION_SPEED;
        } else {
            if (isPausedBeforeSlowMotion && videoPlayer != null) {
                videoViewActionButtonListener.onPausePressed();
            }
            isPausedBeforeSlowMotion = false;
            currentPlaybackSpeed = playbackSpeedSelected;
        }

        applyPlaybackSpeed();
        videoViewActionButtonListener.speedSelected();
    }

    /**
     * Sends the same speed to player and timeline so the timeline cursor advances at the video's
     * rate.
     */
    private void applyPlaybackSpeed() {
        if (videoPlayer != null) {
            videoPlayer.setPlaybackSpeed(currentPlaybackSpeed.getSpeed());
        }

        if (timeline != null) {
            timeline.setPlaybackSpeed(currentPlaybackSpeed.getSpeed());
        }
    }

    public void onJumpToPreviousButtonClicked(View view) {
        // Keep the video overlay dimmed until the player starts again.
        // The same strategy follows in onJumpToNextButtonClicked()
        isJumping = true;
        // The flag is set before the jump request and notifyChange follows, so the dimmed overlay
        // is bound before the player starts again.
        videoViewActionButtonListener.onJumpToPreviousPressed();
        notifyChange();

        AnalyticsPlayback.INSTANCE.logJumpToPreviousClicked();
    }

    public void onJumpToNextButtonClicked(View view) {
        isJumping = true;
        videoViewActionButtonListener.onJumpToNextPressed();
        notifyChange();

        AnalyticsPlayback.INSTANCE.logJumpToNextClicked();
    }

    public void onPlayButtonClicked(View view) {
        if (isInPlayingState()) {
            videoViewActionButtonListener.onPausePressed();
        } else {
            videoViewActionButtonListener.onPlayPressed();

            // Logs the visible timeline span in hours to two decimals; for example 5,400,000 ms is
            // 1.5 h and 1,000,000 ms is 0.2777… h, rounded half up to 0.28.
            long durationInMillis = timeline.getVisibleEndTime() - timeline.getVisibleStartTime();
            double durationInHours = durationInMillis / 1000.0 / 60.0 / 60.0;
            double durationRounded = BigDecimal.valueOf(durationInHours).setScale(2, RoundingMode.HALF_UP).doubleValue();
            AnalyticsPlayback.INSTANCE.logTimelineInfo(durationRounded);
        }
    }

    public boolean onPlayButtonLongClick(View view) {
        videoViewActionButtonListener.onPlayButtonLongClick();
        // Returning true consumes the long click, so Android does not also deliver a normal click.
        return true;
    }

    /**
     * Playing here means the flag last set by setIsStreamPlaying, not the video player state.
     */
    boolean isInPlayingState() {
        synchronized (isStreamPlayingLock) {
            return isStreamPlaying;
        }
    }

    void setIsOverlayVisible(boolean overlayVisible) {
        isOverlayVisible = overlayVisible;
        // Overlay changes affect controller visibility, so every binding is refreshed at once.
        notifyChange();
    }

    void setIsStreamPlaying(boolean isStreamPlaying) {
        synchronized (isStreamPlayingLock) {
            this.isStreamPlaying = isStreamPlaying;
        }
    }

    public boolean isOverlayVisible() {
        return isOverlayVisible;
    }

    public void addStreamStateListener(StreamStateListener streamStateListener) {
        streamStateListeners.add(streamStateListener);
    }

    public void removeStreamStateListener(StreamStateListener streamStateListener) {
        streamStateListeners.remove(streamStateListener);
    }

    private static Drawable getDrawableIcon(int iconId) {
        // Resolves the drawable against the application context, so it does not depend on any
        // activity.
        return ContextCompat.getDrawable(CompanionApplication.Companion.getContext(), iconId);
    }

    private int getActionButtonColor(boolean isEnabled) {
        // Enabled and disabled buttons differ only by colour resource; the enabled state comes
        // from the matching is...Enabled getter.
        return ContextCompat.getColor(CompanionApplication.Companion.getContext(),
                isEnabled
                        ? R.color.video_overlay_item_enabled
                        : R.color.video_overlay_item_disabled);
    }

    /**
     * Implemented by the screen that drives the player; this class only forwards user actions and
     * speed changes to it.
     */
    public interface VideoViewActionButtonListener {
        void onPausePressed();
        void onPlayPressed();
        void onJumpToPreviousPressed();
        void onJumpToNextPressed();
        void onPlayButtonLongClick();
        void speedSelected();
    }

    /**
     * Receives every streamer state change; on FAILED, onError arrives before the state callback.
     */
    interface StreamStateListener {
        void onStreamStateChanged(PlaybackVideoStreamer.State state);
        void onError(PlaybackVideoStreamer.Error error);
    }
}
