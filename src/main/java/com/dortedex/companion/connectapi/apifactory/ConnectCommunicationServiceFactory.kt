/*
 * Serves the communication endpoint and re-reads its external URL before each default-timeout
 * build. The timeout overload is not overridden, so it uses whatever URL was stored last.
 */
package com.dortedex.companion.connectapi.apifactory

import com.dortedex.companion.connectapi.EndpointResources

class ConnectCommunicationServiceFactory :
    BaseApiServiceFactory(EndpointResources.ServiceEndpoint.COMMUNICATION.asExternalURL()) {
    override fun <T> getRestfulService(serviceClass: Class<T>): T {
        updateEndpoint(EndpointResources.ServiceEndpoint.COMMUNICATION.asExternalURL())
        return super.getRestfulService(serviceClass)
    }
}
