package com.dortedex.companion.video.live

import com.dortedex.companion.audio.DeviceAudioTransmitter

/** Provides [LiveModelHolderViewModel]s that are equipped with two [DeviceAudioTransmitter]s. */
internal object LiveModelHolderViewModelProvider : () -> LiveModelHolderViewModel {

  /**
   * Each call builds two separate transmitters; none are shared between holders.
   */
  override fun invoke(): LiveModelHolderViewModel =
      LiveModelHolderViewModel(DeviceAudioTransmitter(), DeviceAudioTransmitter())
}
