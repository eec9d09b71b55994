/*
 * Collects the site count and the durations of five fetch calls as they arrive, then passes itself
 * to AnalyticsSites.logFetchSitesSuccessful once the count and every duration are set. Each setter
 * stores its value and calls send(), so values may be assigned in any order and from several
 * threads. send() is synchronized and guarded by isSent, so any assignment after logging sends
 * nothing more.
 */
package com.dortedex.companion.navigation.sites

/**
 * Helper class for storing the values logged by [AnalyticsSites.logFetchSitesSuccessful].
 */
class AnalyticsSitesValues {

    companion object {
        const val MEASUREMENT_KEY_FOLDER_CALL = "folders_call"
        const val MEASUREMENT_KEY_DEVICES_CALL = "devices_call"
        const val MEASUREMENT_KEY_AGENTS_CALL = "agents_call"
        const val MEASUREMENT_KEY_VIDEO_SOURCES = "video_sources_call"
        const val MEASUREMENT_KEY_VMS_API_DEVICES_CALL = "vms_api_devices_call"
    }

    var numberOfSites: Int? = null
        set(value) {
            field = value
            send()
        }

    var folderCallDuration: Long? = null
        set(value) {
            field = value
            send()
        }

    var devicesCallDuration: Long? = null
        set(value) {
            field = value
            send()
        }

    var agentsCallDuration: Long? = null
        set(value) {
            field = value
            send()
        }

    var videoSourcesCallDuration: Long? = null
        set(value) {
            field = value
            send()
        }

    var vmsApiDevicesCallDuration: Long? = null
        set(value) {
            field = value
            send()
        }

    val totalDuration: Long?
        // The folder call plus the longest of the remaining calls, once all of them are known
        get() {
            val folder = folderCallDuration ?: return null
            val devices = devicesCallDuration ?: return null
            val agents = agentsCallDuration ?: return null
            val videoSources = videoSourcesCallDuration ?: return null
            val vmsApiDevices = vmsApiDevicesCallDuration ?: return null
            // For example, folder 100, devices 300, agents 200, video sources 50 and VMS 400 give
            // 400 + 100 = 500; the list always holds four items, so the 0L fallback is never
            // reached.
            return (listOf(devices, agents, videoSources, vmsApiDevices).maxOrNull() ?: 0L) + folder
        }

    /**
     * Set only after logging, so each instance reports at most once.
     */
    private var isSent = false

    private fun allValuesAreLogged() =
        totalDuration != null && numberOfSites != null

    @Synchronized
    private fun send() {
        if (allValuesAreLogged() && !isSent) {
            AnalyticsSites.logFetchSitesSuccessful(this)
            isSent = true
        }
    }
}
