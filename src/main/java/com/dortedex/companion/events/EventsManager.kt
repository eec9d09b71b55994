/*
 * Keeps one LiveData of site events up to date by merging three triggers into a single fetch. The
 * triggers are the app coming to the foreground, the current site entering LOADING, and manual
 * fetchEvents calls. Each fetch detaches the previous repository source and attaches a new one for
 * the site's folder, so at most one repository source feeds events at a time. When there is no
 * folder, events is set to null.
 */
package com.dortedex.companion.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.ForegroundLiveData
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog

class EventsManager(
    private val currentSite: LiveData<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
    private val eventsRepository: EventsRepository = EventsRepository(),
    private val foregroundLiveData: ForegroundLiveData = ForegroundLiveData
) {
    private var currentFolder: String? = null
    /**
     * The repository source currently attached to _events. It is replaced on every fetch that has
     * a folder.
     */
    private var eventsSource: LiveData<Resource<List<Event>>> = MutableLiveData()
    private val refreshTrigger = MutableLiveData<Unit>()

    private val _events: MediatorLiveData<Resource<List<Event>>?> = MediatorLiveData()
    val events: LiveData<Resource<List<Event>>?> = _events

    init {
        _events.addSource(foregroundLiveData) {
            // A false value, meaning the app went to the background, does nothing.
            if (it) {
                AxisLog.d("Application went into the foreground, fetching event data.")
                fetchData(_events)
            }
        }

        _events.addSource(currentSite) {
            // Only the LOADING state triggers a fetch; other states of the same site don't reload
            // events.
            if (it.state == CurrentSiteManager.CurrentSite.State.LOADING) {
                currentFolder = it.folder?.id
                fetchData(_events)
            }
        }

        _events.addSource(refreshTrigger) {
            fetchData(_events)
        }
    }

    private fun fetchData(data: MediatorLiveData<Resource<List<Event>>?>) {
        val folder = currentSite.value?.folder
        if (folder == null) {
            // The old source is detached first so a late emission from it can't overwrite the
            // null.
            data.removeSource(eventsSource)
            data.value = null
        } else {
            // This must happen before eventsSource is reassigned. Once the reference is lost, the
            // old source could no longer be removed and would keep writing into data.
            data.removeSource(eventsSource)
            eventsSource = eventsRepository.getEventsInSite(
                folder,
                NUMBER_OF_EVENTS_TO_FETCH,
                ProcessLifecycleOwner.get().lifecycleScope
            )
            data.addSource(eventsSource) { resourceList ->
                data.value = resourceList
            }
        }
    }

    fun fetchEvents() {
        // LiveData notifies its observers on every assignment, even when the same Unit is set
        // again, so each call triggers a new fetch. It must run on the main thread.
        refreshTrigger.value = Unit
    }

    companion object {
        private const val NUMBER_OF_EVENTS_TO_FETCH = 200
    }
}
