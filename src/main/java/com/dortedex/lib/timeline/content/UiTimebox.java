package com.dortedex.lib.timeline.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.log.LogFormat;
import com.dortedex.lib.timeline.TimeDefinition;
import com.dortedex.lib.timeline.TimeboxStatus;
import com.dortedex.lib.timeline.UiEventType;
import com.dortedex.lib.timeline.listeners.TimeboxCancelListener;
import com.dortedex.lib.timeline.listeners.TimeboxStatusChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A timebox represents a time interval (to be fetched or already are) with a list of ui events that
 * matches that interval.
 */
public class UiTimebox {

    /**
     * These paints are static and shared by every timebox, so the setters change them for all
     * instances at once.
     */
    private static Map<UiEventType, Paint> uiEventPrioPaints = new HashMap<>();
    private static Paint errorPaint = new Paint();
    private static Paint loadingBackgroundPaint = new Paint();
    private static Paint loadingStripePaint = new Paint();
    
    private static Bitmap loadingIndicatorBitmap;

    public final long start;
    public final long end;
    protected List<UiEvent> uiEvents = new ArrayList<UiEvent>();
    protected TimeboxStatus status = TimeboxStatus.INIT;
    protected boolean cancel;

    private List<TimeboxCancelListener> cancelListeners = new ArrayList<TimeboxCancelListener>();
    private TimeboxStatusChangedListener statusChangedListener;
    private int lanePosition = 0;
    private int numberOfLanes = 1;
    
