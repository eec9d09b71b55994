/*
 * Turns the repository's custom actions for one device into list item view models. It reloads them
 * each time the observing lifecycle resumes, through a retrigger LiveData that is switch-mapped to
 * a fresh repository query.
 */
package com.dortedex.companion.customaction

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.utilities.ObservableViewModel

class CustomActionViewModel(
    private val device: CompanionDevice,
    private val customActionRepository: CustomActionRepository = CustomActionRepository()
) : ObservableViewModel(), LifecycleObserver {

    // Each emission reloads the custom actions
    private val retrigger: MutableLiveData<Unit> = MutableLiveData<Unit>().apply { value = Unit }

    /**
     * Seeded with Unit, so the first observer gets a load at once. switchMap drops the previous
     * query's LiveData on each retrigger.
     */
    val customActions: LiveData<List<CustomActionListItemViewModel>> =
        retrigger.switchMap { buildCustomActionTransformation() }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResumed() {
        retrigger.value = Unit
    }

    /**
     * A Resource without data, such as one still loading, maps to an empty list rather than being
     * skipped.
     */
    private fun buildCustomActionTransformation(): LiveData<List<CustomActionListItemViewModel>> =
        customActionRepository.getCustomActions(device).map { resource ->
            resource.data?.let { listOfCustomActions ->
                listOfCustomActions.map { CustomActionListItemViewModel(it, device) }
            } ?: emptyList()
        }
}
