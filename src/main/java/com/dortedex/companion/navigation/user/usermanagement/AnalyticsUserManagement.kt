package com.dortedex.companion.navigation.user.usermanagement

import com.dortedex.companion.connectapi.UserRole
import java.util.Locale

/**
 * Returns lowercase analytics identifier for this UserRole
 */
internal fun UserRole.analyticsId(): String {
    // Locale.US keeps the id the same whatever the device locale is.
    return this.name.lowercase(Locale.US)
}
