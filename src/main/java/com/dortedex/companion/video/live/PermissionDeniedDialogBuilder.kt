/*
 * Fills the given dialog data with the snapshot permission denied message and a single button,
 * which OneButtonOkAction labels OK.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.R
import com.dortedex.lib.ui.fragments.DialogData

object PermissionDeniedDialogBuilder : (DialogData) -> Unit {
    override fun invoke(dialogData: DialogData) {
        dialogData.messageRes = R.string.snapshot_permission_denied
        dialogData.withOneButton(OneButtonOkAction)
    }
}
