/*
 * Builds a SystemBannerViewModel from the publisher list given at construction. Every view model
 * it creates receives that same list reference.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.systembanner.SystemBannerViewModel
import com.dortedex.companion.systembanner.publisher.SystemBannerPublisher

private class SystemBannerViewModelFactory(
    private val publishers: List<SystemBannerPublisher>
) : () -> SystemBannerViewModel {
    override fun invoke(): SystemBannerViewModel {
        return SystemBannerViewModel(publishers)
    }
}
