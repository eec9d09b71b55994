/*
 * Times become x positions through millis-per-pixel, the visible interval divided by the width,
 * with the center time on the middle line. Touch goes to a scale detector and a gesture detector.
 * Drags move the center time at once, while flings feed an OverScroller that computeScroll steps
 * on each frame. Lifting the finger, or the end of a fling, calls interactionStopped, which
 * refreshes the timeboxes. During playback a self-reposting runnable follows the video through
 * PlayAnimationState until the user touches the view. The saved center, the saved interval and
 * scrubbingEnabled are static, so every instance shares them. Timebox callbacks redraw with
 * postInvalidate rather than invalidate.
 */
package com.dortedex.lib.timeline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;

import com.dortedex.lib.timeline.content.MetricsHelper;
import com.dortedex.lib.timeline.content.TimeIntervalMarkers;
import com.dortedex.lib.timeline.content.UiTimebox;
import com.dortedex.lib.timeline.listeners.CurrentTimeboxStatusChangedListener;
import com.dortedex.lib.timeline.listeners.TimeChangedListener;
import com.dortedex.lib.timeline.listeners.TimeboxStatusChangedListener;
import com.dortedex.lib.timeline.listeners.TimelineUserInteractionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The recording timeline: a horizontal time axis around a center line, dragged and flung to move
 * the center time, pinched to zoom, with the events of each source's timeboxes in lanes, the time
 * markers, the out-of-bounds areas before the recording start and after now, and the punch in/out
 * export interval. Its time state is a {@link TimeDefinition}; timeboxes are fetched through a
 * {@link TimeboxManager} from the added {@link TimeboxResource}s.
 */
public class TimelineView extends View implements TimeboxStatusChangedListener {

    /**
     * Set from the axis_scrubbingEnabled attribute of the last timeline created; the event
     * providers look for scrub events only while it is on.
     */
    public static boolean scrubbingEnabled;

    /**
     * 600,000 ms, used when the layout gives no export interval.
     */
    private static final int DEFAULT_EXPORT_INTERVAL_MILLIS = (int) TimeUnit.MINUTES.toMillis(10);
    /**
     * 3,600,000 ms, the default upper limit passed to TimeDefinition for the export interval.
     */
    private static final int DEFAULT_MAX_EXPORT_INTERVAL_MILLIS = (int) TimeUnit.HOURS.toMillis(1);
    /**
     * 60,000 ms, the default narrowest visible interval passed to TimeDefinition.
     */
    private static final int DEFAULT_MIN_VISIBLE_INTERVAL_MILLIS = (int) TimeUnit.MINUTES.toMillis(1);
    /**
     * Default number of days passed to TimeDefinition as the timeline's length.
     */
    private static final int DEFAULT_TIMELINE_LENGTH_DAYS = 30;
    /**
     * Duration of the slide run by animateCenterTime.
     */
    private static final long ANIMATE_CENTER_TIME_DURATION_MILLIS = 300;

    /**
     * Kept by saveCenterTimeAndWidth, so a timeline created again (after rotation or returning to
     * the screen) opens where the last one was left.
     */
    private static long savedCenterTimeMillis;
    /**
     * Saved together with the center and read only when a non-zero center was saved.
     */
    private static long savedVisibleIntervalMillis;

    /**
     * Holds the center, the visible window, the bounds and the punch times; every move and zoom
     * goes through it.
     */
    private final TimeDefinition timeDefinition;
    /**
     * Given this view as its listener, so fetch results come back through onTimeboxFetched and
     * onTimeboxStatusChanged.
     */
    private final TimeboxManager timeboxManager = new TimeboxManager(this);
    /**
     * Labels are made in the device's time zone as it was when the view was created.
     */
    private final TimeIntervalMarkers timeIntervalMarkers = new TimeIntervalMarkers(TimeZone.getDefault());
    private final MetricsHelper metricsHelper;
    private final PlayAnimationState playAnimationState = new PlayAnimationState();

