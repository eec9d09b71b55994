/*
 * Discovery list header whose id joins the class name and the title resource id, so each title
 * gets its own id.
 */
package com.dortedex.companion.installation.discovery

import androidx.annotation.StringRes

data class DiscoveryHeaderItemViewModel(@StringRes val titleStringResource: Int) : DiscoveryListItemViewModel {
    private val uniqueName: String = DiscoveryHeaderItemViewModel::class.java.name + titleStringResource

    override val uniqueId: String
        get() = uniqueName
}
