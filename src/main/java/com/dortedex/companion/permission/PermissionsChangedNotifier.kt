/*
 * A lazily created singleton that broadcasts permission changes. Its flow holds the time of the
 * last notifyChanged call, and 0 until then.
 */
package com.dortedex.companion.permission

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PermissionsChangedNotifier private constructor() {

    companion object {
        val instance: PermissionsChangedNotifier
            get() = permissionsChangedInstance

        private val permissionsChangedInstance: PermissionsChangedNotifier by lazy {
            PermissionsChangedNotifier()
        }
    }

    private val _flow = MutableStateFlow(0L)
    val flow: StateFlow<Long> = _flow

    fun notifyChanged() {
        // StateFlow ignores equal values, so two calls in the same millisecond emit once.
        this._flow.value = System.currentTimeMillis()
    }
}
