/*
 * Turns each offline-switch state into at most one system banner item. A CannotSwitch state
 * becomes null, so no banner is shown. SwitchOffline and SwitchOnline each pick a BannerData with
 * their own resources, banner type and click handler, and that data is wrapped in a
 * SimpleBannerItem with fixed priority 10. A click logs a debug line and an analytics click event,
 * then either signs in with the stored password to enter offline mode or leaves offline mode.
 */
package com.dortedex.companion.systembanner.publisher

import android.view.View
import com.dortedex.companion.R
import com.dortedex.companion.extensions.HyperText
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.OfflineSignInClient
import com.dortedex.companion.offline.SwitchOfflineModeState
import com.dortedex.companion.systembanner.BannerType
import com.dortedex.companion.systembanner.Interaction
import com.dortedex.companion.systembanner.OfflineBannerInteraction
import com.dortedex.companion.systembanner.SimpleBannerItem
import com.dortedex.companion.systembanner.SystemBannerItem
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * This publisher will either display a 'connection lost; go to offline mode' or
 * 'connection restored; leave offline mode' banner depending on the state provided by the
 * SwitchOfflineModeState, and no banner when switching is not possible.
 */
class SwitchOfflineModeBannerPublisher(
  private val offlineSignInClient: OfflineSignInClient,
  private val offlineManager: OfflineManager = OfflineManager.instance(),
  switchOfflineModeState: SwitchOfflineModeState = SwitchOfflineModeState()
) : SystemBannerPublisher {

  /**
   * Each state emitted upstream yields exactly one emission here, either an item or null. The
   * mapping runs only while something collects this flow. The click lambdas capture the
   * constructor's offlineSignInClient and offlineManager, so those instances stay reachable for as
   * long as an emitted item is held.
   */
  override val flow: Flow<SystemBannerItem?> = switchOfflineModeState.state.map {
    // The when is used as an expression, so the compiler requires it to cover every state type.
    // The null returned for CannotSwitch makes the following ?.let skip building an item.
    when (it) {
      is SwitchOfflineModeState.CannotSwitch -> null
      is SwitchOfflineModeState.SwitchOffline -> BannerData(
          messageRes = R.string.offline_mode_banner_connection_lost_message,
          hyperTextRes = R.string.offline_mode_banner_connection_lost_action,
          backgroundColorId = R.color.axis_yellow_4,
          textColorId = R.color.axis_gray_11,
          hyperTextColor = R.color.axis_black,
          iconResource = R.drawable.ic_no_wifi,
          type = BannerType.OfflineMode.Enter,
          onClick = {
            AxisLog.d("User clicked enter offline mode.")
            DataAnalyticsManager.instance
                .logEvent(OfflineBannerInteraction.get(Interaction.Click, BannerType.OfflineMode.Enter))
            offlineSignInClient.signInToCurrentSiteWithStoredPassword()
          }
      )
      is SwitchOfflineModeState.SwitchOnline -> BannerData(
          messageRes = R.string.offline_mode_banner_connection_restored_message,
          hyperTextRes = R.string.offline_mode_banner_connection_restored_action,
          backgroundColorId = R.color.axis_green,
          textColorId = R.color.axis_gray_3,
          hyperTextColor = R.color.axis_white,
          iconResource = R.drawable.ic_wifi,
          type = BannerType.OfflineMode.Leave,
          onClick = {
            AxisLog.d("User clicked leave offline mode.")
            DataAnalyticsManager.instance
                .logEvent(OfflineBannerInteraction.get(Interaction.Click, BannerType.OfflineMode.Leave))
            offlineManager.leaveOfflineMode()
          }
      )
    }?.let {
      // Both banners share this layout and priority 10. Only the fields in
      // BannerData differ between them.
      SimpleBannerItem(
          hyperText = HyperText(
              preLinkTextResource = it.messageRes,
              hyperTextResource = it.hyperTextRes,
              hyperTextColor = it.hyperTextColor,
              onClick = it.onClick
          ),
          priority = 10,
          iconResource = it.iconResource,
          backgroundColor = it.backgroundColorId,
          textColor = it.textColorId,
          bannerType = it.type
      )
    }
  }

  /**
   * Holds only what differs between the two banners, so a single SimpleBannerItem construction
   * serves both. The Int fields are Android resource ids for strings, colors and a drawable.
   * onClick receives the clicked View, which neither handler uses.
   */
  private data class BannerData(
    val messageRes: Int,
    val hyperTextRes: Int,
    val backgroundColorId: Int,
    val textColorId: Int,
    val hyperTextColor: Int,
    val iconResource: Int,
    val type: BannerType,
    val onClick: suspend (View) -> Unit
  )
}
