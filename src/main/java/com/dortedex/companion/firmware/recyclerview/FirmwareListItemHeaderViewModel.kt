/*
 * Section header row in the firmware list, identified by its title string resource.
 */
package com.dortedex.companion.firmware.recyclerview

import androidx.annotation.StringRes

data class FirmwareListItemHeaderViewModel(
    @StringRes
    val titleStringResource: Int) : FirmwareFragmentListAdapter.FirmwareListItemViewModel {

    override val type
        get() = FirmwareFragmentListAdapter.FirmwareListItemType.HEADER
    /**
     * An Int's hash code equals its value, so the id is the resource id itself.
     */
    override val uniqueId
        get() = titleStringResource.hashCode().toLong()
}
