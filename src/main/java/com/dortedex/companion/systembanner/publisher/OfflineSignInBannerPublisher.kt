/*
 * Turns each offline sign-in state emitted by the client into either a loading banner or no
 * banner, exposed as a flow of optional banner items. Only the SigningIn state yields a banner.
 * Its link logs an analytics click and then calls cancel on the same client whose state drives
 * this flow.
 */
package com.dortedex.companion.systembanner.publisher

import com.dortedex.companion.R
import com.dortedex.companion.extensions.HyperText
import com.dortedex.companion.offline.OfflineSignInClient
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState
import com.dortedex.companion.systembanner.BannerType
import com.dortedex.companion.systembanner.Interaction
import com.dortedex.companion.systembanner.LoadingBannerItem
import com.dortedex.companion.systembanner.OfflineBannerInteraction
import com.dortedex.companion.systembanner.SystemBannerItem
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class OfflineSignInBannerPublisher(
    offlineSignInClient: OfflineSignInClient
) : SystemBannerPublisher {
    override val flow: Flow<SystemBannerItem?> = offlineSignInClient.state
        .map { state ->
            val systemBannerItem by lazy {
                LoadingBannerItem(
                    hyperText = HyperText(
                        preLinkTextResource = R.string.offline_mode_banner_entering_message,
                        hyperTextResource = R.string.offline_mode_banner_entering_action,
                        hyperTextColor = R.color.axis_black,
                        onClick = {
                            AxisLog.d("User clicked abort offline sign in. Aborting sign in attempt.")
                            DataAnalyticsManager.getInstance().logEvent(
                                OfflineBannerInteraction.get(Interaction.Click, BannerType.OfflineMode.SigningIn)
                            )
                            offlineSignInClient.cancel()
                        }
                    ),
                    priority = 12,
                    backgroundColor = R.color.axis_yellow_4,
                    textColor = R.color.axis_gray_11,
                    bannerType = BannerType.OfflineMode.SigningIn
                )
            }
            // SignedIn, NeedPassword, Idle and Failed all map to null, so the banner is withdrawn
            // as soon as the sign-in attempt leaves the SigningIn state, whether it succeeded,
            // failed, was cancelled or now needs a password.
            when (state) {
                is OfflineSignInState.SignedIn,
                is OfflineSignInState.NeedPassword,
                is OfflineSignInState.Idle,
                is OfflineSignInState.Failed -> null
                is OfflineSignInState.SigningIn -> systemBannerItem
            }
        }
}
