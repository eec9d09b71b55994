/*
 * Plays back recorded video for one device video source and keeps it in step with a scrollable
 * timeline. Dragging or zooming the timeline renders scrub frames, and once the timeline rests the
 * EventProvider is asked for the event at the new position. The choice between starting,
 * preloading or stopping playback is made in onCurrentEventChanged, and also in onEventFetched
 * when a truncated start time first had to be fetched. The player's timestamps then move the
 * timeline centre, and a finished event advances to the next one. The flags currentEvent,
 * isJumping, isJumpingBack, jumpStartTime and forcedDone are shared across these callbacks.
 * Launches from a notification defer the playback views until the folder's device list has loaded.
 */
package com.dortedex.companion.video.playback;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import bolts.Continuation;
import bolts.Task;

import com.dortedex.companion.AnalyticsUserProperties;
import com.dortedex.companion.AppPermissions;
import com.dortedex.companion.AuthenticationPreferences;
import com.dortedex.companion.CurrentSiteManager;
import com.dortedex.companion.R;
import com.dortedex.companion.connectapi.CompanionDevice;
import com.dortedex.companion.connectapi.CompanionFolder;
import com.dortedex.companion.connectapi.UserRole;
import com.dortedex.companion.database.CompanionDatabase;
import com.dortedex.companion.database.devices.VideoSourceData;
import com.dortedex.companion.databinding.ActivityPlaybackBinding;
import com.dortedex.companion.devices.DeviceInformation;
import com.dortedex.companion.devices.DeviceRepository;
import com.dortedex.companion.devices.VideoProviderPopulator;
import com.dortedex.companion.devices.capabilities.PlaybackStreamingProtocol;
import com.dortedex.companion.devices.capabilities.StreamingProtocol;
import com.dortedex.companion.folders.AccessRevokedViewModel;
import com.dortedex.companion.login.LoginActivity;
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.BackgroundHttpsRepairer;
import com.dortedex.companion.navigation.live.CompanionStreamViewResource;
import com.dortedex.companion.navigation.sites.CurrentSitePreferences;
import com.dortedex.companion.notifications.AnalyticsNotification;
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser;
import com.dortedex.companion.p2p.DeviceProxyConfigurator;
import com.dortedex.companion.user.UserPreferences;
import com.dortedex.companion.utilities.OrientationViewModel;
import com.dortedex.companion.utilities.OrientationViewModelFactory;
import com.dortedex.companion.utilities.ResourceStatus;
import com.dortedex.companion.valueobject.Resource;
import com.dortedex.companion.video.DynamicToolbar;
import com.dortedex.companion.video.SnapshotFileSaver;
import com.dortedex.companion.video.VideoActivityPicker;
import com.dortedex.companion.video.export.ExportProgressActivity;
import com.dortedex.companion.video.export.ExportRecordingEvent;
import com.dortedex.companion.video.export.SaveClipsDialogFragment;
import com.dortedex.companion.video.live.LiveActivity;
import com.dortedex.companion.video.playback.datetimepicker.AnalyticsTimelineDatePicker;
import com.dortedex.companion.video.playback.datetimepicker.DateTimePicker;
import com.dortedex.companion.video.playback.pip.LivePipResourceResolver;
import com.dortedex.companion.video.playback.pip.LivePipViewModel;
import com.dortedex.companion.video.playback.scrubbing.CompanionScrubbingCache;
import com.dortedex.companion.video.playback.scrubbing.ScrubbingSourceProvider;
import com.dortedex.companion.video.playback.timeline.CurrentEventModel;
import com.dortedex.companion.video.playback.timeline.EventFetcher;
import com.dortedex.companion.video.playback.timeline.TimeboxFetcher;
import com.dortedex.lib.analytics.events.constants.CoreCategory;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.multiview.stream.StreamViewColors;
import com.dortedex.lib.scrubbing.ScrubFrameData;
import com.dortedex.lib.scrubbing.ScrubbingRenderer;
import com.dortedex.lib.streaming.audio.AudioSyncHelper;
import com.dortedex.lib.streaming.player.VideoPlayer;
import com.dortedex.lib.streaming.player.VideoPlayerState;
import com.dortedex.lib.streaming.ui.MotionActionListener;
import com.dortedex.lib.streaming.ui.OnTapListener;
import com.dortedex.lib.streaming.ui.ZoomDetectionListener;
import com.dortedex.lib.timeline.EventDb;
import com.dortedex.lib.timeline.EventProvider;
import com.dortedex.lib.timeline.EventSource;
import com.dortedex.lib.timeline.TimeboxDb;
import com.dortedex.lib.timeline.TimelineView;
import com.dortedex.lib.timeline.UiEventType;
import com.dortedex.lib.timeline.content.UiTimebox;
import com.dortedex.lib.timeline.listeners.CurrentTimeboxStatusChangedListener;
import com.dortedex.lib.timeline.listeners.TimeChangedListener;
import com.dortedex.lib.timeline.listeners.TimelineUserInteractionListener;
import com.dortedex.lib.ui.fragments.OkDialogSupportFragment;
import com.dortedex.lib.vapix3.timebox.TimeboxClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the video view's tap listener, as a timebox status listener registered on the timeline
 * (its handler does nothing), and as the action-button listener that PlaybackViewModel calls for
 * play, pause, jump and speed actions.
 */
