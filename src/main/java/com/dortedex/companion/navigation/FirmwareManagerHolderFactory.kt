/*
 * Creates a FirmwareManagerHolder around a newly built FirmwareManager on every call, so two calls
 * never share one manager.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.firmware.FirmwareManager
import com.dortedex.companion.firmware.FirmwareManagerHolder

internal object FirmwareManagerHolderFactory : Function0<FirmwareManagerHolder> {
    override fun invoke(): FirmwareManagerHolder = FirmwareManagerHolder(FirmwareManager())
}
