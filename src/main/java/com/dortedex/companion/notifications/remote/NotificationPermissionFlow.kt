/*
 * Produces a stream that says whether the app may post notifications, re-evaluated on each return
 * to the foreground and on each permission-change signal. combine pairs the latest background flag
 * with every notifier emission and keeps only the flag, so changes arriving while in background
 * are dropped by the filter. Nothing is emitted until both sources have produced a value.
 */
package com.dortedex.companion.notifications.remote

import android.Manifest
import android.os.Build
import androidx.lifecycle.asFlow
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.BackgroundLiveData
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.permission.PermissionsChangedNotifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class NotificationPermissionFlow(inBackground: Flow<Boolean> = BackgroundLiveData.asFlow(),
                                 permissionsChangedNotifier: PermissionsChangedNotifier = PermissionsChangedNotifier.instance
) {
    val value: Flow<Boolean> = inBackground.combine(permissionsChangedNotifier.flow) { a, _ -> a }
            .filter { !it } // Emit on background and permission changes, only the ones to foreground.
            .map {
                // Before Android 13 posting notifications needs no runtime grant, so the result is
                // true.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        AppPermissions.hasPermission(CompanionApplication.context, Manifest.permission.POST_NOTIFICATIONS)
            }
}
