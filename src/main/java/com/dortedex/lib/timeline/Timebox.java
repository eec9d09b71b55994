package com.dortedex.lib.timeline;

import com.dortedex.lib.timeline.content.UiTimebox;

import java.util.ArrayList;
import java.util.List;

/**
 * A four-hour slice of the timeline whose events are fetched (from storage or a resource) and then
 * turned into the UI events the timeline draws.
 */
public class Timebox extends UiTimebox {

    /**
     * The same cancel listener under the name the fetchers use.
     */
    public interface TimeboxCancelListener extends com.dortedex.lib.timeline.listeners.TimeboxCancelListener {
    }

    private final boolean partial;
    private final float scale;
    private List<EventDb> events = new ArrayList<>();

    /**
     * @param partial true when the timebox reaches past the timeline's end, so more events may
     *                come later.
     * @param scale   milliseconds per pixel when the timebox was made.
     */
    public Timebox(long start, long end, boolean partial, float scale) {
        super(start, end);
        this.partial = partial;
        this.scale = scale;
    }

    public boolean isPartial() {
        return partial;
    }

    public float getScale() {
        return scale;
    }

    public synchronized List<EventDb> getEvents() {
        return events;
    }

    public synchronized void setEvents(List<EventDb> events) {
        this.events = events;
    }

    /**
     * Adds a UI event for every fetched event.
     */
    public synchronized void createUiEvents() {
        for (EventDb event : events) {
            addUiEvent(event.toUiEvent());
        }
    }
}
