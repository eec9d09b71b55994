/*
 * Serves the storage endpoint in its asURL form and overrides both overloads, so every build
 * refreshes the URL first, whatever the timeout.
 */
package com.dortedex.companion.connectapi.apifactory

import com.dortedex.companion.connectapi.EndpointResources

class StorageServiceFactory :
    BaseApiServiceFactory(EndpointResources.ServiceEndpoint.STORAGE.asURL()) {
    override fun <T> getRestfulService(serviceClass: Class<T>): T {
        // The default is routed through the timeout overload so the endpoint refresh there applies
        // here too.
        return getRestfulService(serviceClass, 30000)
    }

    override fun <T> getRestfulService(serviceClass: Class<T>, requestTimeout: Long): T {
        updateEndpoint(EndpointResources.ServiceEndpoint.STORAGE.asURL())
        return super.getRestfulService(serviceClass, requestTimeout)
    }
}
