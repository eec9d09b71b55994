package com.dortedex.companion.video.live

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.folders.AccessRevokedViewModel

/** Provides [AccessRevokedViewModel]s that default to the viewer role */
internal class AccessRevokedViewModelProvider(private val value: String) :
    () -> AccessRevokedViewModel {

  /**
   * Every model built here gets the viewer role, whatever the given value.
   */
  override fun invoke() = AccessRevokedViewModel(value, UserRole.VIEWER)
}
