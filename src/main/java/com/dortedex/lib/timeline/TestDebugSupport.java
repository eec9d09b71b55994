/*
 * Publishes a JSON snapshot of the timeline's visible state as a view's content description, but
 * only when the JVM system property AXIS-ENABLE-METADATA-TEST is set to true. A single shared
 * instance is created lazily and remembers the last view and JSON string it wrote. updateViewTag
 * gathers three things: the visible event count and loading flag from the timeboxes, the marker
 * labels, and the visible and punch times in whole seconds. It then writes the string unless the
 * same view already holds that exact string.
 */
package com.dortedex.lib.timeline;

import android.view.View;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.timeline.content.TimeIntervalMarkers;
import com.dortedex.lib.timeline.content.UiEvent;
import com.dortedex.lib.timeline.content.UiTimebox;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestDebugSupport {

    /**
     * Created on the first getInstance call; nothing synchronizes that creation.
     */
    private static TestDebugSupport instance;

    /**
     * The last string written and the view it went to, so a repeat write can be skipped; the empty
     * start value never equals a built JSON object string, so the first active call writes.
     */
    private String lastJsonTag = "";
    private View lastTimelineView;
    private boolean activate;

    private TestDebugSupport() {
        // Boolean.getBoolean is true only when the property exists and equals "true" ignoring
        // case; otherwise activate stays false and updateViewTag returns at once.
        if(Boolean.getBoolean("AXIS-ENABLE-METADATA-TEST")){
            activate=true;
            AxisLog.setEnabled(true);
            AxisLog.d("TestDebugSupport is enabled");
        }
    }

    public static TestDebugSupport getInstance() {
        if(instance == null) {
            instance = new TestDebugSupport();
        }
        return instance;
    }

    public void updateViewTag(
            View v, TimeDefinition timeDefinition, TimeIntervalMarkers timeIntervalMarkers,
            Collection<UiTimebox> timeboxes, boolean showPunchIn) {
        if(!activate) return;
        AxisLog.d("updateViewTag on timeline view in action.");
        JSONObject rootObj = new JSONObject();

        try {
            // Both helpers add keys to the same rootObj, and any JSONException from them lands in
            // the catch below.
            collectEvents(rootObj, timeboxes, timeDefinition);
            addLabelTimeList(rootObj, timeIntervalMarkers);

            // Times are truncated to whole seconds by integer division, e.g. a one-hour interval
            // of 3600000 ms gives 3600; the epoch values are divided before being cast to int.
            rootObj.put("visibleTimeIntervalSeconds", timeDefinition.getVisibleTimeIntervalMillis() / 1000);
            rootObj.put("visibleEndTimeSeconds", (int) (timeDefinition.getVisibleEndTimeMillis() / 1000));
            rootObj.put("centerTimeSeconds", (int) (timeDefinition.getCenterTimeMillis() / 1000));
            rootObj.put("visibleStartTimeSeconds", (int) (timeDefinition
                    .getVisibleStartTimeMillis() / 1000));

            // When showPunchIn is false both punch keys are written as 0, whatever TimeDefinition
            // holds.
            int punchInTimeSeconds = showPunchIn ? (int) (timeDefinition.getPunchInTimeMillis() / 1000) : 0;
            int punchOutTimeSeconds = showPunchIn ? (int) (timeDefinition.getPunchOutTimeMillis() / 1000) : 0;
            rootObj.put("punchInTimeSeconds", punchInTimeSeconds);
            rootObj.put("punchOutTimeSeconds", punchOutTimeSeconds);

            final String jsonString = rootObj.toString();

            // The view is compared by reference, so the write is skipped only when the very same
            // view would receive an identical string.
            if (v == lastTimelineView && lastJsonTag.equals(jsonString)) {
                AxisLog.d("Skip timeline view set content description");
            } else {
                v.setContentDescription(jsonString);
                lastJsonTag = jsonString;
                lastTimelineView = v;
                AxisLog.d("set timeline view content description " + lastJsonTag);
            }
        } catch (JSONException e) {
            AxisLog.w("JSONException");
            // On a JSON failure the view gets this fixed marker, and lastJsonTag and
            // lastTimelineView are left unchanged.
            v.setContentDescription("<Empty/>");
        }
    }

    /**
     * Counts events only inside visible timeboxes that are done; a visible timebox still loading
     * sets the flag and its events are skipped. Example: one done visible box with 3 events, 2 of
     * them visible, plus one unfinished visible box gives eventStillLoading true and
     * visibleEventCounter 2.
     */
    private void collectEvents(JSONObject rootObj, Collection<UiTimebox> timeboxes, TimeDefinition timeDefinition)
            throws JSONException {
        int eventCounter = 0;
        boolean loading = false;
        for (UiTimebox timebox : timeboxes) {
            if (timeDefinition.isVisible(timebox.start, timebox.end)) {
                if (!timebox.isDone()) {
                    loading = true;
                    continue;
                }

                for (UiEvent event : timebox.getUiEvents()) {
                    if (timeDefinition.isVisible(event.start, event.end)) {
                        eventCounter++;
                    }
                }
            }
        }

        rootObj.put("eventStillLoading", loading);
        rootObj.put("visibleEventCounter", eventCounter);
    }

    /**
     * Labels are copied in the order getLabels returns them; an empty collection yields an empty
     * array.
     */
    private void addLabelTimeList(JSONObject rootObj, TimeIntervalMarkers timeIntervalMarkers) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (String label : timeIntervalMarkers.getLabels()) {
            jsonArray.put(label);
        }
        rootObj.put("labelTimeList", jsonArray);
    }
}
