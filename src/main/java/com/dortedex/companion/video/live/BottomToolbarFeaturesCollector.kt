package com.dortedex.companion.video.live

import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel

import kotlinx.coroutines.flow.FlowCollector

/** Invalidates the toolbar when it receives a new list of features. */
internal class BottomToolbarFeaturesCollector(private val activity: LiveActivity) :
    FlowCollector<List<CameraFeaturesViewModel.CameraFeature>> {

  /**
   * The list is not read; any emission, even an empty list, invalidates the toolbar.
   */
  override suspend fun emit(value: List<CameraFeaturesViewModel.CameraFeature>) {
    activity.invalidateBottomToolbar()
  }
}
