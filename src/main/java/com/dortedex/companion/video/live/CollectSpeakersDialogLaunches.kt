/*
 * Collects speakers dialog launch events and shows the speakers list dialog.
 */
package com.dortedex.companion.video.live

internal suspend fun collectSpeakersDialogLaunches(activity: LiveActivity) {
  activity.speakerFABViewModel
      .eventLaunchSpeakersDialog
      .collect(SpeakersListDialogCollector(activity))
}
