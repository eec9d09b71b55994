/*
 * Lists the permissions that can show a rationale, pairing each manifest permission string with
 * its minimum SDK level.
 */
package com.dortedex.appcomposables.permission

import android.Manifest
import android.os.Build

enum class SupportedRationalePermission(
    val permissionId: String,
    val versionRequirement: Int
) {
    POST_NOTIFICATIONS(
        permissionId = Manifest.permission.POST_NOTIFICATIONS, // Only supported on Android 13+
        versionRequirement = Build.VERSION_CODES.TIRAMISU
    );

    companion object {
        /**
         * Empty because no constant here has a versionRequirement at or below Android 12.
         */
        fun android12Permissions(): List<SupportedRationalePermission> = emptyList()

        fun allPermissions(): List<SupportedRationalePermission> = values().toList()
    }
}
