/*
 * Passes each value given to setValue to observers, which collect the flow in the owner's
 * lifecycleScope until that scope is cancelled; with no replay, an observer only sees values
 * emitted after it subscribes.
 */
package com.dortedex.companion.utilities

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * SingleLiveEvent is a solution to avoid sending a (state) event multiple times on subscription.
 */
@Deprecated(message = "Use shared flow to get desired behaviour.")
class SingleLiveEvent<T> {

    val sharedFlow =
        MutableSharedFlow<T>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        owner.lifecycleScope.launch {
            sharedFlow.collect {
                observer.onChanged(it)
            }
        }
    }

    fun observe(
        owner: LifecycleOwner,
        block: (T) -> Unit,
    ) {
        owner.lifecycleScope.launch {
            sharedFlow.collect(block)
        }
    }

    /**
     * Values set while no observer is collecting are dropped, and DROP_OLDEST keeps tryEmit from
     * failing when a collector lags.
     */
    fun setValue(t: T) {
        sharedFlow.tryEmit(t)
    }
}
