/*
 * Collects DialogData from a flow and shows each emitted item as a dialog through the support
 * fragment manager of the activity given at construction. The collector holds that activity for
 * its whole lifetime.
 */
package com.dortedex.companion.navigation

import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.DialogManager

import kotlinx.coroutines.flow.FlowCollector

internal class OfflineErrorDialogCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<DialogData> {
    /**
     * Every emitted DialogData goes to DialogManager under the single tag offline_error_tag.
     */
    override suspend fun emit(value: DialogData) {
        DialogManager.showDialog(
            activity,
            activity.supportFragmentManager,
            "offline_error_tag",
            value
        )
    }
}
