package com.dortedex.companion.utilities

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AppSession : DefaultLifecycleObserver {

    private val sessionStartedTime: MutableStateFlow<Long> =
        MutableStateFlow(System.currentTimeMillis())

    /**
     * Session identifier. It uses the timestamp in milliseconds of when the session started and
     * is renewed every time the observed lifecycle starts.
     */
    val id: StateFlow<Long> = sessionStartedTime

    /**
     * Called on every transition to started, so each return to the foreground gives a new id.
     * Before the first call, the id is the object's creation time.
     */
    override fun onStart(owner: LifecycleOwner) {
        sessionStartedTime.value = System.currentTimeMillis()
    }
}
