/*
 * Chooses VAPIX login credentials: while online and not doing a device login, both helpers return
 * the companion account, otherwise root with the password saved for the site.
 */
@file:JvmName("CompanionVapixDeviceKt")

package com.dortedex.companion.connectapi.vapixservice

import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.OfflinePreferences

const val OFFLINE_USER = "root"
/**
 * Fetched once, when this file's class is first loaded.
 */
private val preferences = OfflinePreferences.getInstance()

internal fun getUsername(vapixRequestType: VapixRequestType): String {
    return if (!OfflineManager.instance().isOffline && vapixRequestType !== VapixRequestType.DEVICE_LOGIN) "companion" else OFFLINE_USER
}

internal fun getPassword(siteId: String?, vapixRequestType: VapixRequestType): String {
    return if (vapixRequestType !== VapixRequestType.DEVICE_LOGIN && !OfflineManager.instance().isOffline) {
        "companion"
    } else {
        // A null site id, or a null from the lookup, gives an empty password.
        siteId?.let {
            preferences.getPassword(it)
        } ?: ""
    }
}
