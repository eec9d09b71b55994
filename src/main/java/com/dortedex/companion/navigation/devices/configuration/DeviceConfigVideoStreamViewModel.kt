/*
 * Shows the stream section only for a camera or door station that has exactly one video source, or
 * when configuring a single video source.
 */
package com.dortedex.companion.navigation.devices.configuration

class DeviceConfigVideoStreamViewModel(private val configurationData: ConfigurationData) {

    val isStreamSectionVisible: Boolean
        get() {
            val isSingleVideoSource = configurationData.device.numberOfVideoSources == 1 || configurationData.type == ConfigurationType.VIDEO_SOURCE
            return (configurationData.device.isCamera() || configurationData.device.isDoorStation()) && isSingleVideoSource
        }
}
