package com.dortedex.companion.extensions

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/***
 *  Observe until the continuation returns true for a non-null value, then remove the observer.
 *  The observer is also removed after the timeout.
 */

fun <T : Any?> LiveData<T>.observeOnce(continuation: (T) -> Boolean, timeoutMs: Long = 20_000L) {
    val observerHelper = object : Observer<T> {
        override fun onChanged(value: T) {
            if (value != null && continuation(value)) {
                removeObserver(this)
            }
        }
    }
    // observeForever has no lifecycle, so the timeout is the only cleanup if continuation never
    // returns true. It must run on the main thread.
    observeForever(observerHelper)

    Handler(Looper.getMainLooper()).postDelayed({
        // Removing an observer that is already removed does nothing.
        removeObserver(observerHelper)
    }, timeoutMs)
}