    /**
     * Copy-on-write lists, so a listener can be added or removed while another thread iterates for
     * a callback.
     */
    private final List<TimeChangedListener> timeChangedListeners = new CopyOnWriteArrayList<>();
    private final List<TimelineUserInteractionListener> userInteractionListeners = new CopyOnWriteArrayList<>();
    private final List<TimeboxStatusChangedListener> timeboxStatusChangedListeners = new CopyOnWriteArrayList<>();
    private final List<CurrentTimeboxStatusChangedListener> currentTimeboxStatusChangedListeners = new CopyOnWriteArrayList<>();

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private final OverScroller scroller;

    private final Paint backgroundPaint = new Paint();
    private final Paint outOfBoundsPaint = new Paint();
    private final Paint intervalLinePaint = new Paint();
    private final Paint intervalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerLinePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint punchInOutPaint = new Paint();

    private final boolean findOutsideTimeline;
    /**
     * True from onDown until interactionStopped; while true, the play runnable stops instead of
     * moving the center.
     */
    private boolean userInteractionOngoing;
    /**
     * True while the scroller drives computeScroll; it keeps ACTION_UP from ending the interaction
     * until the fling itself ends.
     */
    private boolean flinging;
    private boolean punchInOutMode;
    /**
     * The scroller's x at the last step. Every fling starts at 0, so each step moves by the
     * difference in x.
     */
    private int lastFlingX;
    /**
     * Divides the play animation delay: at 2 the timeline steps twice as often.
     */
    private float playbackSpeed = 1f;
    private ValueAnimator centerTimeAnimator;

