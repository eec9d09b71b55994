package com.dortedex.companion.navigation.live

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.video.VideoActivityPicker
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.lib.multiview.ViewItemInfo

/**
 * Handle clicks on the Multiview cells.
 */

// Handle clicking cells that are not connected.
internal suspend fun MultiviewFragment.handleItemClicked(viewItemInfo: ViewItemInfo) {
    // Unchecked cast: any other ViewItemInfo type throws. Clicks on devices that are still
    // installing are ignored.
    if ((viewItemInfo as CompanionStreamViewResource).getAdditionalInfoHandler().isInstalling(viewItemInfo.device.serialNumber)) {
        return
    }
    val userRole: UserRole? = viewItemInfo.device.companionFolder?.userRole
    // A missing folder or role counts as no playback, so those users go to the latest video
    // activity.
    val isPlaybackSupportedForUser: Boolean = userRole?.allowPlayback() ?: false
    if (viewItemInfo.isConnected || !isPlaybackSupportedForUser) {
        VideoActivityPicker.startLatestVideoActivity(activity, viewItemInfo.device)
    } else {
        //if not connected and playback is allowed for the user
        PlaybackActivity.startActivityAsLatest(activity, viewItemInfo.device, null)
    }
}
