/*
 * Reports whether the observed lifecycle is stopped: onStop sets true, onStart sets false, and
 * there is no value before the first callback.
 */
package com.dortedex.companion

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

object BackgroundLiveData: LiveData<Boolean>(), DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        value = false
    }

    override fun onStop(owner: LifecycleOwner) {
        value = true
    }
}
