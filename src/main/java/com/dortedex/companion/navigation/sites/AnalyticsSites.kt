/*
 * Builds and sends site-related analytics through DataAnalyticsManager: each public function
 * either sets a user property or fills a Bundle with status, reason or measurement parameters and
 * logs one SitesEvent under the SITE category at INFO level. Free-text failure reasons are either
 * cut to a fixed length or, for fetch failures, mapped through ApiErrorParser. Folder and device
 * fetch failures funnel into one shared helper, and the fetch success and failure paths report the
 * same event, told apart by the status parameter.
 */
package com.dortedex.companion.navigation.sites

import android.os.Bundle
import com.dortedex.companion.ApiErrorParser
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.log.AxisLog

object AnalyticsSites {

    // Sites error codes
    const val FAILED_START_INSTALLATION_EMPTY_SITE = "empty_site"
    const val FAILED_START_INSTALLATION_EMPTY_ORGANISATION = "empty_organisation"
    const val COULD_NOT_EXTRACT_VALID_SITE_ERROR_MESSAGE = "could_not_extract_valid_site"

    //region Private members
    private enum class SitesEvent : Event {
        SITES_FETCHED, SWITCHED_SITE, CREATE_SITE, ADD_DEVICES_UPGRADE_REQUIRED, REMOVE_DEVICES_UPGRADE_REQUIRED, REMOVED_DEVICE, CLOUD_CONFIGURATION_STATUS_CODE;

        override val analyticsId: String = validEventId()
    }

    /**
     * Bundle keys used only by this object, alongside the shared CoreParam keys.
     */
    private object ParamName {
        const val FOLDERS_DURATION = "folders_duration"
        const val DEVICES_DURATION = "devices_duration"
        const val AGENTS_DURATION = "agents_duration"
        const val VIDEO_SOURCES_DURATION = "video_sources_duration"
        const val TOTAL_DURATION = "total_duration"
        const val ERROR_MESSAGE = "error_message"
        const val NUMBER_OF_SITES = "number_of_sites"
        const val APP_VERSION = "app_version"
    }

    private object ParamValue {
        const val UNKNOWN_REASON = "Unknown reason"
    }

    /**
     * Buckets for the NumberOfSites user property; counts of 0 to 4 are sent as their own digits
     * instead.
     */
    private const val CATEGORY_5_TO_9_SITES = "5-9"
    private const val CATEGORY_OTHER_NUMBER_OF_SITES = "Other"

    private const val PREFIX_FOLDERS = "folders_"
    private const val PREFIX_DEVICES = "devices_"

    /**
     * Upper bound on characters of a free-text reason in the create-site and remove-device failure
     * events; fetch failures send their message uncut.
     */
    private const val MAX_PARAM_VALUE_LENGTH = 100
    //endregion

