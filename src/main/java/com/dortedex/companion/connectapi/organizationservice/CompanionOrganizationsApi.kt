/*
 * Creates organizations through the folder service's OrganizationsApi, converting the response
 * body into an Organization.
 */
package com.dortedex.companion.connectapi.organizationservice

import com.dortedex.companion.connectapi.ConnectApiClient
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.apifactory.ConnectFolderServiceFactory
import com.dortedex.connectswaggerapi.folderservice.api.OrganizationsApi
import com.dortedex.connectswaggerapi.folderservice.model.CreateOrganizationRequestBody

class CompanionOrganizationsApi(
        private val connectFolderServiceFactory: ConnectFolderServiceFactory = ConnectFolderServiceFactory(),
        private val connectApiClient: ConnectApiClient = ConnectApiClient()
) {

    @Throws(ConnectApiException::class)
    fun createOrganization(name: String): Organization {
        val call = connectFolderServiceFactory.getRestfulService(OrganizationsApi::class.java).postOrganizations(
                null,
                CreateOrganizationRequestBody().name(name)
        )
        // execute runs on the caller's thread because nothing here switches dispatcher; a null
        // body is raised as ConnectApiException rather than returned.
        val body = connectApiClient.execute(call)
                ?: throw ConnectApiException("Organization call returned null!")
        return Organization(body)
    }

}
