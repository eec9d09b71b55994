/*
 * Collects camera feature lists and invalidates the bottom toolbar for each one.
 */
package com.dortedex.companion.video.live

internal suspend fun collectCameraFeatures(activity: LiveActivity) {
  activity
      .featuresViewModel
      .features
      .collect(
          BottomToolbarFeaturesCollector(activity),
      )
}
