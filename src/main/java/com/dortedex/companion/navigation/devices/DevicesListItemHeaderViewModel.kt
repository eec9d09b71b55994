/*
 * Header row of the devices list, keyed by its title string resource; because Int.hashCode()
 * returns the int itself, uniqueId equals that resource id widened to Long.
 */
package com.dortedex.companion.navigation.devices

import androidx.annotation.StringRes

import com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemType
import com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemViewModel

data class DevicesListItemHeaderViewModel(@StringRes val titleStringResource: Int) :
    DevicesListItemViewModel {

    override val uniqueId: Long
        get() = titleStringResource.hashCode().toLong()

    override val type: DevicesListItemType
        get() = DevicesListItemType.HEADER
}
