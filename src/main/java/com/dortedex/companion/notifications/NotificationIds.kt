/*
 * Fixed notification ids; posting again with one replaces the earlier notification.
 */
package com.dortedex.companion.notifications

object NotificationIds {
    const val GALLERY = 0
    const val NOTIFICATION_ID_USE_SIGNED_OUT = 1
}
