/*
 * Unlocks a device by adding a fixed user through the pwdgrp client. The user is root in the root
 * primary group, with the admin, operator, viewer and ptz secondary groups. The returned Bolts
 * task is the add-user request itself, and the cancellation token is passed straight through to
 * it.
 */
package com.dortedex.companion.installation.discovery

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.pwdgrp.PwdGrpClient
import com.dortedex.lib.vapix3.pwdgrp.VapixUser

object UnlockDeviceManager {

    fun unlockDevice(vapixDevice: VapixDevice, ct: CancellationToken): Task<Void> {
        // Only address and port are copied from the given device. The other three constructor
        // arguments are null.
        val vapixDevice = createVapixDevice(vapixDevice.address, vapixDevice.port)

        return PwdGrpClient().addUserAsync(vapixDevice, ct, UNLOCK_VAPIX_USER)
    }

    private fun createVapixDevice(address: String, port: Int): VapixDevice {
        return VapixDevice(address, port, null, null, null)
    }

    private const val PRIMARY_GROUP = "root"
    private const val SECONDARY_GROUP_ADMIN = "admin"
    private const val SECONDARY_GROUP_OPERATOR = "operator"
    private const val SECONDARY_GROUP_VIEWER = "viewer"
    private const val SECONDARY_GROUP_PTZ = "ptz"
    private const val USERNAME = "root"
    private const val PASSWORD = "pass"
    private val SECONDARY_GROUPS = arrayListOf(SECONDARY_GROUP_ADMIN, SECONDARY_GROUP_OPERATOR, SECONDARY_GROUP_VIEWER, SECONDARY_GROUP_PTZ)
    private val UNLOCK_VAPIX_USER = VapixUser(PRIMARY_GROUP, PASSWORD,  USERNAME, SECONDARY_GROUPS, null)
}
