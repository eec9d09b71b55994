package com.dortedex.lib.timeline.content;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortedex.lib.timeline.TimeDefinition;
import com.dortedex.lib.timeline.UiEventType;

/**
 * UiEvent is a basic event data class that has a type, a start time, an end time and an id.
 * UiEvents are used by the content view when drawing events on the timeline.
 */
public class UiEvent implements Comparable<UiEvent> {
    public final long start;
    public final long end;
    String id;
    UiEventType type;
    
    public UiEvent(UiEventType type, long start, long end, String id) {
        this.type = type;
        this.start = start;
        this.end = end;
        this.id = id;
    }
    
    // Sorts events by descending type ordinal.
    @Override
    public int compareTo(UiEvent another) {
        // Ordinals are small and non-negative, so the subtraction cannot overflow.
        return another.type.ordinal() - type.ordinal();
    }

    public void draw(Canvas canvas, TimeDefinition timeDefinition, float msPerPixel, Paint paint, UiTimebox parentTimeBox, int top, int bottom) {
        long timeOffset = timeDefinition.getVisibleStartTimeMillis();
        // Clamps the event to its parent timebox and the visible range, then measures pixels from
        // the visible start. A start of 4000 with a visible start of 1000 at 100 ms per pixel
        // gives left 30.
        float left = (timeDefinition.getVisibleBoundedStart(Math.max(start, parentTimeBox.start)) - timeOffset) / msPerPixel;
        float right = (timeDefinition.getVisibleBoundedEnd(Math.min(end, parentTimeBox.end)) - timeOffset) / msPerPixel;

        // Draw at least one pixel wide.
        if (right - left < 1) {
            right = left + 1;
        }
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public String toString() {
        return "UiEvent [type=" + type + ", start=" + start + ", end=" + end + ", id=" + id + "]";
    }
}
