/*
 * A VAPIX device fixed to port 443, the standard HTTPS port, with caller-given credentials.
 */
package com.dortedex.companion.connectapi.vapixservice

import com.dortedex.lib.vapix3.VapixDevice

class HttpsVapixDevice(address: String, userName: String, password: String, serialNumber: String)
    : VapixDevice(
        address,
        443,
        userName,
        password,
        serialNumber
)
