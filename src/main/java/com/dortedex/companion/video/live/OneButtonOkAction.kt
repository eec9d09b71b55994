/*
 * Configures a one-button dialog action so that its label is the app's OK string resource.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.R
import com.dortedex.lib.ui.fragments.DialogData

object OneButtonOkAction : (DialogData.Action.OneButton) -> Unit {
    override fun invoke(action: DialogData.Action.OneButton) {
        action.labelRes = R.string.app_ok
    }
}
