/*
 * Maps each supported permission to the icon and texts of its rationale screen, with shared
 * default button and disclaimer strings. The companion's from() returns null below Android 13, so
 * callers must handle a missing rationale.
 */
package com.dortedex.appcomposables.permission

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import com.dortedex.appcomposables.R

sealed class RationalePermission(
    @DrawableRes val iconId: Int,
    @StringRes val headerId: Int,
    @StringRes val descriptionId: Int,
    @StringRes val positiveButtonTextId: Int = R.string.permission_rationale_allow_permission,
    @StringRes val negativeButtonTextId: Int = R.string.permission_rationale_deny_permission,
    @StringRes val disclaimerId: Int = R.string.permission_rationale_disclaimer
) {
    /**
     * Marked API 33 because the notification permission only exists from Android 13; from()
     * returns it only behind that check.
     */
    @RequiresApi(33)
    object PostNotifications : RationalePermission(
        iconId = R.drawable.ic_notification_permission,
        headerId = R.string.permission_notification_rationale_header,
        descriptionId = R.string.permission_notification_rationale_description
    )

    companion object {

        fun from(permission: SupportedRationalePermission): RationalePermission? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The when covers every enum constant, so adding a constant forces a new branch
                // here.
                when (permission) {
                    SupportedRationalePermission.POST_NOTIFICATIONS -> PostNotifications
                }
            } else {
                // RationalePermission only supported on Android 13+
                null
            }
        }
    }
}
