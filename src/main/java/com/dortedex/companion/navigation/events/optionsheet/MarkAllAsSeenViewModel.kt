/*
 * Marks all stored feed events of one folder as seen when the bound view is clicked, then runs the
 * registered callbacks. The database update runs on the IO dispatcher inside viewModelScope. The
 * callbacks run after it returns, back on the launching context. If the update throws, the handler
 * logs the failure and no callback fires.
 */
package com.dortedex.companion.navigation.events.optionsheet

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.navigation.events.AnalyticsEventList
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkAllAsSeenViewModel(private val folder: CompanionFolder,
                             private val feedEventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao()) : ObservableViewModel() {

    /**
     * Removal matches lambdas by identity, so callers must pass the same instance they added. If a
     * lambda was added twice, one remove takes out only one copy.
     */
    private val markAllAsSeenObservers = mutableListOf<() -> Unit>()

    fun onClick(@Suppress("UNUSED_PARAMETER") view: View) {
        AxisLog.d("User marked all events in ${folder.name} as seen.")
        AnalyticsEventList.logMarkAllEventsAsSeen()
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            AxisLog.e("Failed to mark all event as seen due to ${exception.message}")
        }
        viewModelScope.launch(exceptionHandler) {
            withContext(Dispatchers.IO) {
                feedEventDataDao.markEventsInSiteAsSeen(folder.id)
            }
            markAllAsSeenObservers.forEach { observer: () -> Unit ->
                observer.invoke()
            }
        }
    }

    fun addMarkAllEventsAsSeenObserver(block: () -> Unit) {
        markAllAsSeenObservers.add(block)
    }

    fun removeMarkAllEventsAsSeenObserver(block: () -> Unit) {
        markAllAsSeenObservers.remove(block)
    }

    override fun onCleared() {
        super.onCleared()
        markAllAsSeenObservers.clear()
    }
}
