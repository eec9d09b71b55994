/*
 * Logs the user's theme choice as a general feature analytics event, and maps any Theme,
 * Unspecified included, to the string that is sent under the theme parameter.
 */
package com.dortedex.companion.navigation.usersettings.theme

import android.os.Bundle
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Analytics of the theme setting: the selection event and the theme value other events carry.
 */
object AnalyticsTheme {

    /**
     * Puts the theme value under the key "theme" in a bundle and logs THEME_SELECTED through the
     * shared analytics manager; for example, Dark is sent as "dark".
     */
    fun logThemeSelected(theme: Theme.SettableTheme) {
        val bundle = Bundle().apply {
            putString(ParamName.THEME, analyticsValue(theme))
        }
        DataAnalyticsManager.getInstance().logEvent(
            category = CoreCategory.GENERAL,
            event = ThemeEvent.THEME_SELECTED,
            params = bundle,
            eventType = EventType.FEATURE,
        )
    }

    /**
     * Accepts any Theme, not just SettableTheme, so other events can also report Unspecified.
     */
    fun analyticsValue(theme: Theme): String = when (theme) {
        Theme.Light -> ParamValue.LIGHT
        Theme.Dark -> ParamValue.DARK
        Theme.System -> ParamValue.SYSTEM
        Theme.Unspecified -> ParamValue.UNSPECIFIED
    }

    private enum class ThemeEvent : Event {
        THEME_SELECTED;

        override val analyticsId = validEventId()
    }

    /**
     * Public while ParamValue is private: other code can reuse the key, but it gets the values
     * only through analyticsValue.
     */
    object ParamName {
        const val THEME = "theme"
    }

    private object ParamValue {
        const val LIGHT = "light"
        const val DARK = "dark"
        const val SYSTEM = "system"
        const val UNSPECIFIED = "unspecified"
    }
}