    public UiTimebox(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Returns the backing list itself, so callers see events added later.
     */
    public synchronized List<UiEvent> getUiEvents() {
        return uiEvents;
    }

    /**
     * Returns true if timebox fetching is done or an error occurred during data fetching.
     *
     * @return The done/error status of the timebox.
     */
    public synchronized boolean isDone() {
        return TimeboxStatus.DONE.equals(status) || TimeboxStatus.ERROR.equals(status);
    }

    /**
     * Returns true if the timebox is canceled.
     *
     * @return True if the timebox is canceled.
     */
    public synchronized boolean isCancelled() {
        return cancel;
    }

    public synchronized void addUiEvent(UiEvent event) {
        uiEvents.add(event);
    }

    /**
     * Call when you are done with the timebox.
     */
    public synchronized void done() {
        AxisLog.v("done(), start=" + LogFormat.millisToString(start) + ", end=" + LogFormat.millisToString(end));
        // Sorting before the status change lets listeners see the events ordered by type.
        Collections.sort(uiEvents);
        setStatus(TimeboxStatus.DONE);
    }

    /**
     * Call when you get status loading.
     */
    public synchronized void loading() {
        AxisLog.v("loading(), start=" + LogFormat.millisToString(start) + ", end=" + LogFormat.millisToString(end));
        setStatus(TimeboxStatus.LOADING);
    }

    /**
     * Call when you get an error.
     */
    public synchronized void error() {
        AxisLog.v("error(), start=" + LogFormat.millisToString(start) + ", end=" + LogFormat.millisToString(end));
        setStatus(TimeboxStatus.ERROR);
    }

    /**
     * Returns the current timebox status.
     * 
     * @return Returns the current timebox status.
     */
    public synchronized TimeboxStatus getStatus() {
        return status;
    }

    /**
     * Call to stop fetching data for this timebox. This will tell the cancel listeners (@see
     * #addTimeboxCancelListener(TimeboxCancelListener)) that this timebox is not wanted anymore and
     * that data fetching should stop.
     */
    public synchronized void cancel() {
        AxisLog.v("cancel(), start=" + LogFormat.millisToString(start) + ", end=" + LogFormat.millisToString(end));
        // The flag is set before notifying, so a listener added afterwards is called at once
        // instead of being stored.
        this.cancel = true;

        for (Iterator<TimeboxCancelListener> iter = cancelListeners.iterator(); iter.hasNext();) {
            TimeboxCancelListener listener = iter.next();
            listener.onTimeboxCancel();
        }
        // Clearing means each listener fires at most once.
        cancelListeners.clear();
    }

    public synchronized void setTimeboxStatusChangedListener(TimeboxStatusChangedListener listener) {
        this.statusChangedListener = listener;
    }

    /**
     * Adds a listener for cancel events. View this as a timebox specific AsyncTask.cancel(boolean).
     * The listener will be notified when the timebox is canceled.
     * 
     * If called after this timebox is already canceled the listener will be notified immediately.
     *
     * @param listener The listener which will be notified when the timebox is canceled.
     */
    public synchronized void addTimeboxCancelListener(TimeboxCancelListener listener) {
        if (cancel) {
            // If timebox already canceled - let listener know.
            listener.onTimeboxCancel();
        } else {
            cancelListeners.add(listener);
        }
    }

    public synchronized void removeTimeboxCancelListeners() {
        this.cancelListeners.clear();
    }

    public void draw(Canvas canvas, TimeDefinition timeDefinition, float msPerPixel, MetricsHelper metricsHelper, UiEventType prio) {
        // A timebox outside the visible range draws nothing.
        if (!timeDefinition.isVisible(start, end)) {
            return;
        }

        // The trailing gap is added before dividing so the last lane ends exactly at the lanes
        // bottom. With a band of 119..395, a gap of 10 and two lanes, the lane height is 143 and
        // the lanes span 119..252 and 262..395. numberOfLanes must be at least 1.
        int laneHeight = (metricsHelper.getLanesChildContentBottom()
                                   - metricsHelper.getLanesChildContentTop()
                                   + metricsHelper.getSpaceBetweenLanes())
                             / numberOfLanes;
        int top = metricsHelper.getLanesChildContentTop() + lanePosition * laneHeight;
        int bottom = top + laneHeight - metricsHelper.getSpaceBetweenLanes();

        // Events are drawn only once fetching is done. INIT and LOADING show the striped indicator
        // instead.
        if (TimeboxStatus.DONE == status) {
            for (UiEvent event : uiEvents) {
                // Only events of the given type are drawn, so the caller draws each timebox once
                // per type to control layering.
                if (event.type != prio) {
                    continue;
                }

                if (timeDefinition.isVisible(event.start, event.end)
                    && !timeDefinition.isOutOfBounds(event.start, event.end)) {
                    // The paint comes from setEventColors, and a type with no configured colour
                    // has no entry in the map.
                    event.draw(canvas, timeDefinition, msPerPixel,
                               uiEventPrioPaints.get(event.type), this, top, bottom);
                }
            }
        } else if (TimeboxStatus.LOADING == status || TimeboxStatus.INIT == status) {
            drawLoadingIndicator(canvas, timeDefinition, msPerPixel, top, bottom);
        } else if (TimeboxStatus.ERROR == status) {
            drawErrorIndicator(canvas, timeDefinition, msPerPixel, UiTimebox.errorPaint, top, bottom);
        }
    }


    /**
     * Sets the colors for each different type of event.
     * 
     * @param colors The array of colors with one color per entry in UIEventType. The order of the
     * colors must correspond to the order of the UIEventType entries.
     */
    public static void setEventColors(ArrayList<Integer> colors) {
        
        uiEventPrioPaints.clear();
        
        Iterator<Integer> it = colors.iterator();
        UiEventType[] uiEventTypes = UiEventType.values();

        // Colours pair with UiEventType.values() by position. Extra colours are ignored, and types
        // beyond the list get no paint.
        for (int i = 0; i < uiEventTypes.length && it.hasNext(); i++) {
            Paint paint = new Paint();
            paint.setColor(it.next());
            uiEventPrioPaints.put(uiEventTypes[i], paint);
        }
    }
    
    public static void setTimeboxColors(int loadingStripes,
                                        int loadingBackground,
                                        int error) {
        loadingStripePaint.setColor(loadingStripes);
        loadingStripePaint.setStyle(Paint.Style.FILL);
        loadingBackgroundPaint.setColor(loadingBackground);
        errorPaint.setColor(error);
    }
    
    public static void createLoadingIndicatorBitmap(int screenWidth,
                                                    int screenHeight,
                                                    MetricsHelper metricsHelper) {
        
        // The bitmap is screen sized and bakes in the lane band edges, so rebuild it after
        // updateMetrics changes them.
        loadingIndicatorBitmap = Bitmap.createBitmap(screenWidth,
                                                     screenHeight,
                                                     Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(loadingIndicatorBitmap);

        final float rectTop = metricsHelper.getLanesChildContentTop();
        final float rectBottom = metricsHelper.getContentBottom();
        // The background reaches down to the content bottom, while the stripes fill only the lanes
        // band.
        canvas.drawRect(0f,
                        rectTop,
                        canvas.getWidth(),
                        rectBottom,
                        loadingBackgroundPaint);

        // Create the striped pattern.
        final Path path = new Path();
        final Point bl = new Point();
        final Point tl = new Point();
        final Point tr = new Point();
        final Point br = new Point();

        final int rectHeight = metricsHelper.getLanesChildContentHeight();
            
        // Half the width of a stripe.
        final int halfRectHeight = rectHeight / 2;
        final int stripePatternWidth = (int) Math.round(Math.round(halfRectHeight * 0.5f) / Math.sin(Math.toRadians(45.0))) / 2;
        // Draw the parts then shift to the end to make sure we have drawn all of it.                                            
        int pos = -halfRectHeight;
        
        boolean keepgoing;
        // Each pass adds one slanted quad whose bottom edge is centred halfRectHeight left of pos
        // and whose top edge is centred halfRectHeight right of it, both 2 * stripePatternWidth
        // wide. Stripes repeat every halfRectHeight pixels.
        do {                                        
            pos += halfRectHeight;
            // The check runs before drawing, so the stripe at the first pos past the width is
            // still drawn and the right edge is covered. The first pass, at pos 0, also reaches
            // left of 0.
            keepgoing = (canvas.getWidth() - pos >= 0);
            
            int bottomX = pos - halfRectHeight;
            bl.set(bottomX - stripePatternWidth,
                   metricsHelper.getLanesChildContentBottom());
            
            int topX = pos + halfRectHeight;
            tl.set(topX - stripePatternWidth,
                   metricsHelper.getLanesChildContentTop());
            
            tr.set(topX + stripePatternWidth,
                   metricsHelper.getLanesChildContentTop());
            
            br.set(bottomX + stripePatternWidth,
                   metricsHelper.getLanesChildContentBottom());
            
            path.moveTo(bl.x, bl.y);
            path.lineTo(tl.x, tl.y);
            path.lineTo(tr.x, tr.y);
            path.lineTo(br.x, br.y);
            path.close();

            canvas.drawPath(path, loadingStripePaint);
        } while (keepgoing);
    }

    /**
     * This only runs inside synchronized callers, so listeners are called while holding this
     * timebox's lock. Every change is reported, and DONE is also reported as fetched.
     */
    private void setStatus(TimeboxStatus status) {
        this.status = status;
        if (statusChangedListener != null) {
            statusChangedListener.onTimeboxStatusChanged(this);
            if (status == TimeboxStatus.DONE) {
                statusChangedListener.onTimeboxFetched(this);
            }
        }
    }

    private void drawLoadingIndicator(Canvas canvas, TimeDefinition timeDefinition,
                                      float millisPerPixel, int top, int bottom) {
        float left = getTimeboxStartPixelPos(timeDefinition, millisPerPixel);
        float right = getTimeboxEndPixelPos(timeDefinition, millisPerPixel);
        
        // Source and destination are the same rectangle, so the stripes stay fixed on screen and
        // each timebox shows only the slice beneath it.
        final Rect src = new Rect(Math.round(left), top, Math.round(right), bottom);
        final Rect dest = new Rect(src);
        canvas.drawBitmap(loadingIndicatorBitmap, src, dest, null);
    }
    
    private void drawErrorIndicator(Canvas canvas, TimeDefinition timeDefinition,
                                    float millisPerPixel, Paint paint, int top, int bottom) {
        float left = getTimeboxStartPixelPos(timeDefinition, millisPerPixel);
        float right = getTimeboxEndPixelPos(timeDefinition, millisPerPixel);
        canvas.drawRect(Math.round(left), top, Math.round(right), bottom, paint);
    }
    
    /**
     * Returns the start position in pixels when drawing this timebox.
     */
    private float getTimeboxStartPixelPos(TimeDefinition timeDefinition,
                                          float millisPerPixel) {
        long realOffset = timeDefinition.getVisibleBoundedStart(start) -
                          timeDefinition.getVisibleStartTimeMillis();
        // Use virtual boundaries as the start offset of the timebox when the real start of the
        // timebox is out of bounds but the virtual is within (in the visible time span).
        if (timeDefinition.isOutOfBounds(start) &&
            timeDefinition.isVisible(timeDefinition.getStartTimeBoundaryMillis())) {

            realOffset = timeDefinition.getStartTimeBoundaryMillis() -
                         timeDefinition.getVisibleStartTimeMillis();
        }
        return realOffset / millisPerPixel;
    }

    /**
     * Returns the end position in pixels when drawing this timebox.
     */
    private float getTimeboxEndPixelPos(TimeDefinition timeDefinition,
                                        float millisPerPixel) {
        long realOffset = timeDefinition.getVisibleBoundedEnd(end) -
                          timeDefinition.getVisibleStartTimeMillis();                
        // Use virtual boundaries as the end offset of the timebox when the real end of the
        // timebox is out of bounds but the virtual is within (in the visible time span).
        if (timeDefinition.isOutOfBounds(end) &&
            timeDefinition.isVisible(timeDefinition.getEndTimeBoundaryMillis())) {

            realOffset = timeDefinition.getEndTimeBoundaryMillis() -
                         timeDefinition.getVisibleStartTimeMillis();
        }
        return realOffset / millisPerPixel;
    }

    @Override
    public String toString() {
        return "UiTimebox [start=" + start + ", end=" + end + ", uiEventsSize=" + uiEvents.size() + ", status=" +
               status + ", cancel=" + cancel + "]";
    }

    public void setLaneInfo(int lanePosition, int numberOfLanes) {
        // numberOfLanes divides the lane height in draw, so zero makes it throw
        // ArithmeticException.
        this.lanePosition = lanePosition;
        this.numberOfLanes = numberOfLanes;
    }

}
