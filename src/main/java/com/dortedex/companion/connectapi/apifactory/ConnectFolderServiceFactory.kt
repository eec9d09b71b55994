/*
 * Builds folder-service REST proxies, resetting the base factory to the folder endpoint's external
 * URL before each proxy rather than relying only on the URL passed at construction.
 */
package com.dortedex.companion.connectapi.apifactory

import com.dortedex.companion.connectapi.EndpointResources

/**
 * Class creating instances of folderservice API interfaces.
 */
class ConnectFolderServiceFactory : BaseApiServiceFactory(
                EndpointResources.ServiceEndpoint.FOLDER.asExternalURL()) {
        override fun <T> getRestfulService(serviceClass: Class<T>): T {
                updateEndpoint(EndpointResources.ServiceEndpoint.FOLDER.asExternalURL())
                return super.getRestfulService(serviceClass)
        }
}
