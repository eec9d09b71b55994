/*
 * Decides whether the playback icon is visible from two live sources: the folder's user role read
 * from the database and the speaker tutorial's current state. A MediatorLiveData starts at false
 * and re-evaluates whenever either source emits, pairing the new value with the other source's
 * latest value.
 */
package com.dortedex.companion.video.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.video.live.speaker.tutorial.ShowCallOutState
import com.dortedex.companion.video.live.speaker.tutorial.ShowSelectionState
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorial
import com.dortedex.companion.video.live.speaker.tutorial.TutorialState

class PlaybackIconViewModel(
    private val folderId: String,
    private val speakerTutorial: SpeakerTutorial,
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao()
) : ObservableViewModel() {

    private val folder = folderDataDao.get(folderId)
    private val _isVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(folder) {
            updateVisibility(this, it?.userRole, speakerTutorial.currentState.value)
        }
        addSource(speakerTutorial.currentState) {
            updateVisibility(this, folder.value?.userRole, it)
        }
    }
    val isVisible: LiveData<Boolean> = _isVisible

    private fun updateVisibility(
        data: MediatorLiveData<Boolean>,
        role: UserRole?,
        state: TutorialState?
    ) {
        // A missing folder or role counts as not allowed.
        val allowPlayback = role?.allowPlayback() ?: false
        // Only the call-out and selection steps hide the icon. For example, a role that allows
        // playback with a ShowCallOutState gives false, while with a null state it gives true.
        val showingTutorial = state is ShowCallOutState || state is ShowSelectionState

        val visible = allowPlayback && !showingTutorial
        // Assigning only on change keeps observers from receiving repeated equal values.
        if (data.value != visible) {
            data.value = visible
        }
    }
}