public class PlaybackActivity extends AppCompatActivity implements OnTapListener, CurrentTimeboxStatusChangedListener,
		PlaybackViewModel.VideoViewActionButtonListener {

	/**
	 * A non-zero value under this key centres the timeline on that time, sets a five-minute
	 * visible window and marks the first found event for autoplay.
	 */
	public static final String EXTRA_KEY_TIMESTAMP = "timestamp";
	/**
	 * When present, the feed event with this id is marked as seen on a background thread during
	 * onCreate.
	 */
	public static final String EXTRA_KEY_EVENT_ID = "event_id";

	private static final String SAVE_CLIPS_DIALOG_FRAGMENT_TAG = "save_clips_destination_dialog";
	private static final String SAVE_SNAPSHOT_PERMISSION_DIALOG_FRAGMENT_TAG = "save_snapshot_permission_dialog";
	private static final String SAVE_CLIPS_PERMISSION_DIALOG_FRAGMENT_TAG = "save_clips_permission_dialog";
	/**
	 * Item limit passed to DynamicToolbar.show for both the playback and the export bottom
	 * toolbars.
	 */
	private static final int MAX_BOTTOM_TOOLBAR_ITEMS = 5;
	/**
	 * Wait after a configuration change before the open speed menu is dismissed and shown again.
	 */
	private static final int PLAYBACK_SPEED_MENU_DELAY_MILLIS = 50;
	private ActivityPlaybackBinding binding;
	private DynamicToolbar bottomToolbar;

	/**
	 * startPlayback(true) posts the play request this long after it has started the centre-time
	 * animation. Each new call removes the pending request first, so only the last request made
	 * within this window plays.
	 */
	private static final long PLAY_CURRENT_EVENT_DELAY_MILLIS = 200;
	/**
	 * Debounce for timeline stops: every stop reposts timelineStoppedRunnable and every
	 * interaction removes it. A new event is searched only after the timeline has stayed still for
	 * this long.
	 */
	private static final long TIMELINE_STOPPED_TIMEOUT_MILLIS = 100;

	/**
	 * Sentinel for jumpStartTime, checked by isJumpStartTimeValid; it is restored when the player
	 * reaches PLAYING and when the user touches the timeline.
	 */
	private static final long UNDEFINED_JUMP_STARTTIME = -1;
	/**
	 * Overlays fade out this long after being shown, but scheduleDelayedOverlayFadeout only posts
	 * the fade while the player is PLAYING and export mode is off.
	 */
	private static final long OVERLAY_ANIMATION_DELAY_MILLIS = 9000;

	/**
	 * Type sets handed to the EventProvider constructor in initPlaybackViews: PRIO_3 and PRIO_4 go
	 * in the first set, and PRIO_1, PRIO_2, PRIO_5 and PRIO_6 in the second.
	 */
	private static final HashSet<UiEventType> MOTION_FILTER = new HashSet<>();
	private static final HashSet<UiEventType> OPTIMIZED_FILTER = new HashSet<>();
	static {
		MOTION_FILTER.add(UiEventType.PRIO_3);
		MOTION_FILTER.add(UiEventType.PRIO_4);

		OPTIMIZED_FILTER.add(UiEventType.PRIO_1);
		OPTIMIZED_FILTER.add(UiEventType.PRIO_2);
		OPTIMIZED_FILTER.add(UiEventType.PRIO_5);
		OPTIMIZED_FILTER.add(UiEventType.PRIO_6);
	}

	/**
	 * Passed to EventProvider next to the quality comparator, as its second ordering of events.
	 */
	private static final Comparator<EventDb> SCRUBBING_EVENT_PRIORITY_COMPARATOR = new Comparator<EventDb>() {
		@Override
		public int compare(final EventDb one, final EventDb two) {
			// reversed priority order: events with higher enum values come first
			return -one.getUiEventType().compareTo(two.getUiEventType());
		}
	};

	/**
	 * All delayed work (play request, timeline-stopped check, overlay show and hide) is posted
	 * through this one handler so that removeCallbacks can cancel it.
	 */
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * Decides whether a newly reported current event is ignored, and records the event together
	 * with the time it was matched against.
	 */
	private final CurrentEventModel currentEventModel = new CurrentEventModel();
	/**
	 * Counts forward and backward frame steps; the counts are logged and the counter replaced when
	 * the player enters STOPPING.
	 */
	private FrameStepCounter frameStepCounter = new FrameStepCounter();

	private TimeboxFetcher timeboxFetcher;
	private EventFetcher eventFetcher;
	private EventProvider eventProvider;
	private VideoPlayer videoPlayer;
	private PlaybackVideoStreamer playbackVideoStreamer;
	private PlaybackViewModel playbackViewModel;
	private Toolbar topToolbar;
	private MenuItem snapshotActionButton;
	private DynamicToolbar exportBottomToolbar;
	private MenuItem exportDownloadButton;
	private PlaybackSpeedMenu playbackSpeedMenu;
	/**
	 * Shared by both error dialogs, so while one is open the other is suppressed; only the OK
	 * button clears it.
	 */
	private boolean isErrorDialogShowing = false;
	private boolean exportMode = false;
	private UserPreferences userPreferences;
	/**
	 * Set for launches that carry a timestamp, so the first event found starts playing even if the
	 * view model is not in playing state. Cleared once that start is issued.
	 */
	private boolean autoPlayFromNotification = false;
	/**
	 * Guards initPlaybackViews so it runs once. Also gates onDevicesChanged and
	 * onVideoOverlayClicked, because the views are created later for notification launches.
	 */
	private boolean playbackViewsInitialized = false;
	/**
	 * True only while a long press on the video has turned on slow motion; the release listener
	 * clears it and turns slow motion off.
	 */
	private boolean longPressSlowMotionInitiated = false;
	private CompanionDevice companionDevice;

	enum JumpType {
		PREVIOUS,
		NEXT
	}

	private CompanionStreamViewResource livePipStreamResource = null;
	private final DeviceProxyConfigurator deviceProxyConfigurator = new DeviceProxyConfigurator();

	private ScrubbingRenderer scrubbingRenderer;
	private ScrubbingSourceProvider scrubbingSourceProvider;
	private CompanionScrubbingCache scrubbingCache;

	private LivePipViewModel livePipViewModel;
	private AccessRevokedViewModel accessRevokedViewModel;
	private FrameStepViewModel frameStepViewModel;
	private OrientationViewModel orientationViewModel;
	private GestureDetector videoGestureDetector;
	/**
	 * Set by jumpToEvent and cleared after the provider reports the event jumped to, so repeated
	 * jump presses are ignored in between.
	 */
	private boolean isJumping = false;
	/**
	 * One-shot flag: getTargetTime starts a backward jump at the event's start offset and then
	 * clears the flag.
	 */
	private boolean isJumpingBack = false;
	private EventDb currentEvent;
	/**
	 * Absolute start time of the event jumped to. While valid, it replaces the event start in
	 * offset and timeline-centre calculations.
	 */
	private long jumpStartTime = UNDEFINED_JUMP_STARTTIME;
	/**
	 * Set when the presentation timestamp reaches the event length and the stream is stopped
	 * early, so the STOPPED handler treats it like END_REACHED.
	 */
	private boolean forcedDone;

	private final ZoomDetectionListener zoomListener = new ZoomDetectionListener() {
		@Override
		public void zoomDetected(GestureType gestureType) {
			AnalyticsPlayback.INSTANCE.logZoom();
		}
	};

	/**
	 * Timeline listener: each centre-time change may render a scrub frame for the provider's
	 * current scrub event at that time.
	 */
	private final TimeChangedListener timeChangedListener = new TimeChangedListener() {
		@Override
		public void onTimeChanged(long timeInMillis) {
			scrubEvent(eventProvider.getCurrentScrubEvent(), timeInMillis);
		}

		@Override
		public void onTimelineAnimationStopped() {}

		// Reaching the timeline end pauses the player and refreshes toolbars; no next event is
		// looked up here.
		@Override
		public void onEndTimeReached() {
			AxisLog.d("End of timeline reached - stop playback.");
			stopPlayback();
			updateToolbars();
		}
	};

	/**
	 * A manual drag cancels any jump in progress by clearing all jump state before scrubbing and
	 * stopping the stream.
	 */
	private final TimelineUserInteractionListener timelineUserInteractionListener = new TimelineUserInteractionListener() {
		@Override
		public void onUserInteractionStarted() {
			isJumping = false;
			isJumpingBack = false;
			jumpStartTime = UNDEFINED_JUMP_STARTTIME;
			handleTimeLineInteraction();
		}

		@Override
		public void onTimelineClick(long timeDownInMillis, long timeUpInMillis) {}

		@Override
		public void onTimelineScrolled(int timeInMillis) {}

		@Override
		public void onTimelineStopped() {
			handleTimeLineStopped();
		}

		// Zooming changes the visible span, so the scrubbing cache precision is recomputed from
		// it.
		@Override
		public void onTimelineZoomed() {
			updateScrubbingCachePrecision();
		}
	};

	/**
	 * Runs once the timeline has rested. At the very end it clears the current event so nothing
	 * plays. Otherwise it cancels a pending start-time fetch and asks the provider for the event
	 * at the new position; the result arrives in onCurrentEventChanged.
	 */
	private final Runnable timelineStoppedRunnable = new Runnable() {
		@Override
		public void run() {

			if(binding.videoTimeline.isAtEndTime()) {
				AxisLog.d("User moved to end of timeline.");
				currentEvent = null;
			} else {
				eventFetcher.cancelRequest();
				eventProvider.findNextEventAsync();
			}
		}
	};

	private final Runnable playCurrentEventRunnable = new Runnable() {
		@Override
		public void run() {
			playCurrentEvent();
		}
	};

	/**
	 * Receives provider results on current-event, scrub-event and export-list changes; the
	 * current-event callback is where playback is started, preloaded or stopped.
	 */
	private final EventProvider.EventProviderListener eventProviderListener = new EventProvider.EventProviderListener() {
		@Override
		public void onCurrentEventChanged(EventDb newCurrentEvent) {

			currentEvent = newCurrentEvent;

			// No event at this position: playback is paused and the flags are left as they are.
			if (currentEvent == null) {
				AxisLog.d("Couldn't find an event - current event is null.");
				stopPlayback();
				return;
			}

			// For an event the model says to ignore, only a pending jump still moves the timeline,
			// so the jump lands visually even though the stream is untouched.
			if (currentEventModel.shouldIgnoreEvent(currentEvent, binding.videoTimeline.getCenterTime())) {

				if (isJumping) {
					animateCenterTime(currentEvent);
					isJumping = false;
				}
				return;
			}

			// A truncated start time is resolved first; eventFetcherListener then repeats this
			// same start or preload decision with the updated event.
			if (currentEvent.isStartTimeTruncated()) {
				AxisLog.d("Current event has a truncated original start time, fetching the actual original start time.");
				eventFetcher.updateOriginalStartTimeForEventAsync(currentEvent, companionDevice);
				return;
			}

			// The model is updated before any playback call, so a later report of the same event
			// can be recognised against this centre time.
			currentEventModel.updateWith(currentEvent, binding.videoTimeline.getCenterTime());

			// Plays with the delayed, animated start. On a jump, jumpStartTime is assigned after
			// startPlayback returns but before the delayed play request runs, so getTargetTime and
			// the timestamp listener already see it.
			if (playbackViewModel.isInPlayingState() || autoPlayFromNotification) {
				startPlayback(true);
				autoPlayFromNotification = false;
				if (isJumping) {
					jumpStartTime = currentEvent.getStartTimeMillis();
					animateCenterTime(currentEvent);
				}
			} else {
				// Not playing: a jump animates to the event and preloads it at its start; a paused
				// player reloads at the new position; otherwise the stream is paused and
				// sneakStart(false) preloads only if the centre lies inside the event.
				if (isJumping) {
					jumpStartTime = newCurrentEvent.getStartTimeMillis();
					animateCenterTime(newCurrentEvent);
					sneakStart(true);
					// Uses jumpStartTime instead of the centre time because the centre is still
					// animating towards the event start.
					currentEventModel.updateWith(currentEvent, jumpStartTime);
				} else if (videoPlayer.getState() == VideoPlayerState.PAUSED) {
					sneakStart(true);
				} else if (!isJumping) {
					stopPlayback();
					sneakStart(false);
				}
			}
			isJumping = false;
		}

		// Renders the new scrub event at the current centre time, subject to the same state checks
		// as any scrub.
		@Override
		public void onScrubEventChanged(EventDb newScrubEvent) {
			scrubEvent(newScrubEvent, binding.videoTimeline.getCenterTime());
		}

		// Download is enabled or disabled again because the set of exportable events changed.
		@Override
		public void onEventsToExportUpdated() {
			invalidateExportBottomToolbar();
		}

		@Override
		public void onJumpPlaylistLoadingChanged() {}

		@Override
		public void onJumpPlaylistUpdated() {}
	};

	/**
	 * When access to the device folder is revoked the activity closes immediately, whatever
	 * playback is in progress.
	 */
	private final Observable.OnPropertyChangedCallback accessRevokedPropertyChanged = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable o, int propertyId) {
			if (accessRevokedViewModel.getAccessRevoked().get()) {
				AxisLog.d("User access was revoked, closing playback");
				finish();
			}
		}
	};

	/**
	 * Turns the picked date and time into a timeline position and then runs the same steps as a
	 * user drag followed by a stop.
	 */
	private final DateTimePicker.DateTimePickerListener dateTimePickerListener = new DateTimePicker.DateTimePickerListener() {
		@Override
		public void onDateTimeSet(int year, int month, int day, int hour, int minute) {
			// Calendar.set with these five fields leaves seconds and milliseconds at the current
			// clock values.
			Calendar selectedDate = Calendar.getInstance();
			selectedDate.set(year, month, day, hour, minute);

			long selectedUnixTimestamp = selectedDate.getTimeInMillis();
			long currentUnixTimestamp = System.currentTimeMillis();
			boolean selectedFutureTime = selectedUnixTimestamp >= currentUnixTimestamp;
			// Future picks are clamped to now; for example, a time one hour ahead becomes the
			// current time.
			long validTimestamp = selectedFutureTime ? currentUnixTimestamp : selectedUnixTimestamp;

			// Order matters: scrub and stop the stream, refresh timeboxes, arm the debounced event
			// search, then update the provider's events.
			binding.videoTimeline.setCenterTime(validTimestamp);
			handleTimeLineInteraction();
			binding.videoTimeline.updateUiTimeboxes(true);
			handleTimeLineStopped();
			eventProvider.updateEvents();

			AnalyticsTimelineDatePicker.INSTANCE.logCalendarTimePicked(validTimestamp);
		}
	};

	/**
	 * Restarts streaming of the current event without the delayed start; the restart is posted
	 * with runOnUiThread.
	 */
	private final AudioSyncHelper.AudioSyncListener audioSyncListener = () -> {
		AxisLog.d("Audio was to much out of sync. Restarting the stream.");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startStreaming();
			}
		});
	};

	/**
	 * Player state changes are handled on the UI thread, and the runnable reads the player's state
	 * again when it runs instead of using the passed value.
	 */
	private final VideoPlayer.StateChangedListener stateChangedListener = new VideoPlayer.StateChangedListener() {

		private final Runnable onStateChangedRunnable = new Runnable() {
			@Override
			public void run() {

				VideoPlayerState state = videoPlayer.getState();

				AxisLog.d("state=" + state);

				// Pending overlay work is cancelled first; the fade is rescheduled at the end and
				// only takes effect in PLAYING.
				cancelOngoingOverlayAnimations();
				updateToolbars();
				updateFrameStepControlsVisibility();

				switch(state) {
					case PLAYING:
						// Once playing, later offsets fall back to the event's own start time
						// instead of a jump start.
						jumpStartTime = PlaybackActivity.UNDEFINED_JUMP_STARTTIME;
						playbackViewModel.setIsStreamPlaying(true);
						break;

					case PAUSED:
						playbackViewModel.setIsStreamPlaying(false);
						break;

					case STOPPING:
						AnalyticsPlayback.INSTANCE.logFrameSteps(frameStepCounter);
						frameStepCounter = new FrameStepCounter();
						break;

					// Overlays are shown on every stop. The next event is sought only while the
					// view model is in playing state and the stream either ended or was stopped by
					// forcedDone.
					case STOPPED:
						boolean durationReached = videoPlayer.getStreamStopReason() == VideoPlayer.StreamStopReason.END_REACHED;

						postOverlayRunnableAnimated(true);

						if (playbackViewModel.isInPlayingState() && (durationReached || forcedDone)) {
							AxisLog.d("Finished playing an event.");
							forcedDone = false;


							// At the timeline end the current event is cleared and the method
							// returns, so no overlay fade-out is scheduled.
							if (binding.videoTimeline.isAtEndTime()) {
								AxisLog.d("Playback stopped at end of timeline.");
								currentEvent = null;
								return;
							}

							AxisLog.d("Trying to find and start next event.");
							// The centre is moved to the event's end before the search, so the
							// provider looks from there; its answer reaches onCurrentEventChanged,
							// which plays it because the playing state is still set.
							binding.videoTimeline.stopPlayAnimation();
							binding.videoTimeline.setCenterTime(currentEvent.getEndTimeMillis());
							eventProvider.findNextEventAsync();

						}
						break;
				}
				scheduleDelayedOverlayFadeout();
			}
		};

		@Override
		public void onStateChanged(VideoPlayerState state) {
			runOnUiThread(onStateChangedRunnable);
		}
	};

	/**
	 * Player callbacks that ask for a new stream: a plain request replays the current event, and a
	 * backward frame step preloads the current event regardless of where the centre lies.
	 */
	private final VideoPlayer.RequestStreamListener requestStreamListener = new VideoPlayer.RequestStreamListener() {
        @Override
        public void onStreamRequested() {
            playCurrentEvent();
        }

		@Override
		public void onFrameStepBackwardsStreamRequested(long timestamp) {

			AxisLog.d("Backward stream requested by video player");
			sneakStart(true);
		}
	};

	/**
	 * Receives the result of a start-time lookup. It is applied only if its id still matches the
	 * current event; otherwise the user has moved on and it is dropped.
	 */
	private final EventFetcher.EventFetcherListener eventFetcherListener = new EventFetcher.EventFetcherListener() {
        @Override
        public void onEventFetched(EventDb fetchedEvent) {

            EventDb newCurrentEvent = currentEvent;
            if (newCurrentEvent != null && fetchedEvent.getId().equals(newCurrentEvent.getId())) {
                AxisLog.d("Current event start time has been updated, playing event.");
                currentEvent = fetchedEvent;


                // Same decision as onCurrentEventChanged, but playing calls playCurrentEventAsync
                // directly with no delayed start and no second fetch.
                if (playbackViewModel.isInPlayingState() || autoPlayFromNotification) {
                    playCurrentEventAsync(false);
                    autoPlayFromNotification = false;
                    if (isJumping) {
                        jumpStartTime = newCurrentEvent.getStartTimeMillis();
                        animateCenterTime(newCurrentEvent);
                    }
                } else {
	                if (isJumping) {
                        jumpStartTime = newCurrentEvent.getStartTimeMillis();
                        animateCenterTime(newCurrentEvent);
                        sneakStart(true);
                        currentEventModel.updateWith(newCurrentEvent, jumpStartTime);
	                } else if (videoPlayer.getState() == VideoPlayerState.PAUSED) {
		                sneakStart(true);
	                } else if (!isJumping) {
		                stopPlayback();
		                sneakStart(false);
	                }
                }
                isJumping = false;
            } else {
                AxisLog.d("Fetched event is not relevant anymore.");
            }
        }

        @Override
        public void onFetchFailed(final EventDb fetchEvent) {
            EventDb newCurrentEvent = currentEvent;
            if (newCurrentEvent != null && fetchEvent.getId().equals(newCurrentEvent.getId())) {

	            stopPlayback();

	            AxisLog.e("Fetch for original start time failed, stopping playback for event: " + fetchEvent.getId());
	            runOnUiThread(new Runnable() {
		            @Override
		            public void run() {
			            showConnectionLostDialog();
		            }
	            });
            }
        }
    };

	/**
	 * Kept as fields so the same instances can be posted and later removed from mainThreadHandler.
	 */
	private final OverlayRunnable hideOverLaysRunnable = new OverlayRunnable(false);
	private final OverlayRunnable showOverLaysRunnable = new OverlayRunnable(true);
	/**
	 * Keeps the timeline centre in step with the player; reset before each new stream so the first
	 * timestamp re-anchors it.
	 */
	private final VideoActivityOnTimeChangedListener onTimeChangedListener = new VideoActivityOnTimeChangedListener();

	private final MenuItem.OnMenuItemClickListener snapshotButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			AnalyticsPlayback.INSTANCE.logSnapshotTapped();

			trySaveSnapshotToFile();
			return false;
		}
	};

	/**
	 * Toggles the check state and icon, stores the choice, then asks for the event again.
	 * EventQualityComparator reads the stored preference at compare time, so the next pick can
	 * change.
	 */
	private final MenuItem.OnMenuItemClickListener qualityButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Toggle menu item state
			boolean isChecked = !item.isChecked();
			item.setChecked(isChecked);
			item.setIcon(isChecked ? R.drawable.ic_high_resolution : R.drawable.ic_low_resolution);

			// Inform the UserPreferences class
			userPreferences.setUseHighResolution(isChecked);

			// Force the stream to refresh
			eventProvider.findNextEventAsync();

			AnalyticsPlayback.INSTANCE.logResolutionTapped(isChecked);
			return false;
		}
	};

	/**
	 * Pauses playback before the picker opens so the stream does not move the timeline while a
	 * date is chosen.
	 */
	private final MenuItem.OnMenuItemClickListener calendarButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			stopPlayback();
			AnalyticsPlayback.INSTANCE.logCalendarTapped();
			showDateTimePicker();
			return false;
		}
	};

	/**
	 * Enters export mode: pauses, places centred punch-in/out markers on the timeline, swaps
	 * toolbars and asks the provider for events between the markers.
	 */
	private final MenuItem.OnMenuItemClickListener exportButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			stopPlayback();
			binding.videoTimeline.enablePunchInOutModeMarkerCentered();
			loadExportClipActionBar();
			eventProvider.findEventsToExportAsync();
			return false;
		}
	};

	/**
	 * Moves the punch-in marker to the current position and recomputes exportable events, which in
	 * turn updates the download button.
	 */
	private final MenuItem.OnMenuItemClickListener punchInButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			binding.videoTimeline.setPunchInTime();
			eventProvider.findEventsToExportAsync();
			return false;
		}
	};

	private final MenuItem.OnMenuItemClickListener punchOutButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			binding.videoTimeline.setPunchOutTime();
			eventProvider.findEventsToExportAsync();
			return false;
		}
	};

	private final MenuItem.OnMenuItemClickListener exportCloseButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			closeExportView();
			return false;
		}
	};

	private final MenuItem.OnMenuItemClickListener exportDownloadButtonListener = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			exportClips();
			return false;
		}
	};

	/**
	 * Setup order: authorisation first, then layout, device, access watcher and toolbar, then
	 * launch extras. Playback views are set up now or after devices load, followed by gestures,
	 * orientation and live picture-in-picture.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unauthorised users are sent to login and the whole task is closed; binding stays null,
		// which onDestroy checks.
		if (!AuthenticationPreferences.Companion.getInstance().isAuthorized()) {
			LoginActivity.Companion.startActivity(getApplicationContext(), false);
			finishAffinity();
			return;
		}

		binding = DataBindingUtil.setContentView(this, R.layout.activity_playback);

		configureStatusBar();

		userPreferences = new UserPreferences(this);

		Intent intent = getIntent();

		CompanionDevice targetDevice = (CompanionDevice) intent.getSerializableExtra("extraDevice");
		// Attaches the current site's devices to the device's folder so export targets can be
		// found later.
		companionDevice = populateFolderDevices(targetDevice);

		boolean launchedFromNotification = intent.getBooleanExtra("notification", false);

		// Access revocation is only watched when the device has a folder; otherwise only a warning
		// is logged.
		CompanionFolder folder = companionDevice.getCompanionFolder();
		if (folder != null) {
			String folderId = folder.getId();
			accessRevokedViewModel = ViewModelProviders.of(
					this,
					new AccessRevokedViewModel.AccessRevokedViewModelFactory(
							folderId,
							UserRole.OPERATOR
					)
			).get(AccessRevokedViewModel.class);

			accessRevokedViewModel.getAccessRevoked().addOnPropertyChangedCallback(accessRevokedPropertyChanged);
		} else {
			AxisLog.w("Missing folder id for device, cannot determine folder access level");
		}

		initTopToolbar();


		// Zero stands for no timestamp extra, since it is the default returned when the key is
		// missing.
		long launchedFromNotificationWithTimestamp = intent.getLongExtra(EXTRA_KEY_TIMESTAMP, 0);

		if (launchedFromNotificationWithTimestamp != 0) {
			binding.videoTimeline.setVisibleTimeInterval(TimeUnit.MINUTES.toMillis(5));
			binding.videoTimeline.setCenterTime(launchedFromNotificationWithTimestamp);
			autoPlayFromNotification = true;
		}

		String eventId = intent.getStringExtra(EXTRA_KEY_EVENT_ID);
		if (eventId != null) {
			markEventAsSeenAsync(eventId);
		}

		deviceProxyConfigurator.configureAsync(companionDevice, true);

		// Notification launches first load the folder's devices and create the playback views in
		// onDevicesChanged; other launches create them here.
		if (launchedFromNotification) {
			AxisLog.d("User responded to notification");
			CompanionFolder deviceFolder = companionDevice.getCompanionFolder();
			AnalyticsUserProperties.INSTANCE.setUserRoleAsUserProperty(deviceFolder.getUserRole());
			new DeviceRepository().loadDevicesMinimally(deviceFolder).observe(this, onDevicesChanged);
			updateCurrentSiteId(deviceFolder);

			String notificationTopic = intent.getStringExtra("notification_topic");
			AnalyticsNotification.INSTANCE.logNotificationRespond(MetadataEventTopicParser.INSTANCE.toMetadataType(notificationTopic));
		} else {
			initPlaybackViews();
		}

		MotionLayout prevFramestep = findViewById(R.id.framestep_prev);
		MotionLayout nextFramestep = findViewById(R.id.framestep_next);

		frameStepViewModel = new FrameStepViewModel(prevFramestep, nextFramestep);

		// Frame-step controls get each tap and long press first; an unconsumed tap toggles
		// overlays, and an unconsumed long press turns on slow motion until the finger is lifted.
		videoGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				boolean consumed = frameStepViewModel.handleEvent(e);
				if (!consumed) {
					onTap();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				boolean consumed = frameStepViewModel.handleEvent(e);

				// playbackViewModel is still null until initPlaybackViews has run, as on a
				// notification launch before devices arrive.
				if (!consumed && playbackViewModel != null) {
					longPressSlowMotionInitiated = true;
					playbackViewModel.setSlowMotionLongPressEnabled(true);
					performHapticFeedback(binding.videoView);
				}
			}
		});

		frameStepViewModel.getTriggerAction().observe(this, frameStepActionObservable);

		binding.videoView.setCustomGestureDetector(videoGestureDetector);
		binding.videoView.attachMotionActionListener(onVideoViewReleaseListener);

		AudioSyncHelper.setAudioSyncListener(audioSyncListener);

		orientationViewModel = ViewModelProviders.of(
				this,
				new OrientationViewModelFactory(CoreCategory.PLAYBACK, getResources().getConfiguration().orientation)
		).get(OrientationViewModel.class);

		livePipViewModel = ViewModelProviders.of(
				this,
				new LivePipViewModel.LivePipViewModelFactory(new LivePipResourceResolver(companionDevice.getId(), companionDevice.getVideoSource()))
		).get(LivePipViewModel.class);

		livePipViewModel.getLivePipState().observe(this, isPipActiveObservable);
		livePipStreamResource = new CompanionStreamViewResource(companionDevice, false);

		// The toast appears when the device is offline and its recorded video provider id equals
		// its own id.
		if (!isRecordedVideoAvailable()) {
			Toast.makeText(this, R.string.playback_message_recordings_unavailable, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Order matters: the player and view model must exist before configureOverlayViews, because
	 * createBottomToolbar reads snapshot state from the view model. setupTimeline runs last
	 * because it issues the first event search, after all listeners are registered.
	 */
	private void initPlaybackViews() {
		if(playbackViewsInitialized) {
			return;
		}

		playbackViewsInitialized = true;

		videoPlayer = new VideoPlayer(binding.videoView);
		videoPlayer.addStateChangedListener(stateChangedListener);
		videoPlayer.setRequestStreamListener(requestStreamListener);
		videoPlayer.addTimeChangedListener(onTimeChangedListener);

		binding.videoTimeline.addTimeChangedListener(timeChangedListener);
		binding.videoTimeline.addTimelineUserInteractionListener(timelineUserInteractionListener);
		binding.videoTimeline.addCurrentTimeboxStatusChangedLister(this);

		updateFrameStepControlsVisibility();

		EventQualityComparator eventQualityComparator = new EventQualityComparator();
		EventSource source = new EventSource(companionDevice.getSerialNumber(), companionDevice.getVideoSource());
		// The provider reads the timeline for positions and reports to eventProviderListener; the
		// null argument is passed as is.
		eventProvider = new EventProvider(source, binding.videoTimeline, eventQualityComparator, SCRUBBING_EVENT_PRIORITY_COMPARATOR, null, OPTIMIZED_FILTER, MOTION_FILTER);
		eventProvider.addEventProviderListener(eventProviderListener);

		eventFetcher = new EventFetcher(new TimeboxClient());
		eventFetcher.addEventFetchedListener(eventFetcherListener);

		timeboxFetcher = new TimeboxFetcher(companionDevice, new TimeboxClient());

		// The streamer turns an event plus an offset into player requests; playCurrentEventAsync
		// goes through it.
		playbackVideoStreamer = new PlaybackVideoStreamer(videoPlayer, binding.videoTimeline, eventProvider, companionDevice);

		setupScrubbing();

		videoPlayer.setEnableFrameStepping(true);

		playbackViewModel = new PlaybackViewModel(videoPlayer, binding.videoTimeline, eventProvider, this, playbackVideoStreamer, eventFetcher);
		playbackViewModel.addStreamStateListener(snapshotButtonVisibleListener);
		playbackViewModel.addStreamStateListener(errorDialogListener);
		binding.setViewModel(playbackViewModel);

		configureOverlayViews();
		setupTimeline();

		playbackSpeedMenu = new PlaybackSpeedMenu(getApplicationContext(), playbackViewModel, binding.speedMenuAnchor);
		playbackSpeedMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				playbackViewModel.setPlaybackSpeedMenuShowing(false);
				binding.videoControllerPlayButton.setVisibility(View.VISIBLE);
			}
		});

		binding.videoControllerPlaySpeed.setText(playbackViewModel.getPlaySpeed());
	}

	private void setupScrubbing() {
		scrubbingSourceProvider = new ScrubbingSourceProvider(companionDevice);
		scrubbingCache = new CompanionScrubbingCache(companionDevice);
		updateScrubbingCachePrecision();
		scrubbingRenderer = new ScrubbingRenderer(binding.scrubView, scrubbingSourceProvider, scrubbingCache, 0.3);
	}

	/**
	 * Precision is the visible span in whole seconds; for example a 3,600,000 ms span gives 3600,
	 * while a 1,500 ms span truncates to 1.
	 */
	private void updateScrubbingCachePrecision() {
		if (scrubbingCache != null && binding != null) {
			TimelineView timelineView = binding.videoTimeline;
			final long msDif = (timelineView.getVisibleEndTime() - timelineView.getVisibleStartTime());
			final long secDif = msDif / 1000;
			scrubbingCache.adaptPrecision((int)secDif);
		}
	}

	/**
	 * Registers the video view's tap and zoom listeners, attaches the timebox source, then runs
	 * the first event search and timebox refresh.
	 */
	private void setupTimeline() {

		binding.videoView.setOnTapListener(this);
		binding.videoView.attachZoomDetectionListener(zoomListener);

		binding.videoTimeline.addTimeboxResource(timeboxFetcher);
		binding.videoTimeline.setWeekDayModeEnabled(true);
		binding.videoTimeline.setVisibility(View.VISIBLE);

		eventProvider.findNextEventAsync();
		binding.videoTimeline.updateUiTimeboxes(true);
	}

	/**
	 * True when the device is connected or its recordings come from another device id.
	 */
	private boolean isRecordedVideoAvailable() {
		return companionDevice.isConnected() || !companionDevice.getRecordedVideoProviderId().equals(companionDevice.getId());
	}

	/**
	 * Reactivates the picture-in-picture view if the live state is On, since onPause deactivates
	 * it.
	 */
	@Override
	protected void onResume() {

		BackgroundHttpsRepairer.Companion.getInstance().start();

		LivePipViewModel.LivePipState livePipState = livePipViewModel.getLivePipState().getValue();
		if (livePipState != null && livePipState.getClass() == LivePipViewModel.LivePipState.On.class) {
			if (!binding.livePip.isActivated()) {
				binding.livePip.activate();
			}
		}

		super.onResume();
	}

	/**
	 * Pauses playback, saves the timeline position and width, logs scrubbing info, dismisses the
	 * speed menu, clears the player queue and stops picture-in-picture.
	 */
	@Override
	protected void onPause() {
		AxisLog.i("onPause()");

		stopPlayback();

		binding.videoTimeline.saveCenterTimeAndWidth();

		if(scrubbingSourceProvider != null) {
			scrubbingSourceProvider.logScrubbingInfo();
		}

		if(playbackSpeedMenu != null) {
			playbackSpeedMenu.dismiss();
		}

		if (videoPlayer != null) {
			videoPlayer.clearQueue();
		}

		binding.livePip.deactivate();

		super.onPause();
	}

	/**
	 * Stops the stream only in active states; STOPPING and STOPPED are left alone.
	 */
	@Override
	protected void onStop() {
		AxisLog.i("onStop()");
		if(videoPlayer != null && (videoPlayer.getState() == VideoPlayerState.PLAYING || videoPlayer.getState() == VideoPlayerState.PAUSED || videoPlayer.getState() == VideoPlayerState.STARTING)) {
			videoPlayer.stopStreamAsync();
		}

		super.onStop();
	}

	/**
	 * Removes every listener registered in onCreate and initPlaybackViews. When binding is null
	 * the activity never got past the login redirect, so the view-level cleanup is skipped.
	 */
	@Override
	protected void onDestroy() {
		AxisLog.i("onDestroy");

		super.onDestroy();

		if (eventProvider != null) {
			eventProvider.removeEventProviderListener(eventProviderListener);
			eventProvider.cleanup();
		}

		if (accessRevokedViewModel != null) {
			accessRevokedViewModel.getAccessRevoked().removeOnPropertyChangedCallback(accessRevokedPropertyChanged);
		}

		if (playbackViewModel != null) {
			playbackViewModel.removeStreamStateListener(snapshotButtonVisibleListener);
			playbackViewModel.removeStreamStateListener(errorDialogListener);
			playbackViewModel.cleanUp();
		}

		if (videoPlayer != null) {
			videoPlayer.removeTimeChangedListener(onTimeChangedListener);
			videoPlayer.removeRequestStreamListener();
			videoPlayer.removeStateChangedListener(stateChangedListener);
		}

		if (eventFetcher != null) {
			eventFetcher.removeEventFetchedListener(eventFetcherListener);
		}

		if (binding == null) {
			return;
		}

		binding.videoView.detachZoomDetectionListener();
		binding.videoView.setOnTapListener(null);

		AudioSyncHelper.setAudioSyncListener(null);

		// Timeboxes from the timeline end time onwards are deleted for this source in the
		// background.
		invalidateNewTimeBoxesAsync();
	}

	/**
	 * Every trim level clears the scrubbing cache.
	 */
	@Override
	public void onTrimMemory(int level) {
		if (scrubbingCache != null) {
			scrubbingCache.systemClearCache();
		}

		AxisLog.d("Memory was low, clearing scrubbing cache.");

		super.onTrimMemory(level);
	}

	/**
	 * Reapplies toolbar and timeline sizes, sets full screen in landscape only, and passes the new
	 * orientation to the orientation view model.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		AxisLog.d("Configuration Changed");

		handleOrientation();
		configureStatusBar();

		orientationViewModel.setOrientation(newConfig.orientation);

		// An open speed menu is dismissed and shown again after a short delay, so it reappears
		// against the new layout.
		if (playbackSpeedMenu != null && playbackSpeedMenu.isShowing()) {
			// Dismiss and show the menu again after a short delay.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (playbackSpeedMenu != null && playbackSpeedMenu.isShowing()) {
						playbackSpeedMenu.dismiss();
						playbackSpeedMenu.show();
					}
				}
			}, PLAYBACK_SPEED_MENU_DELAY_MILLIS);
		}
	}

	/**
	 * In export mode Back leaves export mode instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		if(exportMode) {
			closeExportView();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.playback_top, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Runs after invalidateOptionsMenu in updateToolbarsRunnable; the live button is hidden and
	 * disabled in export mode.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem liveActionButton = menu.findItem(R.id.live_action_button);
		liveActionButton.setVisible(!exportMode);
		liveActionButton.setEnabled(!exportMode);

		setPipIcon();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Switches to live view for the same device without a transition and closes playback.
			case R.id.live_action_button:
				LiveActivity.Companion.startActivityAsLatest(this, companionDevice);
				overridePendingTransition(0, 0);
				finish();
				break;

			case R.id.video_live_pip_action_button:
				livePipViewModel.toggleLivePipActive();
				break;

			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both cases check the permission again instead of reading grantResults, then either explain
	 * the denial or repeat the save.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {

			// save clips
			case AppPermissions.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_CLIP:
				if (!AppPermissions.INSTANCE.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					OkDialogSupportFragment.showDialog(getString(R.string.error_clip_permission_denied), getString(R.string.app_ok), SAVE_CLIPS_PERMISSION_DIALOG_FRAGMENT_TAG, getSupportFragmentManager());
				} else {
					saveClipsToFile();
				}
				break;
			// save snapshot
			case 2:
				if (!AppPermissions.INSTANCE.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					OkDialogSupportFragment.showDialog(getString(R.string.snapshot_permission_denied), getString(R.string.app_ok), SAVE_SNAPSHOT_PERMISSION_DIALOG_FRAGMENT_TAG, getSupportFragmentManager());
				} else {
					trySaveSnapshotToFile();
				}
				break;
		}
	}

	/**
	 * Pending overlay changes are cancelled first; showing overlays also arms the fade-out, which
	 * only fires while playing.
	 */
	@Override
	public void onTap() {
		cancelOngoingOverlayAnimations();

		if (playbackViewModel.isOverlayVisible()) {
			postOverlayRunnableAnimated(false);
		} else {
			postOverlayRunnableAnimated(true);
			scheduleDelayedOverlayFadeout();
		}
	}

	/**
	 * Resumes the existing stream instead of requesting a new one.
	 */
	@Override
	public void onPlayPressed() {
		updateToolbars();
		videoPlayer.resumeStream();
	}

	@Override
	public void onPausePressed() {
		updateToolbars();
		stopPlayback();
	}

	@Override
	public void onJumpToNextPressed() {
		jumpToEvent(JumpType.NEXT);
	}

	@Override
	public void onJumpToPreviousPressed() {
		jumpToEvent(JumpType.PREVIOUS);
	}

	/**
	 * Shows the speed menu and hides the controller until speedSelected or the menu's dismiss
	 * listener brings it back.
	 */
	@Override
	public void onPlayButtonLongClick() {
		cancelOngoingOverlayAnimations();
		scheduleDelayedOverlayFadeout();
		playbackSpeedMenu.show();
		playbackViewModel.setPlaybackSpeedMenuShowing(true);
		binding.videoControllerContainer.setVisibility(View.GONE);
	}

	@Override
	public void speedSelected() {
		if (playbackViewModel == null) {
			return;
		}
		binding.videoControllerPlaySpeed.setText(playbackViewModel.getPlaySpeed());
		binding.videoControllerContainer.setVisibility(View.VISIBLE);
	}

	private boolean isJumpStartTimeValid() {
		return this.jumpStartTime != UNDEFINED_JUMP_STARTTIME;
	}

	/**
	 * Runs once the folder's devices load after a notification launch. It builds one device entry
	 * per video source, fills the providers in the background, and swaps in the entry matching
	 * this id and video source. initPlaybackViews then runs on the UI thread.
	 */
	private final Observer<Resource<List<DeviceInformation>>> onDevicesChanged = new Observer<Resource<List<DeviceInformation>>>() {
		@Override
		public void onChanged(Resource<List<DeviceInformation>> deviceInformationResource) {

			if (playbackViewsInitialized) {
				return;
			}

			// Loading states, null data and an empty list are skipped; the observer waits for the
			// next update.
			if (deviceInformationResource == null || deviceInformationResource.getStatus() == ResourceStatus.LOADING || deviceInformationResource.getData() == null) {
				return;
			}

			final List<DeviceInformation> devices = deviceInformationResource.getData();

			if (devices.isEmpty()) {
				return;
			}

			// The folder is taken from the first device, so all listed devices share it.
			final CompanionFolder folder = devices.get(0).getFolderData().toCompanionFolder();
			final List<CompanionDevice> companionDevices = new ArrayList<>();

			for (DeviceInformation deviceInformation : devices) {

				List<VideoSourceData> videoSourceDataList = deviceInformation.getVideoSourceData();
				for (VideoSourceData videoSourceData : videoSourceDataList) {
					companionDevices.add(new CompanionDevice(deviceInformation.getDeviceData(), videoSourceData, folder, videoSourceDataList.size()));
				}
			}

			folder.setDevices(companionDevices);

			Task.callInBackground(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					new VideoProviderPopulator().populateSynchronously(companionDevices);

					for (CompanionDevice device : companionDevices) {
						// Match requires both the same id and the same video source number; if
						// none matches the original device is kept.
						if (companionDevice.getId().equals(device.getId()) && companionDevice.getVideoSource() == device.getVideoSource()) {
							companionDevice = device;
							break;
						}
					}

					return null;
				}
			}).continueWith(new Continuation<Void, Void>() {
				@Override
				public Void then(Task<Void> task) {

					initPlaybackViews();
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	};

	/**
	 * Frame-step taps move the player one frame, give haptic feedback on the pressed control and
	 * update the step count.
	 */
	private final Observer<FrameStepType> frameStepActionObservable = new Observer<FrameStepType>() {
		@Override
		public void onChanged(FrameStepType action) {
			switch (action) {
				case NEXT:
					videoPlayer.nextFrame();
					performHapticFeedback(binding.framestep.framestepNext);
					frameStepCounter.increaseForwardStep();
					break;
				case PREVIOUS:
					videoPlayer.previousFrame();
					performHapticFeedback(binding.framestep.framestepPrev);
					frameStepCounter.increaseBackwardStep();
					break;
				default:
					AxisLog.e("Unhandled frame step action " + action);
			}
		}
	};

	private final Observer<LivePipViewModel.LivePipState> isPipActiveObservable = this::updateLivePipState;

	/**
	 * A null timestamp adds no extra, so onCreate reads 0 and does not autoplay.
	 */
	public static void startActivity(Context context, CompanionDevice deviceData, Long timeStamp) {

		Intent intent = new Intent(context, PlaybackActivity.class);
		intent.putExtra("extraDevice", deviceData);

		if (timeStamp != null) {
			intent.putExtra(EXTRA_KEY_TIMESTAMP, timeStamp);
		}

		context.startActivity(intent);
	}

	/**
	 * Marks playback as the latest video screen before starting it.
	 */
	public static void startActivityAsLatest(Context context, CompanionDevice deviceData, Long timeStamp) {
		VideoActivityPicker.INSTANCE.setPlaybackAsLatest();
		startActivity(context, deviceData, timeStamp);
	}

	/**
	 * Returns the same device object after filling its folder with every device of the current
	 * site; with no current site the device is returned unchanged.
	 */
	private static CompanionDevice populateFolderDevices(CompanionDevice device) {

		List<CompanionDevice> companionDevices = new ArrayList<>();

		CurrentSiteManager.CurrentSite currentSite = CurrentSiteManager.Companion.instance().getCurrentSiteLiveData().getValue();
		if (currentSite == null) {
			return device;
		}

		for (DeviceInformation deviceInformation : currentSite.getDevices()) {
			List<CompanionDevice> deviceList = deviceInformation.toCompanionDevices();
			companionDevices.addAll(deviceList);
		}

		if (device.getCompanionFolder() != null) {
			device.getCompanionFolder().setDevices(companionDevices);
		}

		return device;
	}

	/**
	 * Taps on the overlay are ignored until the playback views exist.
	 */
	public void onVideoOverlayClicked(View view) {
		if(playbackViewsInitialized)
			onTap();
	}

	/**
	 * Computes the offset into the stream and resets the timestamp listener, so the next
	 * presentation timestamp re-anchors the timeline centre.
	 */
	private void playCurrentEventAsync(Boolean forceRequest) {
		EventDb currentEvent = this.currentEvent;

		if (currentEvent == null) {
			AxisLog.e("No current event to play!");
			return;
		}

		AxisLog.i("Playing event: " + currentEvent);
		long targetTimeMillis = getTargetTime();
		playbackVideoStreamer.playEventAsync(targetTimeMillis, currentEvent, forceRequest);
		onTimeChangedListener.reset();
	}

	private void loadPlaybackActionBar() {
		exportMode = false;

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		updateToolbars();
	}

	private void loadExportClipActionBar() {
		exportMode = true;

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		updateToolbars();
	}

	/**
	 * Download is enabled only when getEventsToExport returns at least one event; that list can be
	 * empty even when the provider has events, since it skips one type.
	 */
	private void invalidateExportBottomToolbar() {
		if (exportDownloadButton != null && exportBottomToolbar != null) {
			exportDownloadButton.setEnabled(!getEventsToExport().isEmpty());
			exportBottomToolbar.show(MAX_BOTTOM_TOOLBAR_ITEMS);
		}
	}

	/**
	 * Pauses playback, removes punch markers and restores the normal action bar and bottom
	 * toolbar.
	 */
	private void closeExportView() {
		stopPlayback();
		exportMode = false;
		binding.videoTimeline.disablePunchInOutMode();
		loadPlaybackActionBar();

	}

	/**
	 * With recorders in the folder the user picks phone or a recorder as target; the recorder
	 * choice exports straight to that device.
	 */
	private void exportClips() {

		List<CompanionDevice> recordingCompanionDevices = getViableExportRecordersInSite();

		// Without recorders in the site, clips are saved to the phone directly.
		if (recordingCompanionDevices.isEmpty()) {
			trySaveClipsToFile();
			return;
		}

		SaveClipsDialogFragment saveClipsDialogFragment = new SaveClipsDialogFragment();
		SaveClipsDialogFragment.ArgumentsBuilder argumentsBuilder = new SaveClipsDialogFragment.ArgumentsBuilder();

		argumentsBuilder.nvrs(recordingCompanionDevices);
		saveClipsDialogFragment.setArguments(argumentsBuilder.build());
		saveClipsDialogFragment.setSelectionListener(new SaveClipsDialogFragment.SelectionListener() {
			@Override
			public void onSaveToPhoneSelected() {
				AxisLog.d("Will save clip(s) to phone.");
				trySaveClipsToFile();
			}

			@Override
			public void onSaveToNvrSelected(int index, CompanionDevice device) {
				saveClipsWithTarget(device);
			}
		});

		saveClipsDialogFragment.show(getSupportFragmentManager().beginTransaction(), SAVE_CLIPS_DIALOG_FRAGMENT_TAG);
	}

	/**
	 * Recorders without external export are always offered. One with external export is offered
	 * only when it is this device's recorded video provider. An empty list is returned when there
	 * is no folder.
	 */
	private List<CompanionDevice> getViableExportRecordersInSite() {

		List<CompanionDevice> recorders = new ArrayList<>();

		if (companionDevice.getCompanionFolder() == null) {
			return recorders;
		}

		for (CompanionDevice currentRecorder : companionDevice.getCompanionFolder().getDevices()) {
			if (currentRecorder.isRecorder()) {
				// Recorders with external export support are only offered if they provide the recorded video.
				boolean canExportToCloudNvr = currentRecorder.hasExternalExportSupport();
				boolean isCloudNvr = currentRecorder.getId().equals(companionDevice.getRecordedVideoProviderId());
				if (!canExportToCloudNvr || isCloudNvr) {
					recorders.add(currentRecorder);
				}
			}
		}
		AxisLog.d("ACR count in the site: " + recorders.size());

		return recorders;
	}

	/**
	 * Without write permission a request is made instead; onRequestPermissionsResult calls
	 * saveClipsToFile once it is granted.
	 */
	private void trySaveClipsToFile() {
		if (AppPermissions.INSTANCE.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			saveClipsToFile();
		} else {
			AxisLog.d("No permission for writing to external storage exists, abort saving of clips.");
			AppPermissions.INSTANCE.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, AppPermissions.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_CLIP);
		}
	}

	private void saveClipsToFile() {
		saveClipsWithTarget(null);
	}

	/**
	 * A null target saves to the phone; otherwise the clips go to the given device.
	 */
	private void saveClipsWithTarget(final CompanionDevice targetDevice) {
		AxisLog.d("Saving clips to " + (targetDevice == null ? "file" : targetDevice.getSerialNumber()));
		ExportProgressActivity.Companion.startActivity(this, companionDevice, targetDevice, getEventsToExport());
	}


	/**
	 * A frame is rendered only while the player is STOPPED and the user is dragging. The view is
	 * cleared when there is no scrub event or the player is STARTING or PAUSED, and left as is in
	 * any other state.
	 */
	private void scrubEvent(EventDb scrubEvent, long timestamp) {

		if (scrubEvent != null && videoPlayer.getState() == VideoPlayerState.STOPPED && binding.videoTimeline.isUserInteractionOngoing()) {

			AxisLog.v("Will try to scrub event at time: " + binding.videoTimeline.getCenterTime());
			snapshotActionButton.setEnabled(playbackViewModel.isSnapshotButtonEnabled());
			scrubbingSourceProvider.event = scrubEvent;

			scrubbingRenderer.render(new ScrubFrameData(timestamp, false));

		} else if (scrubEvent == null || videoPlayer.getState() == VideoPlayerState.STARTING || videoPlayer.getState() == VideoPlayerState.PAUSED) {
			binding.scrubView.setImageBitmap(null);
		}
	}

	/**
	 * Anchors the timeline to the first timestamp of a stream, then animates by the time elapsed
	 * since that anchor.
	 */
	private class VideoActivityOnTimeChangedListener implements VideoPlayer.TimeChangedListener {

		private boolean first = true;
		private long firstTimestamp;

		private void reset() {
			this.first = true;
			this.firstTimestamp = 0;
		}

		@Override
		public void onPresentationTimestampChanged(long timestampMicros) {
			runOnUiThread(onPresentationTimestampChangedRunnable);
		}

		private final Runnable onPresentationTimestampChangedRunnable = new Runnable() {
			@Override
			public void run() {

				EventDb eventDb = currentEvent;

				// Only acts with a current event, no ongoing drag, and the player PLAYING or
				// PAUSED.
				if (eventDb != null && !binding.videoTimeline.isUserInteractionOngoing() && (videoPlayer.getState() == VideoPlayerState.PLAYING || videoPlayer.getState() == VideoPlayerState.PAUSED)) {

					// Paused: the centre jumps straight to the player time and the anchor is
					// rearmed for when playback resumes.
					if(videoPlayer.getState() != VideoPlayerState.PLAYING) {
						first = true;
						binding.videoTimeline.setCenterTime(videoPlayer.getCurrentTimestampMillis());
						return;
					} else if(PlaybackStreamingProtocol.Companion.from(companionDevice) == StreamingProtocol.HTTPS) {

						if(first) {
							first = false;
							firstTimestamp = videoPlayer.getCurrentTimestampMillis();
							AxisLog.d("firstTimestamp = " + firstTimestamp);
							binding.videoTimeline.setCenterTime(firstTimestamp);
						}

						long deltaT = videoPlayer.getCurrentTimestampMillis() - firstTimestamp;
						binding.videoTimeline.setCenterTimeSyncronizedAnimation(deltaT);

					} else {

						// Otherwise the presentation time is relative to the original start. For
						// example, with start 105000, original start 100000 and a 7,000,000 µs
						// timestamp: 7000 − 5000 = 2000 ms into the event.
						long presentationTimestampMillis = (videoPlayer.getPresentationTimestampMicros() / 1000);

						long differenceMillis = startTimeOriginalStartTimeDiff(eventDb);
						presentationTimestampMillis -= differenceMillis;

						if (first) {
							first = false;
							firstTimestamp = presentationTimestampMillis;
							AxisLog.d("firstTimestamp = " + firstTimestamp);

							// With the numbers above and no jump start, the first centre is 105000
							// + 2000 = 107000.
							long startTimeForVisualTimeBox = isJumpStartTimeValid() ? jumpStartTime : eventDb.getStartTimeMillis();
							long updatedCenterTime = startTimeForVisualTimeBox + presentationTimestampMillis;
							binding.videoTimeline.setCenterTime(updatedCenterTime);
						}

						// Reaching the event length stops the stream early and sets forcedDone, so
						// the STOPPED handler advances to the next event.
						if (eventDb.getLengthMillis() <= presentationTimestampMillis) {
							videoPlayer.stopStreamAsync();
							forcedDone = true;
							updateToolbars();
							return;
						}

						long deltaT = presentationTimestampMillis - firstTimestamp;
						binding.videoTimeline.setCenterTimeSyncronizedAnimation(deltaT);
					}
				}
			}
		};
	}

	/**
	 * Overlay show and hide requests do nothing while export mode is on, so export toolbars stay
	 * visible.
	 */
	private class OverlayRunnable implements Runnable {

		private final boolean show;

		OverlayRunnable(boolean show) {
			this.show = show;
		}

		@Override
		public void run() {
			if(exportMode) {
				return;
			}

			showOverlays(show);
		}
	}

	/**
	 * Reads the resolution preference on every comparison, so toggling quality affects the very
	 * next event choice.
	 */
	private class EventQualityComparator implements Comparator<EventDb> {

		@Override
		public int compare(EventDb one, EventDb two) {
			// with high resolution, events with lower enum values come first; otherwise the reverse
			return userPreferences.getUseHighResolution() ?
					one.getUiEventType().compareTo(two.getUiEventType()) :
					two.getUiEventType().compareTo(one.getUiEventType());
		}
	}

	/**
	 * Stores the folder id as the current site; a null folder or an empty id is only logged.
	 */
	private void updateCurrentSiteId(CompanionFolder siteFolder) {
		if (siteFolder != null) {
			String currentSiteId = siteFolder.getId();

			if (TextUtils.isEmpty(currentSiteId)) {
				AxisLog.e("Tried to update current site id but was invalid");
			} else {
				CurrentSitePreferences currentSitePreferences = new CurrentSitePreferences(PlaybackActivity.this);
				currentSitePreferences.setSiteId(currentSiteId);
			}
		} else {
			AxisLog.e("Tried to update current site id but site was null");
		}
	}

	/**
	 * Plays immediately with no delay; used by the audio sync restart.
	 */
	private void startStreaming() {
		startPlayback(false);
	}

	private void createBottomToolbars() {
		createBottomToolbar();
		createExportBottomToolbar();
	}

	/**
	 * Closes the activity if the toolbar view is missing. Snapshot state and the resolution check
	 * and icon are set from the view model and stored preference.
	 */
	private void createBottomToolbar() {

		bottomToolbar = findViewById(R.id.playback_bottom_toolbar);

		if (bottomToolbar == null) {
			finish();
			return;
		}

		bottomToolbar.inflateMenu(R.menu.playback_bottom);

		Menu menu = bottomToolbar.getMenu();

		snapshotActionButton = menu.findItem(R.id.video_snapshot_action_button);
		snapshotActionButton.setOnMenuItemClickListener(snapshotButtonListener);
		snapshotActionButton.setEnabled(playbackViewModel.isSnapshotButtonEnabled());

		MenuItem qualityButton = menu.findItem(R.id.video_resolution_action_button);
		qualityButton.setOnMenuItemClickListener(qualityButtonListener);
		qualityButton.setChecked(userPreferences.getUseHighResolution());
		qualityButton.setIcon(qualityButton.isChecked() ? R.drawable.ic_high_resolution : R.drawable.ic_low_resolution);

		MenuItem calendarButton = menu.findItem(R.id.video_calendar_action_button);
		calendarButton.setOnMenuItemClickListener(calendarButtonListener);

		MenuItem exportClipButton = menu.findItem(R.id.video_export_clip_action_button);
		exportClipButton.setOnMenuItemClickListener(exportButtonListener);

		bottomToolbar.show(MAX_BOTTOM_TOOLBAR_ITEMS);
	}

	/**
	 * Wires punch-in, punch-out, cancel and download; the download button's enabled state is set
	 * later by invalidateExportBottomToolbar.
	 */
	private void createExportBottomToolbar() {

		exportBottomToolbar = findViewById(R.id.export_bottom_toolbar);

		if (exportBottomToolbar == null) {
			finish();
			return;
		}

		exportBottomToolbar.inflateMenu(R.menu.export_bottom);
		Menu menu = exportBottomToolbar.getMenu();

		exportDownloadButton = menu.findItem(R.id.export_clip_download_image_button);

		menu.findItem(R.id.export_clip_start_time_image_button).setOnMenuItemClickListener(punchInButtonListener);
		menu.findItem(R.id.export_clip_end_time_image_button).setOnMenuItemClickListener(punchOutButtonListener);
		menu.findItem(R.id.export_clip_cancel_image_button).setOnMenuItemClickListener(exportCloseButtonListener);

		exportDownloadButton = menu.findItem(R.id.export_clip_download_image_button);
		exportDownloadButton.setOnMenuItemClickListener(exportDownloadButtonListener);
	}

	/**
	 * The snapshot is saved only while the view model reports the video view as focused.
	 */
	private void trySaveSnapshotToFile() {
		if (playbackViewModel.isVideoViewFocused()) {
			SnapshotFileSaver.INSTANCE.trySaveSnapshotToFile(binding.videoView, companionDevice, this);
		} else {
			AxisLog.d("Video view is not visible, abort saving of snapshot.");
		}
	}

	private void initTopToolbar() {

		topToolbar = (Toolbar) findViewById(R.id.topToolbar);
		TextView locationText = (TextView) findViewById(R.id.topToolbar_title);
		topToolbar.setNavigationIcon(R.drawable.ic_action_up);

		locationText.setText(companionDevice.getVideoSourceName());

		setSupportActionBar(topToolbar);
	}

	private void configureOverlayViews() {

		createBottomToolbars();

		handleOrientation();
	}

	/**
	 * Reapplies toolbar and timeline heights from resources, then shows overlays and restarts the
	 * fade-out timer.
	 */
	private void handleOrientation() {
		int height = getResources().getDimensionPixelSize(R.dimen.action_bar_default_height);

		topToolbar.getLayoutParams().height = height;
		topToolbar.setMinimumHeight(height);
		int timelineHeight = getResources().getDimensionPixelSize(R.dimen.timeline_height);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, timelineHeight);
		binding.videoTimeline.setLayoutParams(params);

		showOverlays(true);
		cancelOngoingOverlayAnimations();
		scheduleDelayedOverlayFadeout();
	}

	/**
	 * The picker starts at the current centre time and its range comes from a resource value in
	 * days.
	 */
	private void showDateTimePicker() {
		new DateTimePicker(getFragmentManager(), dateTimePickerListener, binding.videoTimeline.getCenterTime(), getResources().getInteger(R.integer.timelineLengthInDays)).show();
	}

	/**
	 * Confirming pauses playback and allows the next error dialog; tapping outside does not close
	 * it.
	 */
	private void showUnsupportedVideoResolutionDialog() {
		if(isErrorDialogShowing) {
			return;
		}
		isErrorDialogShowing = true;
		AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(R.string.live_unsupported_video_resolution)
				.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						isErrorDialogShowing = false;
						stopPlayback();
						dialog.dismiss();
					}
				}).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	private void showConnectionLostDialog() {
		if (isErrorDialogShowing) {
			return;
		}
		isErrorDialogShowing = true;
		AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(R.string.live_connection_lost_message)
				.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						isErrorDialogShowing = false;
						stopPlayback();
						dialog.dismiss();
					}
				}).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Only acts when visibility actually changes; hiding also dismisses the speed menu.
	 */
	private void showOverlays(boolean show) {
		if (playbackViewModel != null && show != playbackViewModel.isOverlayVisible()) {
			showToolbars(show);
			playbackViewModel.setIsOverlayVisible(show);

			if (!show && playbackSpeedMenu != null) {
				playbackSpeedMenu.dismiss();
			}
		}
	}

	/**
	 * Animations start before visibility is set, so views being hidden still play their slide-out.
	 */
	private void showToolbars(boolean show) {

		int top = R.anim.fade_and_slide_out_top;
		int bottom = R.anim.fade_and_slide_out_bottom;
		int visibility = View.GONE;

		if (show) {
			top = R.anim.fade_and_slide_in_top;
			bottom = R.anim.fade_and_slide_in_bottom;
			visibility = View.VISIBLE;
		}

		Animation topAnimation = AnimationUtils.loadAnimation(this, top);
		Animation bottomAnimation = AnimationUtils.loadAnimation(this, bottom);

		topToolbar.startAnimation(topAnimation);
		binding.bottomToolArea.startAnimation(bottomAnimation);

		topToolbar.setVisibility(visibility);
		binding.bottomToolArea.setVisibility(visibility);
	}

	private boolean isOrientationLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Drops any pending play request and animates the timeline to the event unless a jump start
	 * time is set. It then plays after PLAY_CURRENT_EVENT_DELAY_MILLIS or at once.
	 */
	private synchronized void startPlayback(boolean animate) {

		EventDb currentEvent = this.currentEvent;

		if (currentEvent == null) {
			AxisLog.d("No current event to start playback for!");
			return;
		}

		mainThreadHandler.removeCallbacks(playCurrentEventRunnable);

		if (!isJumpStartTimeValid()) {
			animateCenterTime(currentEvent);
		}

		if (animate) {
			mainThreadHandler.postDelayed(playCurrentEventRunnable, PLAY_CURRENT_EVENT_DELAY_MILLIS);
		} else {
			playCurrentEvent();
		}
	}

	/**
	 * Playing state is set before the stream starts, so the fetch callback's isInPlayingState
	 * check passes for a truncated event.
	 */
	private void playCurrentEvent() {

		if (currentEvent == null) {
			AxisLog.d("No events found. Exiting play state.");
			playbackViewModel.setIsStreamPlaying(false);
			updateToolbars();

			return;
		}

		playbackViewModel.setIsStreamPlaying(true);
		updateToolbars();

		if (currentEvent.isStartTimeTruncated()) {
			AxisLog.d("Current event has a truncated original start time, fetching the actual original start time.");
			eventFetcher.updateOriginalStartTimeForEventAsync(currentEvent, companionDevice);
		} else {
			playCurrentEventAsync(false);
		}
	}

	/**
	 * Clears the playing state, cancels the pending stopped and play runnables, and pauses the
	 * player instead of stopping the stream.
	 */
	private void stopPlayback() {
		if (playbackViewModel != null) {
			playbackViewModel.setIsStreamPlaying(false);
		}

		updateToolbars();

		mainThreadHandler.removeCallbacks(timelineStoppedRunnable);
		mainThreadHandler.removeCallbacks(playCurrentEventRunnable);

		if(videoPlayer != null) {
			videoPlayer.pauseStream();
		}
	}

	/**
	 * Refreshes the top menu and shows the bottom toolbar that matches export mode.
	 */
	private final Runnable updateToolbarsRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			invalidateOptionsMenu();
			toggleBottomToolbars(exportMode);

			if(exportMode) {
				invalidateExportBottomToolbar();
			}
		}
	};

	private void toggleBottomToolbars(boolean exportMode) {
		if (bottomToolbar != null && exportBottomToolbar != null) {
			bottomToolbar.setVisibility(exportMode ? View.GONE : View.VISIBLE);
			exportBottomToolbar.setVisibility(exportMode ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * runOnUiThread runs the refresh at once on the UI thread and posts it from any other thread.
	 */
	private void updateToolbars() {
		runOnUiThread(updateToolbarsRunnable);
	}

	private void configureStatusBar() {
		if (isOrientationLandscape()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private void handleTimeLineStopped() {
		mainThreadHandler.removeCallbacks(timelineStoppedRunnable);
		mainThreadHandler.postDelayed(timelineStoppedRunnable, TIMELINE_STOPPED_TIMEOUT_MILLIS);
	}

	/**
	 * Scrubs at the current centre, cancels the pending event search and stops the stream so scrub
	 * frames can render.
	 */
	private void handleTimeLineInteraction() {
		scrubEvent(eventProvider.getCurrentScrubEvent(), binding.videoTimeline.getCenterTime());
		mainThreadHandler.removeCallbacks(timelineStoppedRunnable);
		videoPlayer.stopStreamAsync();
	}

	/**
	 * Returns an offset in ms from the event's original start. For example, with original start
	 * 100000, start 105000, length 20000 and centre 110000, it returns 10000. A centre before
	 * 105000 returns 5000. A centre of 130000 exceeds the length and becomes 20000 + 5000 − ms per
	 * pixel, floored at 0.
	 */
	private long getTargetTime() {

		EventDb eventToStream = currentEvent;

		if (eventToStream == null) {
			AxisLog.e("No current event to get target time from!");
			return 0;
		}

		long startTimeOriginalStartTimeDiffMillis;

		if (isJumpingBack) {
			startTimeOriginalStartTimeDiffMillis = startTimeOriginalStartTimeDiff(eventToStream);
			isJumpingBack = false;
			return startTimeOriginalStartTimeDiffMillis;
		}

		if (binding.videoTimeline.getCenterTime() >= eventToStream.getStartTimeMillis()) {
			startTimeOriginalStartTimeDiffMillis = binding.videoTimeline.getCenterTime() - eventToStream.getOriginalStartTimeMillis();
		} else {
			startTimeOriginalStartTimeDiffMillis = startTimeOriginalStartTimeDiff(eventToStream);
		}

		if (startTimeOriginalStartTimeDiffMillis > eventToStream.getLengthMillis()) {

			AxisLog.d("Target time is after current event, moving one pixel into event from end.");

			startTimeOriginalStartTimeDiffMillis = (long) (eventToStream.getLengthMillis() + startTimeOriginalStartTimeDiff(eventToStream) - binding.videoTimeline.getMillisPerPixel());
			startTimeOriginalStartTimeDiffMillis = startTimeOriginalStartTimeDiffMillis >= 0 ? startTimeOriginalStartTimeDiffMillis : 0;
		}

		return startTimeOriginalStartTimeDiffMillis;
	}

	/**
	 * Ignored while a jump is pending. Stops an active stream, sets the jump flags, then asks the
	 * provider for the next or previous event, which arrives in onCurrentEventChanged.
	 */
	private void jumpToEvent(JumpType jumpType) {
		if (isJumping) {
			return;
		}

		binding.videoTimeline.stopPlayAnimation();

		if(videoPlayer.getState() == VideoPlayerState.PLAYING || videoPlayer.getState() == VideoPlayerState.PAUSED || videoPlayer.getState() == VideoPlayerState.STARTING) {
			videoPlayer.stopStreamAsync();
		}

		isJumping = true;

		switch (jumpType) {
			case NEXT:
				isJumpingBack = false;
				eventProvider.jumpToNextEvent();
				break;

			case PREVIOUS:
				isJumpingBack = true;
				eventProvider.jumpToPreviousEvent();
				break;
		}
	}

	/**
	 * Animates to the event start when the centre lies before the start or after the end, or on a
	 * backward jump from inside the event. A forward move landing inside the event leaves the
	 * centre where it is.
	 */
	private void animateCenterTime(EventDb eventDb) {

		long centerTimeMillis = binding.videoTimeline.getCenterTime();
		long currentStartTimeMillis = eventDb.getStartTimeMillis();

		boolean timeIsBeforeCurrentEventEndTime = binding.videoTimeline.getCenterTime() > eventDb.getEndTimeMillis();
		boolean timeIsBeforeCurrentEventStartTime = centerTimeMillis < currentStartTimeMillis;
		boolean timeIsJumpingBackAndAfterCurrentEventStartTime = isJumpingBack && binding.videoTimeline.getCenterTime() > eventDb.getStartTimeMillis();

		boolean shouldJump = timeIsBeforeCurrentEventStartTime | timeIsBeforeCurrentEventEndTime | timeIsJumpingBackAndAfterCurrentEventStartTime;

		if (shouldJump) {
			binding.videoTimeline.animateCenterTime(eventDb.getStartTimeMillis());
		}
	}

	/**
	 * Gap between the used start time and the original start; with no jump start, start 105000 and
	 * original 100000 it is 5000.
	 */
	private long startTimeOriginalStartTimeDiff(EventDb eventToStream) {
		return (isJumpStartTimeValid() ? jumpStartTime : eventToStream.getStartTimeMillis()) - eventToStream.getOriginalStartTimeMillis();
	}

	private void postOverlayRunnableAnimated(boolean show) {
		mainThreadHandler.post(show ? showOverLaysRunnable : hideOverLaysRunnable);
	}

	private void cancelOngoingOverlayAnimations() {
		mainThreadHandler.removeCallbacks(showOverLaysRunnable);
		mainThreadHandler.removeCallbacks(hideOverLaysRunnable);
	}

	/**
	 * The fade-out is only armed while PLAYING outside export mode, so paused or stopped video
	 * keeps its overlays.
	 */
	private void scheduleDelayedOverlayFadeout() {
		if (videoPlayer != null && videoPlayer.getState() == VideoPlayerState.PLAYING && !exportMode) {
			mainThreadHandler.postDelayed(hideOverLaysRunnable, OVERLAY_ANIMATION_DELAY_MILLIS);
		}
	}

	private void markEventAsSeenAsync(final String eventId) {
		Task.callInBackground(new Callable<Void>() {
			public Void call() {
				CompanionDatabase db = CompanionDatabase.Companion.getInstance();
				db.feedEventDataDao().markEventAsSeen(eventId);
				return null;
			}
		});
	}

	/**
	 * Deletes stored timeboxes for this source from the timeline end time onwards, on a background
	 * thread.
	 */
	private void invalidateNewTimeBoxesAsync() {
		Task.callInBackground(new Callable<Void>() {
			public Void call() {
				EventSource recorder = new EventSource(companionDevice.getSerialNumber(), companionDevice.getVideoSource());
				TimeboxDb.deleteAll(binding.videoTimeline.getEndTime(), recorder);
				return null;
			}
		});
	}

	@Override
	public void onCurrentTimeboxStatusChanged(UiTimebox currentUiTimebox) {

	}

	/**
	 * Maps PRIO_2, PRIO_3 and PRIO_4 to MOTION, CONTINUOUS and OPTIMIZED, and any other type to
	 * UNKNOWN. OPTIMIZED events are skipped, and the rest are clipped to the punch markers; for
	 * example, punch 1000–5000 and an event 0–3000 give 1000–3000.
	 */
	private ArrayList<ExportRecordingEvent> getEventsToExport() {
		List<EventDb> events = eventProvider.getExportEvents();
		ArrayList<ExportRecordingEvent> eventsToExport = new ArrayList<>();

		for (EventDb e : events) {
			EventType type;

			switch(e.getUiEventType()) {
				case PRIO_2:
					type = EventType.MOTION;
					break;
				case PRIO_3:
					type = EventType.CONTINUOUS;
					break;
				case PRIO_4:
					type = EventType.OPTIMIZED;
					break;
				default:
					type = EventType.UNKNOWN;
			}

			if(type == EventType.OPTIMIZED) {
				continue;
			}

			long startTime = Math.max(binding.videoTimeline.getPunchInTimeInMillis(), e.getStartTimeMillis());
			long endTime = Math.min(binding.videoTimeline.getPunchOutTimeInMillis(), e.getEndTimeMillis());
			eventsToExport.add(new ExportRecordingEvent(e.getId(), e.getMetadata(), startTime, endTime, type));
		}

		return eventsToExport;
	}

	/**
	 * Loads the current event with a forced request when forced, or when the centre lies in
	 * [start, end); without a current event it does nothing.
	 */
	private void sneakStart(boolean force) {

		if (currentEvent == null) {
			return;
		}

		AxisLog.d("Sneak starting clip, force = " + force);

		if (force || (currentEvent.getStartTimeMillis() <= binding.videoTimeline.getCenterTime() && currentEvent.getEndTimeMillis() > binding.videoTimeline.getCenterTime())) {
			playCurrentEventAsync(true);
		}
	}

	/**
	 * Feedback is given even when the user has haptics turned off system-wide.
	 */
	private void performHapticFeedback(View view) {
		view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
	}

	/**
	 * Lifting or cancelling the touch ends slow motion, but only if a long press started it.
	 */
	private final MotionActionListener onVideoViewReleaseListener = new MotionActionListener() {
		private void stopSlowMotion() {
			if(longPressSlowMotionInitiated) {
				longPressSlowMotionInitiated = false;
				playbackViewModel.setSlowMotionLongPressEnabled(false);
			}
		}

		@Override
		public void motionUp() {
			stopSlowMotion();
		}

		@Override
		public void motionCancel() {
			stopSlowMotion();
		}
	};

	/**
	 * Keeps the snapshot button's enabled state in step with stream errors and state changes,
	 * updating it on the UI thread.
	 */
	private final PlaybackViewModel.StreamStateListener snapshotButtonVisibleListener = new PlaybackViewModel.StreamStateListener() {
		@Override
		public void onError(PlaybackVideoStreamer.Error error) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					snapshotActionButton.setEnabled(playbackViewModel.isSnapshotButtonEnabled());
				}
			});
		}

		@Override
		public void onStreamStateChanged(PlaybackVideoStreamer.State state) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					snapshotActionButton.setEnabled(playbackViewModel.isSnapshotButtonEnabled());
				}
			});
		}
	};

	/**
	 * Unsupported media and exhausted retries each open their dialog; other errors and state
	 * changes cause no visible change.
	 */
	private final PlaybackViewModel.StreamStateListener errorDialogListener = new PlaybackViewModel.StreamStateListener() {
		@Override
		public void onError(final PlaybackVideoStreamer.Error error) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (error) {
						case UNSUPPORTED_MEDIA:
							showUnsupportedVideoResolutionDialog();
							break;
						case ALL_RETRIES_FAILED:
							showConnectionLostDialog();
							break;
						default:
							break;
					}
				}
			});
		}

		@Override
		public void onStreamStateChanged(PlaybackVideoStreamer.State state) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {}
			});
		}
	};

	/**
	 * Frame-step controls are shown only for HTTPS streams, and then only outside STARTING and
	 * PLAYING.
	 */
	private void updateFrameStepControlsVisibility() {
		VideoPlayerState currentState = videoPlayer.getState();

		int frameStepControlsVisibility = View.GONE;

		if (PlaybackStreamingProtocol.Companion.from(companionDevice) == StreamingProtocol.HTTPS) {

			if (currentState == VideoPlayerState.STARTING || currentState == VideoPlayerState.PLAYING) {
				frameStepControlsVisibility = View.GONE;
			} else {
				frameStepControlsVisibility = View.VISIBLE;
			}

		}
		binding.framestep.framestepControls.setVisibility(frameStepControlsVisibility);
		binding.framestep.framestepNext.setVisibility(frameStepControlsVisibility);
		binding.framestep.framestepPrev.setVisibility(frameStepControlsVisibility);
	}

	/**
	 * In the On state the picture-in-picture view is configured with the state's aspect ratio and
	 * activated; any other state hides and deactivates it.
	 */
	private void updateLivePipState(@NonNull LivePipViewModel.LivePipState livePipSate) {

		if (livePipSate.getClass() == LivePipViewModel.LivePipState.On.class) {

			binding.livePip.configure(livePipStreamResource, getLivePipStreamViewColors(), ((LivePipViewModel.LivePipState.On) livePipSate).getAspectRatio());
			binding.livePip.setVisibility(View.VISIBLE);

			if (!binding.livePip.isActivated()) {
				binding.livePip.activate();
			}

		} else {
			binding.livePip.setVisibility(View.GONE);
			binding.livePip.deactivate();
		}

		setPipIcon();
	}

	/**
	 * Either the state or the menu item can be null before the menu is built, and then nothing is
	 * changed.
	 */
	private void setPipIcon() {
		LivePipViewModel.LivePipState livePipSate = livePipViewModel.getLivePipState().getValue();
		MenuItem pipIcon = topToolbar.getMenu().findItem(R.id.video_live_pip_action_button);

		if (livePipSate != null && pipIcon != null) {
			pipIcon.setEnabled(livePipViewModel.isPipAvailable());
			pipIcon.setVisible(livePipViewModel.isPipAvailable());

			if (livePipViewModel.getMenuIconResource() != null) {
				pipIcon.setIcon(livePipViewModel.getMenuIconResource());
			}
		}
	}

	/**
	 * Backgrounds are transparent, all text uses one playback colour, and the whole view uses 0.80
	 * alpha.
	 */
	private StreamViewColors getLivePipStreamViewColors() {
		int transparent = android.R.color.transparent;
		int color = R.color.playback_pip_stream_text;

		int titleBarBackgroundColor = ResourcesCompat.getColor(getResources(), transparent, null);
		int titleBarTextColor = ResourcesCompat.getColor(getResources(), color, null);
		int titleBarContentColor = ResourcesCompat.getColor(getResources(), color, null);
		int overlayBackgroundColor = ResourcesCompat.getColor(getResources(), transparent, null);
		int overlayTextColor = ResourcesCompat.getColor(getResources(), color, null);
		int toolbarBackgroundColor = ResourcesCompat.getColor(getResources(), transparent, null);
		float alpha = 0.80f;

		return new StreamViewColors(
				titleBarBackgroundColor,
				titleBarTextColor,
				titleBarContentColor,
				overlayBackgroundColor,
				overlayTextColor,
				toolbarBackgroundColor,
				alpha);
	}
}
