/*
 * A VAPIX device whose port and credentials all come from the caller, unchanged.
 */
package com.dortedex.companion.connectapi.vapixservice

import com.dortedex.lib.vapix3.VapixDevice

class SecureVapixDevice(address: String, port: Int, username: String, password: String, serialNumber: String)
    : VapixDevice(address, port, username, password, serialNumber)
