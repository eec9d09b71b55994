/*
 * Wraps runtime permission checks, requests and rationale queries in the AndroidX compat helpers.
 * The integer constants are request codes that tell apart which permission request a result
 * belongs to.
 */
package com.dortedex.companion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal object AppPermissions {
    const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_CLIP = 1
    const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_SNAPSHOT = 2
    const val PERMISSIONS_REQUEST_RECORD_AUDIO = 3
    const val PERMISSIONS_REQUEST_POST_NOTIFICATIONS = 4

    fun hasPermission(context: Context, permission: String): Boolean {
        // On API levels above P (28), WRITE_EXTERNAL_STORAGE counts as granted without a check.
        // Every other permission depends only on checkSelfPermission.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && permission == Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /**
     * True when the user has denied the permission before and can still be asked again.
     */
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
