/*
 * Lists the update-dialog interactions sent as analytics values; each constant's analyticsId is
 * computed once, by validParamValueId().
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.lib.analytics.events.ParamValue
import com.dortedex.lib.analytics.events.validParamValueId

enum class AppUpdateDialogInteraction : ParamValue {
    SHOWN,
    UPDATE,
    DISMISSED,
    ;

    override val analyticsId: String = validParamValueId()
}
