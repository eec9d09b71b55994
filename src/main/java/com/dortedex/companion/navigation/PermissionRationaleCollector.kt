package com.dortedex.companion.navigation

import com.dortedex.appcomposables.permission.SupportedRationalePermission

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

// The last seen id is shared by the caller so it survives restarts of the collection.
class PermissionRationaleCollector(
    private val lastSeenPermissionId: Ref.ObjectRef<String?>,
    private val activity: NavigationWrapperActivity
) :
    FlowCollector<SupportedRationalePermission?> {
    override suspend fun emit(value: SupportedRationalePermission?) {
        // Null leaves the last seen id untouched, so the same permission returning after null is
        // not shown again.
        if (value == null) {
            return
        }
        if (value.permissionId != lastSeenPermissionId.element) {
            lastSeenPermissionId.element = value.permissionId
            activity.showRationale(value)
        }
    }
}
