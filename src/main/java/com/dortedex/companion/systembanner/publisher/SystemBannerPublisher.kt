package com.dortedex.companion.systembanner.publisher

import com.dortedex.companion.systembanner.SystemBannerItem
import kotlinx.coroutines.flow.Flow

/**
 * Provides a single [SystemBannerItem] to publish to the System Banner each time the flow provides
 * new results.
 */
interface SystemBannerPublisher {
  /**
   * The flow that provides the [SystemBannerItem] to present to the user, or null for no banner.
   */
  val flow: Flow<SystemBannerItem?>
}
