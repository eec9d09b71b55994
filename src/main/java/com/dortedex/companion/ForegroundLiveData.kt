/*
 * Publishes true on ON_START and false on ON_STOP of whatever lifecycle it observes;
 * isInForeground reads the unset initial value as false.
 */
package com.dortedex.companion

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent

object ForegroundLiveData : LiveData<Boolean>(), LifecycleObserver {

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  internal fun onEnterForeground() {
    value = true
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  internal fun onEnterBackground() {
    value = false
  }

  fun isInForeground() = value == true
}
