/*
 * Describes a section header row in the to-be-installed list, identified by which title resource
 * it shows.
 */
package com.dortedex.companion.installation.tobeinstalled

import com.dortedex.companion.R

data class ToBeInstalledListItemHeaderViewModel(val titleStringResource: TitleRes) : ToBeInstalledListAdapter.ToBeInstalledListItemViewModel {

    override val uniqueId: String = javaClass.name + titleStringResource
    override val type: ToBeInstalledListAdapter.ListItemType
        get() = ToBeInstalledListAdapter.ListItemType.HEADER

    /**
     * Maps each section to the string resource id used for its header text.
     */
    enum class TitleRes(val id: Int) {
        SITE_NAME(R.string.installation_to_be_installed_site_name_title),
        RECORDERS(R.string.installation_to_be_installed_section_recorder),
        CAMERAS(R.string.installation_to_be_installed_section_cameras),
        SPEAKERS(R.string.installation_to_be_installed_section_speakers),
    }
}
