/*
 * Lets a ViewModel act as a data binding Observable. Binding callbacks are kept in a
 * PropertyChangeRegistry and notified by field id. LiveData subscribed through observe stays
 * observed forever until onCleared removes each recorded pair.
 */
package com.dortedex.companion.utilities

import android.os.Handler
import android.os.Looper
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {
    private val callbacks = PropertyChangeRegistry()
    private val observedData = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyChange() {
        // Field id 0 tells data binding that all properties have changed.
        callbacks.notifyCallbacks(this, 0, null)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }

    protected fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observeForever(observer)
        observedData.add(Pair(liveData, observer))
    }

    /**
     * Each source gets its own wrapping observer, and each one is recorded for removal.
     */
    protected fun <T> observe(vararg liveDatas: LiveData<out T>, onChange: (T) -> Unit) {
        liveDatas.forEach { liveData ->
            observe(liveData, {
              onChange(it)
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The casts hold because each pair was stored with matching LiveData and Observer types.
        @Suppress("UNCHECKED_CAST")
        observedData.forEach { pair ->
            val liveData = pair.first as LiveData<Any?>
            val observer = pair.second as Observer<Any?>
            liveData.removeObserver(observer)
        }
        observedData.clear()
    }

    fun notifyOnUiThread() {
        // Posting to the main looper lets callers on any thread trigger a notification. It runs
        // later, not inline.
        Handler(Looper.getMainLooper()).post { notifyChange() }
    }
}
