/*
 * Presents the viewer role as a card whose access flags come from the given list and whose look
 * follows an active LiveData. Each flag is true when the list holds an entry with that access's
 * localized label. active starts as true and drives the list, the summary and the background
 * color.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

class ViewerCardViewModel (accessList: ArrayList<Pair<String, Int>>): ObservableViewModel(), UserRoleCardViewModel {

    override val roleTitle = CompanionApplication.context.getString(R.string.user_role_viewer)
    override val additionalRoleInformation: String = CompanionApplication.context.getString(R.string.user_role_additional_role_information_viewer)
    override val list = accessList
    override val titleId: Int = R.string.user_role_viewer

    override val inactiveColor = R.color.user_role_viewer_background_inactive
    override val activeColor = R.color.axis_gray_5

    /**
     * Each flag is computed once at construction: a list holding only the live-view label sets
     * liveViewAccessEnabled true and the other four false. Later changes to the list do not update
     * them.
     */
    var liveViewAccessEnabled = list.any{ it.first == CompanionApplication.context.getString(R.string.user_role_access_live) }
    var playbackAccessEnabled = list.any{ it.first == CompanionApplication.context.getString(R.string.user_role_access_playback) }
    var installationAccessEnabled = list.any{ it.first == CompanionApplication.context.getString(R.string.user_role_access_installation) }
    var configurationAccessEnabled = list.any{ it.first == CompanionApplication.context.getString(R.string.user_role_access_configuration) }
    var userManagementAccessEnabled = list.any{ it.first == CompanionApplication.context.getString(R.string.user_role_access_management) }
    override val active = MutableLiveData<Boolean>(true)
    /**
     * This is the inverse of listVisibility, so only one of summary or list is visible at a time.
     */
    val summaryVisibility = active.map { val isActive = it ; !isActive }
    val listVisibility: LiveData<Boolean> = active
    /**
     * Emits a color resource id, not a resolved color: true gives activeColor and false gives
     * inactiveColor.
     */
    val backgroundColor = active.map { if (it) activeColor else inactiveColor }
    /**
     * Loaded once with a null theme.
     */
    val iconId = ResourcesCompat.getDrawable(
        CompanionApplication.context.resources, R.drawable.ic_viewer, null)

    /**
     * Uses LiveData's setValue, so it must be called on the main thread.
     */
    fun activateRoleCard(active: Boolean) {
        this.active.value = active
    }
}
