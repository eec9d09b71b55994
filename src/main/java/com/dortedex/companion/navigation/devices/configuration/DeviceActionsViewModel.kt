/*
 * Fixes one Android View visibility at construction: VISIBLE for DEVICE configurations, GONE for
 * VIDEO_SOURCE.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.View

class DeviceActionsViewModel(configurationType: ConfigurationType) {

    val visibility = if (configurationType == ConfigurationType.DEVICE) View.VISIBLE else View.GONE
}
