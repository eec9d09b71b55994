/*
 * Lists the possible states of a permission request.
 */
package com.dortedex.companion.permission

enum class PermissionStatus {
    PERMISSION_GRANTED, PERMISSION_REQUEST_NEEDED,
    PERMISSION_INFO_WITH_SETTINGS_LINK_NEEDED,
    PERMISSION_DENIED
}
