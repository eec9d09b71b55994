package com.dortedex.lib.analytics

/**
 * Thrown by DataAnalyticsManager.forceCrash to test crash reporting.
 */
class TestAnalyticsException : RuntimeException("Test crash forced through analytics")
