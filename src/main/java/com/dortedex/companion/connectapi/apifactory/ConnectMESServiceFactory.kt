/*
 * Serves the MES endpoint using its asURL form rather than an external URL, and refreshes it
 * before each default-timeout build.
 */
package com.dortedex.companion.connectapi.apifactory

import com.dortedex.companion.connectapi.EndpointResources

class ConnectMESServiceFactory :
    BaseApiServiceFactory(EndpointResources.ServiceEndpoint.MES.asURL()) {
    override fun <T> getRestfulService(serviceClass: Class<T>): T {
        updateEndpoint(EndpointResources.ServiceEndpoint.MES.asURL())
        return super.getRestfulService(serviceClass)
    }
}
