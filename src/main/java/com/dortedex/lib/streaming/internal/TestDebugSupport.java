/*
 * Gives UI tests a readable snapshot of playback by writing JSON into the video view's content
 * description, switched on once per process. Each updateViewTag overload builds a small object,
 * either stream state and times or media size. setTag merges it under its own key, "stream" or
 * "view", into whatever JSON the description already holds, on the UI thread through View.post.
 */
package com.dortedex.lib.streaming.internal;

import android.view.View;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.ui.ScaleAndTranslationHandler;
import com.dortedex.lib.streaming.ui.SurfaceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For UI tests: when the system property AXIS-ENABLE-METADATA-TEST is true, the video view's content
 * description holds its stream state and zoom as JSON.
 */
public class TestDebugSupport {

    private static TestDebugSupport instance;
    private final boolean activated;

    private TestDebugSupport() {
        // Boolean.getBoolean is true only when the property's value is "true", ignoring case; it
        // is read once, at the first getInstance(), so setting the property later has no effect.
        activated = Boolean.getBoolean("AXIS-ENABLE-METADATA-TEST");
    }

    public static synchronized TestDebugSupport getInstance() {
        if (instance == null) {
            instance = new TestDebugSupport();
        }
        return instance;
    }

    public boolean isActivated() {
        return activated;
    }

    public void updateViewTag(SurfaceProvider surfaceProvider, VideoController videoController,
                              StreamRequest streamRequest) {
        // A surface provider that is not a View has no content description to write, so nothing
        // happens.
        if (!activated || !(surfaceProvider instanceof View)) {
            return;
        }
        JSONObject tag = new JSONObject();
        try {
            tag.put("state", videoController.getState().toString());
            tag.put("timestampMicros", videoController.getMasterTimestampInMicros());
            tag.put("targetTimeMillis", streamRequest.getTargetTimeInMillis());
        } catch (JSONException e) {
            // On failure the tag is still written, holding the fields put before the error.
            AxisLog.w("Could not write the video view tag");
        }
        setTag((View) surfaceProvider, "stream", tag);
    }

    public void updateViewTag(View videoView, ScaleAndTranslationHandler scaleAndTranslationHandler) {
        if (!activated) {
            return;
        }
        JSONObject tag = new JSONObject();
        try {
            tag.put("mediaWidth", scaleAndTranslationHandler.getMediaWidth());
            tag.put("mediaHeight", scaleAndTranslationHandler.getMediaHeight());
        } catch (JSONException e) {
            AxisLog.w("Could not write the video view tag");
        }
        setTag(videoView, "view", tag);
    }

    private void setTag(final View view, final String key, final JSONObject value) {
        view.post(new Runnable() {
            @Override
            public void run() {
                JSONObject root;
                try {
                    CharSequence current = view.getContentDescription();
                    // A description that is not JSON is replaced by a fresh object, not kept.
                    root = current != null ? new JSONObject(current.toString()) : new JSONObject();
                } catch (JSONException e) {
                    root = new JSONObject();
                }
                try {
                    root.put(key, value);
                } catch (JSONException e) {
                    return;
                }
                view.setContentDescription(root.toString());
            }
        });
    }
}
