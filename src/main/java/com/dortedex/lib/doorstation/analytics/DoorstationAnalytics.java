package com.dortedex.lib.doorstation.analytics;

/**
 * Reports door station calls; the app hands its implementation to DoorstationAnalyticsManager.
 */
public interface DoorstationAnalytics {

    void logEndCall(AnalyticsCallInfo info);
}
