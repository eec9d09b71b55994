package com.dortedex.companion.video.live

import kotlinx.coroutines.flow.FlowCollector

/** Shows the speaker list dialog, unless it is already added. */
internal class SpeakersListDialogCollector(private val activity: LiveActivity) :
    FlowCollector<Unit> {

  override suspend fun emit(value: Unit) {
    // Launch events arriving while the dialog is added are dropped, avoiding a second show.
    if (!activity.speakersListDialog.isAdded) {
      activity.speakersListDialog.showNow(activity.supportFragmentManager, "SPEAKERS_LIST_DIALOG")
    }
  }
}