    /**
     * Stops and tells listeners when the user interacts or no play time is pending. Otherwise it
     * moves by one delta and reposts itself. For example, a 40 ms delay at speed 2 reposts after
     * 20 ms, and a 0 ms delay is raised to 1 ms.
     */
    private final Runnable playAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (userInteractionOngoing || !playAnimationState.hasMillis()) {
                for (TimeChangedListener listener : timeChangedListeners) {
                    listener.onTimelineAnimationStopped();
                }
                return;
            }
            long delta = playAnimationState.getDelta(getMillisPerPixel());
            moveCenterTime(delta);
            postDelayed(this, Math.max(1, Math.round(playAnimationState.getDelay(delta) / playbackSpeed)));
        }
    };

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimelineView);
        int foreground = ta.getColor(R.styleable.TimelineView_axis_foreground, Color.WHITE);
        backgroundPaint.setColor(ta.getColor(R.styleable.TimelineView_axis_contentBackground, Color.BLACK));
        outOfBoundsPaint.setColor(ta.getColor(R.styleable.TimelineView_axis_outOfBoundsColor, Color.DKGRAY));
        intervalLinePaint.setColor(ta.getColor(R.styleable.TimelineView_axis_intervalLineColor, Color.GRAY));
        intervalTextPaint.setColor(ta.getColor(R.styleable.TimelineView_axis_intervalTextColor, foreground));
        centerLinePaint.setColor(ta.getColor(R.styleable.TimelineView_axis_centerLineColor, foreground));
        borderPaint.setColor(ta.getColor(R.styleable.TimelineView_axis_borderColor, Color.GRAY));
        borderPaint.setStrokeWidth(ta.getDimension(R.styleable.TimelineView_axis_borderWidth, 1f));
        punchInOutPaint.setColor(ta.getColor(R.styleable.TimelineView_axis_punchInOutColor, 0x8000AAFF));

        // Listed from priority 1 to 6, and set statically on UiTimebox, so the last timeline
        // created decides the colors for all of them.
        ArrayList<Integer> eventColors = new ArrayList<>();
        eventColors.add(ta.getColor(R.styleable.TimelineView_axis_prio1EventColor, Color.RED));
        eventColors.add(ta.getColor(R.styleable.TimelineView_axis_prio2EventColor, Color.rgb(255, 140, 0)));
        eventColors.add(ta.getColor(R.styleable.TimelineView_axis_prio3EventColor, Color.YELLOW));
        eventColors.add(ta.getColor(R.styleable.TimelineView_axis_prio4EventColor, Color.GREEN));
        eventColors.add(ta.getColor(R.styleable.TimelineView_axis_prio5EventColor, Color.CYAN));
        eventColors.add(ta.getColor(R.styleable.TimelineView_axis_prio6EventColor, Color.BLUE));
        UiTimebox.setEventColors(eventColors);
        UiTimebox.setTimeboxColors(
                ta.getColor(R.styleable.TimelineView_axis_loadingTimeboxStripeColor, Color.GRAY),
                ta.getColor(R.styleable.TimelineView_axis_loadingTimeboxBackgroundColor, Color.DKGRAY),
                ta.getColor(R.styleable.TimelineView_axis_errorTimeboxColor, context.getColor(R.color.timebox_error)));

        // Read as ints, so these milliseconds are limited to the int range; the defaults come from
        // the constants above.
        int exportInterval = ta.getInt(R.styleable.TimelineView_axis_defaultExportIntervalMillis, DEFAULT_EXPORT_INTERVAL_MILLIS);
        int maxExportInterval = ta.getInt(R.styleable.TimelineView_axis_maxExportIntervalMillis, DEFAULT_MAX_EXPORT_INTERVAL_MILLIS);
        int minVisibleInterval = ta.getInt(R.styleable.TimelineView_axis_minVisibleTimeIntervalMillis, DEFAULT_MIN_VISIBLE_INTERVAL_MILLIS);
        int lengthDays = ta.getInt(R.styleable.TimelineView_axis_timelineLengthDays, DEFAULT_TIMELINE_LENGTH_DAYS);
        findOutsideTimeline = ta.getBoolean(R.styleable.TimelineView_axis_findOutsideTimeline, false);
        // A static, so each new timeline overwrites the value for every other timeline.
        scrubbingEnabled = ta.getBoolean(R.styleable.TimelineView_axis_scrubbingEnabled, false);
        int spaceBottom = ta.getDimensionPixelSize(R.styleable.TimelineView_axis_spaceBottom, 0);
        // Recycled only after every attribute has been read; the array cannot be used afterwards.
        ta.recycle();

        long now = System.currentTimeMillis();
        // A saved center of 0 means nothing was saved. A saved center is clamped to now, so with a
        // saved 1,000 and now 900 the view opens at 900.
        if (savedCenterTimeMillis != 0) {
            timeDefinition = new TimeDefinition(now, Math.min(savedCenterTimeMillis, now), savedVisibleIntervalMillis,
                    exportInterval, maxExportInterval, minVisibleInterval, lengthDays);
        } else {
            timeDefinition = new TimeDefinition(now, exportInterval, maxExportInterval, minVisibleInterval, lengthDays);
        }
        // Density turns the metrics' dp sizes into pixels, and spaceBottom keeps room free below
        // the lanes.
        metricsHelper = new MetricsHelper(getResources().getDisplayMetrics().density, spaceBottom);
        intervalTextPaint.setTextSize(metricsHelper.TIME_LABEL_TEXT_SIZE);

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    // ---- time state ----

    public long getCenterTime() {
        return timeDefinition.getCenterTimeMillis();
    }

    /**
     * Moves the visible window so that it centers on the given time, clamped to the timeline's
     * start and end.
     */
    public void setCenterTime(long centerTimeMillis) {
        // Applied as a delta through moveCenterTime, so time listeners and the end-reached check
        // run as they do for a drag.
        moveCenterTime(centerTimeMillis - getCenterTime());
    }

    /** The earliest time the timeline reaches. */
    public long getStartTime() {
        return timeDefinition.getStartTimeBoundaryMillis();
    }

    /** The latest time the timeline reaches (now, when it was last updated). */
    public long getEndTime() {
        return timeDefinition.getEndTimeBoundaryMillis();
    }

    public long getVisibleStartTime() {
        return timeDefinition.getVisibleStartTimeMillis();
    }

    public long getVisibleEndTime() {
        return timeDefinition.getVisibleEndTimeMillis();
    }

    /**
     * Milliseconds shown by one pixel; with no width yet, the whole visible interval.
     */
    public float getMillisPerPixel() {
        // For example, 3,600,000 ms over 1,200 px is 3,000 ms per pixel; a zero width divides by 1
        // instead of 0.
        return (float) timeDefinition.getVisibleTimeIntervalMillis() / Math.max(getWidth(), 1);
    }

    public boolean isAtEndTime() {
        // True at the end boundary and also past it.
        return getCenterTime() >= getEndTime();
    }

    public boolean isUserInteractionOngoing() {
        return userInteractionOngoing;
    }

    public boolean findEventOutsideVisibleTimeline() {
        return findOutsideTimeline;
    }

    /** Shows the given time interval around the current center time. */
    public void setVisibleTimeInterval(long visibleTimeIntervalMillis) {
        // Redraws but tells no listener, and fetches no timeboxes until the next
        // updateUiTimeboxes.
        timeDefinition.setVisibleTimeIntervalMillis(visibleTimeIntervalMillis);
        invalidate();
    }

    public void setWeekDayModeEnabled(boolean enabled) {
        timeIntervalMarkers.setWeekDayModeEnabled(enabled);
        invalidate();
    }

    /**
     * Stored in statics, so the next TimelineView constructed reads them, whichever view saved
     * them.
     */
    public void saveCenterTimeAndWidth() {
        savedCenterTimeMillis = getCenterTime();
        savedVisibleIntervalMillis = timeDefinition.getVisibleTimeIntervalMillis();
    }

    // ---- punch in/out ----

    public void enablePunchInOutModeMarkerCentered() {
        punchInOutMode = true;
        // TimeDefinition places the export interval around the marker; drawing shows it while the
        // mode is on.
        timeDefinition.setExportIntervalMarkerCentered();
        invalidate();
    }

    public void disablePunchInOutMode() {
        punchInOutMode = false;
        invalidate();
    }

    /** Punches in at the center time. */
    public void setPunchInTime() {
        timeDefinition.setPunchInTimeMillis();
        invalidate();
    }

    /** Punches out at the center time. */
    public void setPunchOutTime() {
        timeDefinition.setPunchOutTimeMillis();
        invalidate();
    }

    public long getPunchInTimeInMillis() {
        return timeDefinition.getPunchInTimeMillis();
    }

    public long getPunchOutTimeInMillis() {
        return timeDefinition.getPunchOutTimeMillis();
    }

    // ---- animations ----

    /**
     * Moves the timeline along with the playing video: deltaT is the video's time since its first
     * frame (0 starts over: it moves from the next time on). The timeline follows in small steps paced
     * by the arriving times.
     */
    public void setCenterTimeSyncronizedAnimation(long deltaT) {
        // The state is updated even for 0. A new run is posted only for a non-zero time when the
        // state says to start, and pending runs are removed first, so only one runnable is ever
        // queued.
        playAnimationState.update(deltaT);
        if (deltaT != 0 && playAnimationState.shouldStart()) {
            removeCallbacks(playAnimationRunnable);
            post(playAnimationRunnable);
        }
    }

    public void stopPlayAnimation() {
        // Also cancels any slide from animateCenterTime, so after this call nothing moves the
        // center until new input arrives.
        removeCallbacks(playAnimationRunnable);
        playAnimationState.clearAnimationData();
        if (centerTimeAnimator != null) {
            centerTimeAnimator.cancel();
        }
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        // Zero or negative speeds are ignored, since the speed is a divisor of the animation
        // delay.
        if (playbackSpeed > 0) {
            this.playbackSpeed = playbackSpeed;
        }
    }

    /** Slides the center time to the given time. */
    public void animateCenterTime(long centerTimeMillis) {
        // Stops the play runnable first, so it does not move the center during the slide.
        stopPlayAnimation();
        centerTimeAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The start and distance are fixed once. For example, from 10,000 to 16,000 at fraction
        // 0.5 sets 13,000.
        final long from = getCenterTime();
        final long distance = centerTimeMillis - from;
        centerTimeAnimator.setDuration(ANIMATE_CENTER_TIME_DURATION_MILLIS);
        centerTimeAnimator.addUpdateListener(animation ->
                setCenterTime(from + (long) (distance * (float) animation.getAnimatedValue())));
        centerTimeAnimator.start();
    }

    // ---- timeboxes ----

    public void addTimeboxResource(TimeboxResource timeboxResource) {
        // Lanes are laid out per source, so the metrics are recomputed with the new number of
        // sources.
        timeboxManager.addTimeboxResource(timeboxResource);
        metricsHelper.updateMetrics(getHeight(), timeboxManager.getNumberOfTimeboxResources());
    }

    /**
     * Moves the end to now and fetches the timeboxes the visible window needs.
     *
     * @param requestLatest fetch again from the source even when a timebox is stored
     */
    public void updateUiTimeboxes(boolean requestLatest) {
        // The end boundary moves to now before fetching, so timeboxes up to the present are
        // requested.
        timeDefinition.updateEndTimeBoundary(System.currentTimeMillis());
        timeboxManager.updateUiTimeboxes(timeDefinition, getMillisPerPixel(), requestLatest, false, false);
        // postInvalidate, since this can also run off the UI thread.
        postInvalidate();
    }

    /**
     * Fetches one timebox of the given source; the manager marks it partial itself when it
     * reaches past the end boundary.
     */
    public void requestATimeBox(long startMillis, long endMillis, long endTimeBoundaryMillis, boolean isPartial,
                                EventSource eventSource) {
        // The endTimeBoundaryMillis given is what fetchTimebox receives.
        timeboxManager.fetchTimebox(startMillis, endMillis, endTimeBoundaryMillis, getMillisPerPixel(), false, eventSource);
    }

    /**
     * The status of the source's timebox at the center time; UNKNOWN when there is none.
     */
    public TimeboxStatus getCurrentTimeboxStatus(EventSource eventSource) {
        // Looks up only the timebox under the center line.
        UiTimebox timebox = timeboxManager.getTimebox(getCenterTime(), eventSource);
        return timebox == null ? TimeboxStatus.UNKNOWN : timebox.getStatus();
    }

    @Override
    public void onTimeboxFetched(@NonNull UiTimebox uiTimebox) {
        // Every status listener hears about each timebox; the current-timebox listeners hear only
        // when it covers the center.
        for (TimeboxStatusChangedListener listener : timeboxStatusChangedListeners) {
            listener.onTimeboxFetched(uiTimebox);
        }
        notifyCurrentTimebox(uiTimebox);
        postInvalidate();
    }

    @Override
    public void onTimeboxStatusChanged(@NonNull UiTimebox uiTimebox) {
        for (TimeboxStatusChangedListener listener : timeboxStatusChangedListeners) {
            listener.onTimeboxStatusChanged(uiTimebox);
        }
        notifyCurrentTimebox(uiTimebox);
        postInvalidate();
    }

    private void notifyCurrentTimebox(UiTimebox uiTimebox) {
        // Timeboxes away from the center time change only the drawing, not the current status.
        if (timeboxManager.isTimeboxOverlapping(uiTimebox, getCenterTime())) {
            for (CurrentTimeboxStatusChangedListener listener : currentTimeboxStatusChangedListeners) {
                listener.onCurrentTimeboxStatusChanged(uiTimebox);
            }
        }
    }

    // ---- listeners ----

    public void addTimeChangedListener(TimeChangedListener listener) {
        timeChangedListeners.add(listener);
    }

    public void removeTimeChangedListener(TimeChangedListener listener) {
        timeChangedListeners.remove(listener);
    }

    public void addTimelineUserInteractionListener(TimelineUserInteractionListener listener) {
        userInteractionListeners.add(listener);
    }

    public void removeTimelineUserInteractionListener(TimelineUserInteractionListener listener) {
        userInteractionListeners.remove(listener);
    }

    public void addTimeboxStatusChangedListener(TimeboxStatusChangedListener listener) {
        timeboxStatusChangedListeners.add(listener);
    }

    public void removeTimeboxStatusChangedListener(TimeboxStatusChangedListener listener) {
        timeboxStatusChangedListeners.remove(listener);
    }

    public void addCurrentTimeboxStatusChangedLister(CurrentTimeboxStatusChangedListener listener) {
        currentTimeboxStatusChangedListeners.add(listener);
    }

    public void removeCurrentTimeboxStatusChangedLister(CurrentTimeboxStatusChangedListener listener) {
        currentTimeboxStatusChangedListeners.remove(listener);
    }

    // ---- moving ----

    private void moveCenterTime(long deltaMillis) {
        // Read before moving, so onEndTimeReached fires only on the step that reaches the end. For
        // example, a 5 s move from 1 s before the end fires once, and further moves at the end do
        // not.
        boolean wasAtEnd = isAtEndTime();
        // The long overload moves the window by a time delta; onScale uses the float overload with
        // a scale factor.
        timeDefinition.updateVisibleTimeInterval(deltaMillis);
        for (TimeChangedListener listener : timeChangedListeners) {
            listener.onTimeChanged(getCenterTime());
        }
        if (!wasAtEnd && isAtEndTime()) {
            for (TimeChangedListener listener : timeChangedListeners) {
                listener.onEndTimeReached();
            }
        }
        invalidate();
    }

    private void interactionStopped() {
        // Refreshes from stored timeboxes where they exist, not forcing the latest from the
        // source.
        userInteractionOngoing = false;
        flinging = false;
        updateUiTimeboxes(false);
        for (TimelineUserInteractionListener listener : userInteractionListeners) {
            listener.onTimelineStopped();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both detectors, so a pinch and a drag can be seen in one gesture.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // GestureDetector calls onFling while handling ACTION_UP, just above. A fling therefore
        // already set flinging, and its end is left to computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            interactionStopped();
        }
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw, and only a fling should move the timeline here.
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            // For example, x going from 100 to 160 at 3,000 ms per pixel moves the center by
            // 180,000 ms.
            long move = Math.round((x - lastFlingX) * getMillisPerPixel());
            lastFlingX = x;
            moveCenterTime(move);
            for (TimelineUserInteractionListener listener : userInteractionListeners) {
                listener.onTimelineScrolled((int) move);
            }
            postInvalidateOnAnimation();
        } else {
            // The scroller has stopped, so the interaction ends here, as ACTION_UP would have
            // ended a drag.
            interactionStopped();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            // A touch takes over from the playback follow and halts any fling still running.
            stopPlayAnimation();
            scroller.forceFinished(true);
            flinging = false;
            userInteractionOngoing = true;
            for (TimelineUserInteractionListener listener : userInteractionListeners) {
                listener.onUserInteractionStarted();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            // Dragging right shows earlier times.
            long move = Math.round(distanceX * getMillisPerPixel());
            // The delta is cast to int for listeners, so a delta beyond the int range would wrap
            // in what they receive.
            moveCenterTime(move);
            for (TimelineUserInteractionListener listener : userInteractionListeners) {
                listener.onTimelineScrolled((int) move);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // A fling against the bound the center is already outside of is refused. flinging then
            // stays false, and ACTION_UP ends the interaction at once.
            if (timeDefinition.isCenterTimeOutOfBounds(velocityX)) {
                return false;
            }
            flinging = true;
            lastFlingX = 0;
            // The velocity is negated so the scroller's x grows as onScroll's distanceX does, and
            // flings move time the same way as drags; x is not bounded.
            scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // For example, with width 1,000, a tap at x 700 and 3,000 ms per pixel, the clicked
            // time is the center plus 600,000 ms.
            long clickedTime = getCenterTime() + Math.round((e.getX() - getWidth() / 2f) * getMillisPerPixel());
            for (TimelineUserInteractionListener listener : userInteractionListeners) {
                listener.onTimelineClick(clickedTime, getCenterTime());
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            // A zoom changes only the visible interval, so time listeners are not told, only
            // user-interaction listeners.
            timeDefinition.updateVisibleTimeInterval(detector.getScaleFactor());
            for (TimelineUserInteractionListener listener : userInteractionListeners) {
                listener.onTimelineZoomed();
            }
            invalidate();
            return true;
        }
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lane heights depend on the view's height, so they are recomputed on each size change.
        metricsHelper.updateMetrics(h, timeboxManager.getNumberOfTimeboxResources());
        if (w > 0 && h > 0) {
            // The loading bitmap is skipped for a zero size.
            UiTimebox.createLoadingIndicatorBitmap(w, h, metricsHelper);
        }
    }

    private float xOf(long timeMillis) {
        // For example, a time 90,000 ms after the visible start at 3,000 ms per pixel is at x 30.
        return (timeMillis - getVisibleStartTime()) / getMillisPerPixel();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float msPerPixel = getMillisPerPixel();
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        // Before the recording start and after now.
        if (getVisibleStartTime() < getStartTime()) {
            // The left area ends at the start boundary's x, which lies inside the view only when
            // the window reaches before the start.
            canvas.drawRect(0, 0, xOf(getStartTime()), height, outOfBoundsPaint);
        }
        if (getVisibleEndTime() > getEndTime()) {
            canvas.drawRect(xOf(getEndTime()), 0, width, height, outOfBoundsPaint);
        }

        Collection<UiTimebox> timeboxes = timeboxManager.getAllTimeboxes();
        // Higher priorities drawn last, on top.
        UiEventType[] types = UiEventType.values();
        // Types form the outer loop, so all of one type's events across every timebox lie under
        // all events of the types drawn after them.
        for (int i = types.length - 1; i >= 0; i--) {
            for (UiTimebox timebox : timeboxes) {
                timebox.draw(canvas, timeDefinition, msPerPixel, metricsHelper, types[i]);
            }
        }

        // Markers are recomputed on every draw, spaced at least the metrics' minimum pixel
        // interval apart.
        timeIntervalMarkers.update(getVisibleStartTime(), getVisibleEndTime(), width, metricsHelper.MIN_PIXEL_MARKER_INTERVAL);
        List<Long> markerTimes = timeIntervalMarkers.getMarkerTimes();
        List<String> labels = timeIntervalMarkers.getLabels();
        for (int i = 0; i < markerTimes.size(); i++) {
            float x = xOf(markerTimes.get(i));
            // The marker line starts below the label and its margin, so it never crosses the text.
            canvas.drawLine(x, metricsHelper.TIME_LABEL_TEXT_HEIGHT + metricsHelper.LABEL_TO_LINE_MARGIN, x, height, intervalLinePaint);
            // Shifted left by half the label's width, so each label is centered on its marker.
            canvas.drawText(labels.get(i), x - intervalTextPaint.measureText(labels.get(i)) / 2, metricsHelper.TIME_LABEL_TEXT_HEIGHT, intervalTextPaint);
        }

        if (punchInOutMode) {
            // Drawn after events and markers, so the translucent interval covers them.
            canvas.drawRect(xOf(getPunchInTimeInMillis()), 0, xOf(getPunchOutTimeInMillis()), height, punchInOutPaint);
        }

        canvas.drawLine(0, 0, width, 0, borderPaint);
        // The center line is drawn last, over everything else, at width / 2, the x of the center
        // time.
        canvas.drawLine(width / 2f, 0, width / 2f, height, centerLinePaint);

        // Runs after every draw with the state just drawn.
        TestDebugSupport.getInstance().updateViewTag(this, timeDefinition, timeIntervalMarkers, timeboxes, punchInOutMode);
    }
}
