/*
 * Turns the current site's offline auth state into an optional banner. MissingAuth yields a prompt
 * to sign in with the stored password, and every other state yields null, meaning no banner.
 * Tapping the link logs a Click interaction for the NoAuth type and then calls the sign-in client.
 */
package com.dortedex.companion.systembanner.publisher

import com.dortedex.companion.R
import com.dortedex.companion.extensions.HyperText
import com.dortedex.companion.offline.OfflineAuthForCurrentSiteState
import com.dortedex.companion.offline.OfflineSignInClient
import com.dortedex.companion.offline.OfflineSiteAuth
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

class MissingOfflineCredentialsBannerPublisher(
    private val offlineSignInClient: OfflineSignInClient,
    switchOfflineModeState: OfflineAuthForCurrentSiteState = OfflineAuthForCurrentSiteState()
) : SystemBannerPublisher {

    /**
     * map is cold, so the auth state is only observed while something collects this flow.
     */
    override val flow: Flow<SystemBannerItem?> = switchOfflineModeState.state.map {
        // The lazy delegate lives inside the lambda, so the banner is built only for MissingAuth
        // emissions, and anew for each one.
        val banner by lazy {
            SimpleBannerItem(
                HyperText(
                    preLinkTextResource = R.string.offline_mode_banner_no_auth_message,
                    hyperTextResource = R.string.offline_mode_banner_no_auth_action,
                    hyperTextColor = R.color.axis_black,
                    onClick = {
                        AxisLog.d("User clicked submit credentials.")

                        val interaction = OfflineBannerInteraction.get(
                            interaction = Interaction.Click,
                            type = BannerType.OfflineMode.NoAuth
                        )
                        DataAnalyticsManager.instance.logEvent(interaction)

                        offlineSignInClient.signInToCurrentSiteWithStoredPassword()
                    }
                ),
                8,
                R.drawable.ic_lock,
                R.color.axis_yellow_4,
                R.color.axis_gray_11,
                BannerType.OfflineMode.NoAuth
            )
        }

        // This when is the lambda's result value and has no else branch, so it must cover every
        // OfflineSiteAuth case.
        when (it) {
            // Return our banner if we know the auth is missing
            is OfflineSiteAuth.MissingAuth -> banner
            // No banner in every other case
            is OfflineSiteAuth.NoSite -> null
            // These two are compared as singleton objects, while MissingAuth and NoSite are
            // matched by type.
            OfflineSiteAuth.HasEnteredAuth -> null
            OfflineSiteAuth.NotApplicable -> null
        }
    }
}
