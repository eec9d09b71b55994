package com.dortedex.lib.doorstation.analytics;

/**
 * Holds the door station analytics the application sets when it starts.
 */
public final class DoorstationAnalyticsManager {

    private static DoorstationAnalytics doorstationAnalytics;

    private DoorstationAnalyticsManager() {
    }

    public static DoorstationAnalytics getDoorstationAnalytics() {
        return doorstationAnalytics;
    }

    public static void setDoorstationAnalytics(final DoorstationAnalytics analytics) {
        doorstationAnalytics = analytics;
    }
}
