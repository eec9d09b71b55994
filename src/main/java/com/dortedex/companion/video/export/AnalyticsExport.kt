/*
 * Builds analytics bundles describing clip export outcomes and hands them to DataAnalyticsManager.
 * Each log function fills a fresh Bundle with a status value and the fields that outcome needs,
 * then adds the destination: the NVR model plus "nvr" when an NVR is passed, otherwise "device".
 * All four functions send under the EXPORT category with the single EXPORT_CLIP event id and INFO
 * type. The status parameter is therefore what separates a clip success, a clip error, a session
 * summary and a cancellation. Parameter keys and fixed values come from the two private objects at
 * the end.
 */
package com.dortedex.companion.video.export

import android.os.Bundle

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.validEventId
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType

object AnalyticsExport {

    /**
     * Reports one successfully exported clip, with its length, recording type, origin disk id and
     * the export time passed in by the caller.
     */
    fun logExportClipSuccess(
        recording: ExportRecordingEvent,
        exportTime: Int,
        nvr: CompanionDevice?
    ) {
        val params = Bundle()
        params.putString(CoreParam.STATUS, CoreParamValue.SUCCESS)
        // The length is divided by 1000 with integer division, so a recording length of 12500 is
        // logged as 12.
        params.putLong(ParamName.CLIP_LENGTH, recording.length / 1000)
        params.putString(ParamName.TYPE, recording.type.name)
        params.putInt(ParamName.EXPORT_TIME, exportTime)
        params.putString(ParamName.ORIGIN, recording.diskId)

        if (nvr != null) {
            params.putString(ParamName.NVR_MODEL, nvr.model)
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_NVR)
        } else {
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_DEVICE)
        }

        DataAnalyticsManager.instance.logEvent(
            CoreCategory.EXPORT, ExportEvent.EXPORT_CLIP, params, EventType.INFO
        )
    }

    /**
     * Reports one failed clip with the same clip fields as a success, but with an error status and
     * a reason in place of the export time.
     */
    fun logExportClipFailed(
        recording: ExportRecordingEvent,
        reason: String?,
        nvr: CompanionDevice?
    ) {
        val params = Bundle()
        params.putString(CoreParam.STATUS, CoreParamValue.ERROR)
        params.putLong(ParamName.CLIP_LENGTH, recording.length / 1000)
        params.putString(ParamName.TYPE, recording.type.name)
        // A null reason is logged as "unknown", so the reason key is always present on failure
        // events.
        params.putString(CoreParam.REASON, if (reason != null) reason else ParamValue.REASON_UNKNOWN)
        params.putString(ParamName.ORIGIN, recording.diskId)

        if (nvr != null) {
            params.putString(ParamName.NVR_MODEL, nvr.model)
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_NVR)
        } else {
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_DEVICE)
        }

        DataAnalyticsManager.instance.logEvent(
            CoreCategory.EXPORT, ExportEvent.EXPORT_CLIP, params, EventType.INFO
        )
    }

    /**
     * Reports the summary of a whole export run: success rate, total time and clip count.
     */
    fun logExportSession(
        successRate: Float,
        totalExportTime: Int,
        numberOfClips: Int,
        nvr: CompanionDevice?
    ) {
        val params = Bundle()
        params.putString(CoreParam.STATUS, ParamValue.SESSION_FINISHED)
        // The success rate is a fraction the caller computes, such as 0.8 for 4 of 5 clips, not a
        // percentage.
        params.putFloat(ParamName.SUCCESS_RATE, successRate)
        params.putInt(ParamName.TOTAL_EXPORT_TIME, totalExportTime)
        params.putInt(ParamName.NUMBER_OF_CLIPS, numberOfClips)

        if (nvr != null) {
            params.putString(ParamName.NVR_MODEL, nvr.model)
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_NVR)
        } else {
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_DEVICE)
        }

        DataAnalyticsManager.instance.logEvent(
            CoreCategory.EXPORT, ExportEvent.EXPORT_CLIP, params, EventType.INFO
        )
    }

    /**
     * Reports a cancelled export with the seconds elapsed before the cancel.
     */
    fun logCancel(timeElapsed: Int, nvr: CompanionDevice?) {
        val params = Bundle()
        params.putString(CoreParam.STATUS, ParamValue.CANCEL)
        params.putInt(ParamName.TIME_ELAPSED, timeElapsed)
        if (nvr != null) {
            params.putString(ParamName.NVR_MODEL, nvr.model)
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_NVR)
        } else {
            params.putString(ParamName.DESTINATION, ParamValue.LOCATION_DEVICE)
        }
        DataAnalyticsManager.instance.logEvent(
            CoreCategory.EXPORT, ExportEvent.EXPORT_CLIP, params, EventType.INFO
        )
    }

    private object ParamValue {
        const val LOCATION_DEVICE = "device"
        const val LOCATION_NVR = "nvr"
        const val SESSION_FINISHED = "session_finish"
        const val REASON_UNKNOWN = "unknown"
        const val CANCEL = "cancel"
    }

    private object ParamName {
        const val ORIGIN = "origin"
        const val DESTINATION = "destination"
        const val CLIP_LENGTH = "clip_length"
        const val TYPE = "type"
        const val EXPORT_TIME = "export_time"
        const val SUCCESS_RATE = "success_rate"
        const val NUMBER_OF_CLIPS = "number_of_clips"
        const val TOTAL_EXPORT_TIME = "total_export_time"
        const val NVR_MODEL = "nvr_model"
        const val TIME_ELAPSED = "time_elapsed"
    }


    /**
     * The only event id used by every function above; its analytics id is derived from the enum
     * constant by validEventId.
     */
    private enum class ExportEvent : Event {
        EXPORT_CLIP;

        override val analyticsId: String = validEventId(this)
    }
}
