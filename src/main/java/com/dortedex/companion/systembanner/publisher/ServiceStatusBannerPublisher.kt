/*
 * Maps service status state into an optional warning banner, published as a flow. Idle, Loading
 * and Failure give no banner, and Success gives one only when its body's shouldShow flag is true.
 * Tapping the link logs an analytics click, then opens the system status web link with the tapped
 * view.
 */
package com.dortedex.companion.systembanner.publisher

import com.dortedex.companion.LinkOpener
import com.dortedex.companion.R
import com.dortedex.companion.WebLink
import com.dortedex.companion.extensions.HyperText
import com.dortedex.companion.systembanner.BannerType
import com.dortedex.companion.systembanner.Interaction
import com.dortedex.companion.systembanner.ServiceStatusBannerInteraction
import com.dortedex.companion.systembanner.ServiceStatusClient
import com.dortedex.companion.systembanner.ServiceStatusClient.ServiceStatusState
import com.dortedex.companion.systembanner.SimpleBannerItem
import com.dortedex.companion.systembanner.SystemBannerItem
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class ServiceStatusBannerPublisher(
    serviceStatusClient: ServiceStatusClient = ServiceStatusClient.getInstance()
) : SystemBannerPublisher {
    override val flow: Flow<SystemBannerItem?> = serviceStatusClient.state
        .map { value ->
            val systemBannerItem by lazy {
                SimpleBannerItem(
                    hyperText = HyperText(
                        preLinkTextResource = R.string.server_status_message_new,
                        hyperTextResource = R.string.server_status_message_link_new,
                        onClick = { view ->
                            DataAnalyticsManager.getInstance().logEvent(ServiceStatusBannerInteraction.get(Interaction.Click))
                            LinkOpener.open(WebLink.SystemStatus, view)
                        }
                    ),
                    priority = 5,
                    iconResource = R.drawable.ic_warning,
                    backgroundColor = R.color.axis_yellow_4,
                    textColor = R.color.axis_gray_11,
                    bannerType = BannerType.ServiceStatus
                )
            }
            when (value) {
                is ServiceStatusState.Idle,
                is ServiceStatusState.Loading,
                is ServiceStatusState.Failure -> null
                is ServiceStatusState.Success -> {
                    // A successful fetch can still hide the banner: shouldShow false yields null,
                    // the same result as Idle, Loading or Failure.
                    if (value.body.shouldShow) {
                        systemBannerItem
                    } else {
                        null
                    }
                }
            }
        }
}
