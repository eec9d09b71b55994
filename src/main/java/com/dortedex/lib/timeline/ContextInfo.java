package com.dortedex.lib.timeline;

import android.content.Context;

/**
 * The application context the timeline's storage classes reach the content provider through; set
 * once by the application at start.
 */
public final class ContextInfo {
    private static Context context;

    private ContextInfo() {
    }

    public static void setContext(Context context) {
        ContextInfo.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
