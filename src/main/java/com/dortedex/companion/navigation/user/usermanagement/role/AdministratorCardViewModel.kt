/*
 * Backs the administrator role card. Titles, info text and access flags are read once from the
 * application context at construction, while the single active flag drives every on-screen change:
 * activateRoleCard writes it, and the summary visibility, background color and icon derived from
 * it update while observed. Summary and list visibility are always opposite.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import android.content.res.Resources

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.utilities.ObservableViewModel

import kotlin.Pair

class AdministratorCardViewModel(override val list: ArrayList<Pair<String, Int>>) : ObservableViewModel(), UserRoleCardViewModel {
    override val roleTitle = CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_administrator)
    override val titleId = com.dortedex.companion.R.string.user_role_administrator
    override val inactiveColor = com.dortedex.companion.R.color.user_role_admin_background_inactive
    override val activeColor = com.dortedex.companion.R.color.user_role_admin_background_active
    override val active = MutableLiveData(false)
    override val additionalRoleInformation: String = CompanionApplication.context.getString(com.dortedex.companion.R.string.user_role_additional_role_information_administrator)

    /**
     * True when any pair's first element equals the localized live-view label. A list holding that
     * label sets it, and an empty list leaves all five flags false. The value is fixed at
     * construction, so editing the list later changes nothing.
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

    val summaryVisibility = active.map {
        !it
    }
    val listVisibility: LiveData<Boolean> = active

    val backgroundColor = active.map {
        if (it) activeColor
        else inactiveColor
    }

    /**
     * Resolves the wrench drawable that matches the active state each time that state changes.
     * Throws NotFoundException if the resource lookup returns null.
     */
    val iconId = active.map {
        ResourcesCompat.getDrawable(
            CompanionApplication.context.resources,
            if(it) com.dortedex.companion.R.drawable.ic_wrench_active
            else com.dortedex.companion.R.drawable.ic_wrench, null
        ) ?: throw Resources.NotFoundException("Admin card icon not found")
    }

    /**
     * Must run on the main thread, because it assigns LiveData.value directly.
     */
    fun activateRoleCard(active: Boolean) {
        this.active.value = active
    }
}
