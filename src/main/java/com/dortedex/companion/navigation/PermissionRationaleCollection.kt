/*
 * Collects the rationale permission flow into a PermissionRationaleCollector that shares the
 * caller's lastSeenPermissionId, so the last shown id outlives each call of collect.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.permission.PermissionRationaleViewModel

import kotlin.jvm.internal.Ref

class PermissionRationaleCollection(
    private val permissionViewModel: PermissionRationaleViewModel,
    private val lastSeenPermissionId: Ref.ObjectRef<String?>,
    private val activity: NavigationWrapperActivity
) {
    suspend fun collect() {
        permissionViewModel.rationalePermission.collect(
            PermissionRationaleCollector(
                lastSeenPermissionId,
                activity
            )
        )
    }
}
