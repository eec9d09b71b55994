/*
 * Lets the compiler keep outer builder receivers out of nested AnalyticsDevice blocks.
 */
package com.dortedex.companion.analytics

@DslMarker
internal annotation class AnalyticsDeviceDslMarker
