package com.dortedex.companion.video.live

import kotlinx.coroutines.flow.FlowCollector

/** Asks for microphone permission when it is required. */
internal class MicPermissionRequestCollector(private val activity: LiveActivity) :
    FlowCollector<Unit> {

  /**
   * The emitted Unit carries no data; every emission triggers the permission handling.
   */
  override suspend fun emit(value: Unit) {
    activity.handleMicPermission()
  }
}
