/*
 * Builds an ApplicationHostSettings snapshot from the context's current configuration and the
 * battery service. The JvmName annotation fixes the class name that Java callers see for this
 * extension.
 */
@file:JvmName("ApplicationHostSettingsKt")

package com.dortedex.companion.utilities

import android.content.Context
import android.os.BatteryManager
import java.util.Locale
import java.util.TimeZone

fun Context.getApplicationHostSettings() : ApplicationHostSettings {
    // Only the first entry of the configuration's locale list is used.
    val locale: Locale = resources.configuration.locales[0]
    val fontScale = resources.configuration.fontScale
    // The safe cast gives null when the service is missing, and then batteryLevel is null.
    val batteryManager = getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
    // timeZone holds the default zone's display name, such as a long name, and not its zone ID.
    return ApplicationHostSettings(
        language = locale.language,
        timeZone = TimeZone.getDefault().displayName,
        fontScale = fontScale,
        batteryLevel = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    )
}
