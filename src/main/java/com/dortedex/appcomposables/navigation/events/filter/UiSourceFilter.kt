/*
 * Models an event source filter as either a whole device or one indexed video source on a device,
 * with optional piaId.
 */
package com.dortedex.appcomposables.navigation.events.filter

sealed interface UiSourceFilter {
    data class Device(
        val deviceId: String,
        val deviceName: String,
        val deviceModel: String,
        val piaId: Int?,
    ) : UiSourceFilter

    data class VideoSource(
        val deviceId: String,
        val videoSourceName: String,
        val videoSourceIndex: Int,
        val deviceModel: String,
        val piaId: Int?,
    ) : UiSourceFilter
}
