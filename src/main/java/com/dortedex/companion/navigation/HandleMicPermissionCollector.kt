/*
 * Forwards every mic-permission event to the activity's handleMicPermission and ignores the Unit
 * value.
 */
package com.dortedex.companion.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class HandleMicPermissionCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.handleMicPermission()
    }
}
