/*
 * Serves the feed endpoint and refreshes the stored external URL on every default-timeout build.
 * The overload taking a timeout keeps the previously stored URL.
 */
package com.dortedex.companion.connectapi.apifactory

import com.dortedex.companion.connectapi.EndpointResources

class ConnectFeedServiceFactory :
    BaseApiServiceFactory(EndpointResources.ServiceEndpoint.FEED.asExternalURL()) {
    override fun <T> getRestfulService(serviceClass: Class<T>): T {
        updateEndpoint(EndpointResources.ServiceEndpoint.FEED.asExternalURL())
        return super.getRestfulService(serviceClass)
    }
}
