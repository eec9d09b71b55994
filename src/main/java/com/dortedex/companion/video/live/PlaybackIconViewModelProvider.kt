/*
 * Builds playback icon view models from the stored string and the activity's speaker tutorial,
 * which is read again on each invocation.
 */
package com.dortedex.companion.video.live

/** Provides instances of [PlaybackIconViewModel]. */
internal class PlaybackIconViewModelProvider(
    private val value: String,
    private val activity: LiveActivity
) : () -> PlaybackIconViewModel {

  override fun invoke() =
      PlaybackIconViewModel(
          value,
          activity.speakerTutorialViewModel.speakerTutorial,
      )
}
