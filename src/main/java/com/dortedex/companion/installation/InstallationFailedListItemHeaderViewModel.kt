/*
 * A header row for the failed-installation list, reporting the HEADER type and an id built from
 * the class name plus the title resource.
 */
package com.dortedex.companion.installation

import androidx.annotation.StringRes

data class InstallationFailedListItemHeaderViewModel(@StringRes val titleStringResource: Int) :
    InstallationFailedListItemViewModel {

    /**
     * Appending the resource number keeps headers with different titles distinct, so ids 5 and 6
     * give different strings.
     */
    private val uniqueName = javaClass.name + titleStringResource

    override val type: InstallationFailedListItemViewModel.InstallationListItemType
        get() {
            return InstallationFailedListItemViewModel.InstallationListItemType.HEADER
        }
    override val uniqueId: String
        get() {
            return uniqueName
        }
}
