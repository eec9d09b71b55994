/*
 * Backs the operator role card in the same way as the administrator card. Labels and access flags
 * are fixed at construction from the application context. The active flag written by
 * activateRoleCard drives summary visibility, list visibility and background color. Unlike the
 * administrator card, its icon does not follow the active state.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.utilities.ObservableViewModel

import kotlin.Pair

class OperatorCardViewModel(override val list: ArrayList<Pair<String, Int>>) : ObservableViewModel(),
    UserRoleCardViewModel {
    override val roleTitle = CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_operator)
    override val titleId = com.dortedex.companion.R.string.user_role_operator
    override val inactiveColor = com.dortedex.companion.R.color.user_role_operator_background_inactive
    override val activeColor = com.dortedex.companion.R.color.user_role_operator_background_active
    override val additionalRoleInformation: String =
        CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_additional_role_information_operator)

    /**
     * Each flag checks whether any list entry's first element equals the localized access label,
     * once at construction.
     */
    var liveViewAccessEnabled =
        list.any { it.first == CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_access_live) }
    var playbackAccessEnabled =
        list.any { it.first == CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_access_playback) }
    var installationAccessEnabled =
        list.any { it.first == CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_access_installation) }
    var configurationAccessEnabled =
        list.any { it.first == CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_access_configuration) }
    var userManagementAccessEnabled =
        list.any { it.first == CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_access_management) }

    /**
     * Must stay declared above the mapped properties below. Kotlin initializes properties in
     * order, so mapping over it earlier would see null.
     */
    override val active = MutableLiveData(false)

    val summaryVisibility = active.map {
        !it
    }
    val listVisibility: LiveData<Boolean> = active

    val backgroundColor = active.map {
        if (it) activeColor
        else inactiveColor
    }

    /**
     * Loaded once at construction. A missing resource leaves this null rather than throwing.
     */
    val iconId = ResourcesCompat.getDrawable(
        CompanionApplication.context.resources,
        com.dortedex.companion.R.drawable.ic_operator, null
    )

    fun activateRoleCard(active: Boolean) {
        this.active.value = active
    }
}
