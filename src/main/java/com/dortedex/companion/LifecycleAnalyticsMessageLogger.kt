/*
 * Records app foreground sessions for analytics by observing a lifecycle: onStart begins a
 * duration measurement under one fixed key, and onStop stops that same measurement and logs an
 * APP_FOREGROUND_SESSION event carrying the current theme and, when available, the measured time.
 * Both callbacks also leave a crash-log message marking the transition. onStop depends on onStart
 * having started the measurement under the shared key.
 */
package com.dortedex.companion

import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dortedex.companion.navigation.usersettings.theme.AnalyticsTheme
import com.dortedex.companion.navigation.usersettings.theme.Theme
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putLong
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.log.AxisLog

object LifecycleAnalyticsMessageLogger : DefaultLifecycleObserver {

  private const val APP_SESSION_DURATION_KEY = "app_session_duration"

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    AxisLog.d("onEnterForeground")
    DurationLogger.startAbsoluteMeasurement(APP_SESSION_DURATION_KEY)
    DataAnalyticsManager.getInstance().logCrashLogMessage("Entered foreground")
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    AxisLog.d("onEnterBackground")
    // The returned bundle may be null; it is passed on unchanged and checked in
    // logForegroundSession.
    val durationData = DurationLogger.stopMeasurement(APP_SESSION_DURATION_KEY)
    logForegroundSession(durationData)
    DataAnalyticsManager.getInstance().logCrashLogMessage("Entered background")
  }

  /**
   * Log APP_FOREGROUND_SESSION event to the analytics.
   *
   * @param durationData the bundle with session duration to be logged with event
   */
  private fun logForegroundSession(durationData: Bundle?) {
    val appTheme = Theme.fromAppCompatDelegate()
    val bundle = Bundle()
    bundle.putString(AnalyticsTheme.ParamName.THEME, AnalyticsTheme.analyticsValue(appTheme))
    // With no duration bundle the event is still sent, carrying only the theme parameter.
    if (durationData != null) {
      // The duration is read back by the TIME parameter's analytics id and stored again under the
      // same parameter in the event bundle.
      val sessionDuration : Long = durationData.getLong(CoreParam.TIME.analyticsId)
      bundle.putLong(CoreParam.TIME, sessionDuration)
    }
    DataAnalyticsManager.getInstance().logEvent(CoreCategory.GENERAL,
        SessionEvent.APP_FOREGROUND_SESSION, bundle, EventType.INFO)
  }

  /**
   * Enum presents events related to session.
   */
  private enum class SessionEvent : Event {
    APP_FOREGROUND_SESSION;

    override val analyticsId = validEventId()
  }
}
