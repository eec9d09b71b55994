/*
 * Collects optional device details through a builder block and turns them into an analytics
 * parameter Bundle. Instances come only from analyticsDevice, which runs the block to set model,
 * type and firmwareVersion, after which getParams reads them.
 */
package com.dortedex.companion.analytics

import android.os.Bundle
import com.dortedex.domain.analytics.AppAnalyticsParam
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.data.Version

@AnalyticsDeviceDslMarker
class AnalyticsDevice private constructor() {

    var model: String? = null
    var type: String? = null
    var firmwareVersion: Version? = null

    /**
     * Each null property is skipped, so the Bundle holds only keys that were set; firmware goes in
     * as its asString text.
     */
    fun getParams() =
        Bundle().apply {
            this@AnalyticsDevice.model?.let { model -> putString(CoreParam.MODEL, model) }

            this@AnalyticsDevice.firmwareVersion?.let { firmwareVersion ->
                putString(AppAnalyticsParam.FIRMWARE_VERSION, firmwareVersion.asString)
            }

            this@AnalyticsDevice.type?.let { type -> putString(CoreParam.TYPE, type) }
        }

    companion object {

        fun analyticsDevice(block: AnalyticsDevice.() -> Unit) =
            AnalyticsDevice().apply(block)
    }
}