    fun logSwitchSite() {
        // Sends no parameters, only the event itself.
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.SWITCHED_SITE, EventType.INFO)
    }

    fun setUserNumberOfSites(numberOfSites: Int) {
        // Worked values: 3 gives "3", 7 gives "5-9", and 12 or a negative count falls to "Other"
        // since neither range holds it.
        val numberOfSitesCategory = when (numberOfSites) {
            in 0..4 -> numberOfSites.toString()
            in (5..9) -> CATEGORY_5_TO_9_SITES
            else -> CATEGORY_OTHER_NUMBER_OF_SITES
        }
        DataAnalyticsManager.instance.setUserProperty("NumberOfSites", numberOfSitesCategory)
    }

    fun logCreateSiteSuccessful() {
        val bundle = Bundle()
        // Success and failure of site creation share CREATE_SITE and differ only in the status
        // value and the presence of a reason.
        bundle.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.CREATE_SITE, bundle, EventType.INFO)
    }

    fun logCreateSiteFailed(error: String?) {
        val bundle = Bundle()
        bundle.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        // A null error is reported as "Unknown reason"; a 150-character message keeps only its
        // first 100 characters.
        val reason = error?.take(MAX_PARAM_VALUE_LENGTH) ?: ParamValue.UNKNOWN_REASON
        bundle.putString(CoreParam.REASON, reason)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.CREATE_SITE, bundle, EventType.INFO)
    }

    /**
     * The app version is sent as given, without truncation.
     */
    fun logAddDevicesUpgradeRequired(currentAppVersion: String) {
        val bundle = Bundle()
        bundle.putString(ParamName.APP_VERSION, currentAppVersion)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.ADD_DEVICES_UPGRADE_REQUIRED, bundle, EventType.INFO)
    }

    fun logRemoveDevicesUpgradeRequired(currentAppVersion: String) {
        val bundle = Bundle()
        bundle.putString(ParamName.APP_VERSION, currentAppVersion)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.REMOVE_DEVICES_UPGRADE_REQUIRED, bundle, EventType.INFO)
    }

    fun logRemoveDeviceSuccessful() {
        val bundle = Bundle()
        bundle.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.REMOVED_DEVICE, bundle, EventType.INFO)
    }

    fun logRemoveDeviceFailed(error: String?) {
        val bundle = Bundle()
        bundle.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        val reason = error?.take(MAX_PARAM_VALUE_LENGTH) ?: ParamValue.UNKNOWN_REASON
        bundle.putString(CoreParam.REASON, reason)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.REMOVED_DEVICE, bundle, EventType.INFO)
    }

    fun logCloudConfigStatusCode(httpStatusCode: Int) {
        // Uses the single-parameter logEvent overload, so the code goes out as text under the
        // status key, e.g. 503 becomes "503".
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.CLOUD_CONFIGURATION_STATUS_CODE, CoreParam.STATUS, httpStatusCode.toString(), EventType.INFO)
    }

    //region Folders fetched
    fun logFetchSitesSuccessful(values: AnalyticsSitesValues) {
        // Create local constants, so smart casting can be used:
        val folderCallDuration = values.folderCallDuration
        // Each required value is read into a local and checked in turn; the first null logs an
        // error naming it and drops the whole event, so no partial success event is ever sent and
        // later missing values go unreported.
        if (folderCallDuration == null) {
            AxisLog.e("Attempted to log sites fetched event but missing parameter: folderCallDuration.")
            return
        }
        val devicesCallDuration = values.devicesCallDuration
        if (devicesCallDuration == null) {
            AxisLog.e("Attempted to log sites fetched event but missing parameter: devicesCallDuration.")
            return
        }
        val agentsCallDuration = values.agentsCallDuration
        if (agentsCallDuration == null) {
            AxisLog.e("Attempted to log sites fetched event but missing parameter: agentsCallDuration.")
            return
        }
        val videoSourcesCallDuration = values.videoSourcesCallDuration
        if (videoSourcesCallDuration == null) {
            AxisLog.e("Attempted to log sites fetched event but missing parameter: videoSourcesCallDuration.")
            return
        }
        val numberOfSites = values.numberOfSites
        if (numberOfSites == null) {
            AxisLog.e("Attempted to log sites fetched event but missing parameter: numberOfSites.")
            return
        }
        val totalDuration = values.totalDuration
        if (totalDuration == null) {
            AxisLog.e("Attempted to log sites fetched event but missing parameter: totalDuration.")
            return
        }

        // Durations go in as longs and the site count as an int under their own keys, all next to
        // a SUCCESS status.
        val bundle = Bundle()
        bundle.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        bundle.putLong(ParamName.FOLDERS_DURATION, folderCallDuration)
        bundle.putLong(ParamName.DEVICES_DURATION, devicesCallDuration)
        bundle.putLong(ParamName.AGENTS_DURATION, agentsCallDuration)
        bundle.putLong(ParamName.VIDEO_SOURCES_DURATION, videoSourcesCallDuration)
        bundle.putLong(ParamName.TOTAL_DURATION, totalDuration)
        bundle.putInt(ParamName.NUMBER_OF_SITES, numberOfSites)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.SITES_FETCHED, bundle, EventType.INFO)
    }

    fun logFetchFoldersFailed(error: String?) {
        // String concatenation turns a null error into "folders_null", so the shared helper always
        // receives text carrying the source prefix.
        logFetchSitesFailed(PREFIX_FOLDERS + error)
    }
    //endregion

    //region Devices fetched
    fun logFetchDevicesFailed(error: String?) {
        // Same prefixing as the folder path; a null error becomes "devices_null".
        logFetchSitesFailed(PREFIX_DEVICES + error)
    }
    //endregion

    //region Helpers for every fetched failed
    fun logFetchSitesFailed(error: String?) {
        val bundle = Bundle()
        // The reason parameter carries only the name of the code ApiErrorParser returns, while the
        // raw message, prefix included, goes under error_message; both use the SITES_FETCHED event
        // with an ERROR status.
        val errorCode = ApiErrorParser.parseErrorMessage(error)
        bundle.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        bundle.putString(CoreParam.REASON, errorCode.name)
        bundle.putString(ParamName.ERROR_MESSAGE, error)
        DataAnalyticsManager.instance.logEvent(CoreCategory.SITE, SitesEvent.SITES_FETCHED, bundle, EventType.INFO)
    }
    //endregion

}
