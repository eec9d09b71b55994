/*
 * A VAPIX device whose username and password the top-level helpers pick from its request type,
 * folder and the offline state when it is constructed.
 */
package com.dortedex.companion.connectapi.vapixservice

import com.dortedex.companion.connectapi.vapixservice.endpointrouter.VapixRequestType
import com.dortedex.lib.vapix3.VapixDevice

class CompanionVapixDevice(
        val vapixRequestType: VapixRequestType,
        val id: String,
        address: String,
        serialnumber: String,
        folderId: String?
) : VapixDevice(address, DUMMY_PORT, getUsername(vapixRequestType), getPassword(folderId, vapixRequestType), serialnumber) {
    companion object {
        /**
         * Port handed to the base device for every instance.
         */
        const val DUMMY_PORT = 80
    }
}
