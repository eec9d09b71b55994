/*
 * Builds Android Bundle parameter sets for device-configuration analytics and hands each to the
 * DataAnalyticsManager singleton under the CONFIG category. Each public log method starts from a
 * fresh Bundle, and most add a STATUS of success or error plus device, reason or recording details
 * before logging one of four event ids from the private enum. The two toggle-recording methods
 * share a private builder for their common fields and add only status and reason afterwards. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.os.Bundle

import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.devices.StorageConfigurationClient
import com.dortedex.companion.devices.StorageConfigurationClient.RecordingType
import com.dortedex.domain.analytics.AppAnalyticsParam
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putInt
import com.dortedex.lib.analytics.events.putLong
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId

object AnalyticsDeviceConfiguration {

    /**
     * Public string values: UNKNOWN_ERROR and the two RECORDING_RULE_ motion and continuous values
     * are written by this object itself, while the rest are there for callers to pass in as reason
     * or storage strings.
     */
    object ParamValue {
        const val STORAGE_CONFIGURATION_UPDATE_FAIL_REASON = "config_update"
        const val STORAGE_CONFIGURATION_UPDATE_FAIL_MISSING_CONFIG_REASON = "missing_config"
        const val STORAGE_CONFIGURATION_FETCH_FAIL_REASON = "config_fetch"
        const val UNKNOWN_ERROR = "unknown"
        const val RECORDING_RULE_STORAGE_SDCARD = "sdcard"
        const val RECORDING_RULE_STORAGE_RECORDER = "recorder"
        const val RECORDING_RULE_MOTION = "motion"
        const val RECORDING_RULE_CONTINUOUS = "continuous"
    }

    /**
     * Parameter keys private to this object; shared keys come from CoreParam and AppAnalyticsParam
     * instead.
     */
    private object ParamName {
        const val PRODUCT_TYPE = "producttype"
        const val FW_VERSION = "firmwareversion"
        const val RECORDING_RULE = "rule"
        const val STORAGE = "storage"
        const val NAME_DISCREPANCY_COUNT = "name_discrepancy_count"
        const val TOTAL = "total_count"
    }

    // Category -> Config

    // Event Ids
    private enum class DeviceConfigurationEvent : Event {
        /**
         * Success and failure of the same action share one constant and are told apart only by the
         * STATUS parameter.
         */
        DEVICE_UPDATE_NAME,
        RESTART_DEVICE,
        TOGGLE_RECORDING_RULE,
        DEVICE_NAME_DISCREPANCY;

        /**
         * Each constant's analyticsId is computed once, when the constant is created, by calling
         * validEventId() on it.
         */
        override val analyticsId: String = validEventId()
    }

    /**
     * REASON is added only for a non-null error, so a null error logs an event carrying
     * STATUS=ERROR alone.
     */
    fun logUpdateDeviceNameFailed(error: String?) {
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.ERROR)
            error?.let { putString(CoreParam.REASON, it) }
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.DEVICE_UPDATE_NAME, params, EventType.FEATURE)
    }

    /**
     * The success event carries the product type, which the failure variant does not.
     */
    fun logUpdateDeviceNameSuccessful(productType: String) {
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
            putString(ParamName.PRODUCT_TYPE, productType)
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.DEVICE_UPDATE_NAME, params, EventType.FEATURE)
    }

    /**
     * Logged as INFO with no STATUS; the counts go in as given, e.g. 2 mismatched out of 5 gives
     * name_discrepancy_count=2 and total_count=5.
     */
    fun logDeviceNameDiscrepancies(discrepancyCount: Int, totalCount: Int) {
        val params = Bundle().apply {
            putInt(ParamName.NAME_DISCREPANCY_COUNT, discrepancyCount)
            putInt(ParamName.TOTAL, totalCount)
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.DEVICE_NAME_DISCREPANCY, params, EventType.INFO)
    }

    /**
     * Unlike the name-update failure, a null error is replaced by "unknown", so REASON is always
     * present here.
     */
    fun logRestartDeviceFailed(device: CompanionDevice, error: String?) {
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.ERROR)
            putString(ParamName.PRODUCT_TYPE, device.type)
            putString(CoreParam.MODEL, device.model)
            putString(ParamName.FW_VERSION, device.firmwareVersion.asString)
            putString(CoreParam.REASON, error ?: ParamValue.UNKNOWN_ERROR)
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.RESTART_DEVICE, params, EventType.FEATURE)
    }

    /**
     * Same device fields as the restart failure, minus REASON.
     */
    fun logRestartDeviceSuccessful(device: CompanionDevice){
        val params = Bundle().apply {
            putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
            putString(ParamName.PRODUCT_TYPE, device.type)
            putString(CoreParam.MODEL, device.model)
            putString(ParamName.FW_VERSION, device.firmwareVersion.asString)
        }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.RESTART_DEVICE, params, EventType.FEATURE)
    }

    fun logToggleRecordingRuleSuccess(device: AnalyticsDevice,
                                      videoSourceIndex: Int,
                                      type: StorageConfigurationClient.RecordingType,
                                      duration: Long, action:Boolean,
                                      storageType: String) {
        // The shared fields go in first and STATUS is added afterwards on the same Bundle.
        val params = getToggleRecordingRuleBaseParams(device, videoSourceIndex, type, duration, action, storageType)
        params.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.TOGGLE_RECORDING_RULE, params, EventType.FEATURE)
    }

    /**
     * Both reason and storageType may be null, and each is then left out of the event rather than
     * logged as a placeholder.
     */
    fun logToggleRecordingRuleFailed(reason: String?, device: AnalyticsDevice,
                                     videoSourceIndex: Int,
                                     type: StorageConfigurationClient.RecordingType,
                                     duration: Long, action:Boolean,
                                     storageType: String?) {
        val params = getToggleRecordingRuleBaseParams(device, videoSourceIndex, type, duration, action, storageType)
        params.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        reason?.let { params.putString(CoreParam.REASON, it) }
        DataAnalyticsManager.getInstance().logEvent(CoreCategory.CONFIG, DeviceConfigurationEvent.TOGGLE_RECORDING_RULE, params, EventType.FEATURE)
    }

    /**
     * Collects the fields common to both toggle-recording events; the caller adds STATUS and
     * REASON.
     */
    private fun getToggleRecordingRuleBaseParams(
            device: AnalyticsDevice,
            videoSourceIndex: Int,
            type: RecordingType,
            duration:Long, action:Boolean,
            storageType: String?): Bundle = Bundle().apply {
        putLong(CoreParam.TIME, duration)
        putInt(AppAnalyticsParam.VIDEO_SOURCE_PORT, videoSourceIndex)
        // The boolean becomes a readable value: true gives ENABLE, false gives DISABLE.
        putString(AppAnalyticsParam.ACTION, if(action) CoreParamValue.ENABLE else CoreParamValue.DISABLE)
        storageType?.let { putString(ParamName.STORAGE, storageType) }
        // Used as an expression, this when must cover every RecordingType, so adding a constant
        // there stops compilation until it is mapped here.
        val recordingRule = when (type) {
            RecordingType.MOTION_DETECTION -> ParamValue.RECORDING_RULE_MOTION
            RecordingType.CONTINUOUS -> ParamValue.RECORDING_RULE_CONTINUOUS
        }
        putString(ParamName.RECORDING_RULE, recordingRule)
        // Device parameters are copied last, so a device key equal to one set above replaces that
        // value.
        putAll(device.getParams())
    }
}
