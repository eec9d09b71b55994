/*
 * Holds one shared flag, false at start, exposed as a StateFlow and changed through setEnabled.
 */
package com.dortedex.companion.navigation.live.toolbar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Singleton toggle that lets the SD card requirement be bypassed.
 */
class AxisSdCardFeatureToggle private constructor() {
  private val _bypassSdCardRequirement = MutableStateFlow(false)
  val bypassSdCardRequirement: StateFlow<Boolean> = _bypassSdCardRequirement

  fun setEnabled(isEnabled: Boolean) {
    _bypassSdCardRequirement.value = isEnabled
  }

  companion object {
    /**
     * Created on first access of instance, and lazy's default synchronization yields one object
     * across threads.
     */
    private val singletonInstance by lazy { AxisSdCardFeatureToggle() }
    val instance get() = singletonInstance
  }
}
