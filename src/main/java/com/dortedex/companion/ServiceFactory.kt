/*
 * Maps each service interface to the concrete class the app uses, so callers depend only on
 * interfaces. Every getter calls a constructor, so each call returns a new object and nothing is
 * cached or shared between callers. Several interfaces are served by the same implementation
 * class, so replacing one backend means changing each of its getters together.
 */
package com.dortedex.companion

import com.dortedex.companion.cloudconnect.OrchestratorCloudConnectOnboarder
import com.dortedex.companion.cloudconnect.OrchestratorCloudConnectRepository
import com.dortedex.companion.devices.VideoSourceFetcherService
import com.dortedex.companion.devices.VideoSourceNameUpdaterService
import com.dortedex.companion.events.domain.AxisConnectEventServiceEventRepositoryAdapter
import com.dortedex.companion.events.domain.EventServiceRepository
import com.dortedex.companion.navigation.devices.configuration.RemoveDevicesClient
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.HTTPSRepairClient
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.HttpsRepairService
import com.dortedex.companion.navigation.sites.SiteCreatorService
import com.dortedex.companion.navigation.sites.SitesFetcherService
import com.dortedex.companion.navigation.user.usermanagement.SiteUserRemoverService
import com.dortedex.companion.navigation.user.usermanagement.SiteUserUpdaterService
import com.dortedex.companion.navigation.user.usermanagement.SiteUsersFetcherService
import com.dortedex.companion.navigation.usersettings.invitations.InvitationReplierService
import com.dortedex.companion.navigation.usersettings.invitations.InvitationSenderService
import com.dortedex.companion.navigation.usersettings.invitations.VmsApiInvitationService
import com.dortedex.companion.remoteconfig.identity.ApplicationRemoteConfigProvider
import com.dortedex.companion.video.streamprofile.StreamProfileFetcherService
import com.dortedex.companion.vmsapi.organization.VmsApiOrganizationClient
import com.dortedex.companion.vmsapi.streamProfile.VmsApiStreamProfileService
import com.dortedex.companion.vmsapi.videoSource.VmsApiVideoSourceService
import com.dortedex.domain.cloudconnect.CloudConnectOnboarder
import com.dortedex.domain.cloudconnect.CloudConnectOnboardingStatusRepository
import com.dortedex.domain.deviceconfig.RemoveDeviceService
import com.dortedex.remoteconfig.service.RemoteConfigProvider

object ServiceFactory {

    /**
     * Site creation, site listing and the three site-user getters below are all backed by
     * VmsApiOrganizationClient, with a separate client per call.
     */
    fun getSiteCreatorService(): SiteCreatorService = VmsApiOrganizationClient()

    fun getSiteFetcherService(): SitesFetcherService = VmsApiOrganizationClient()

    /**
     * Sending invitations and replying to them share the VmsApiInvitationService implementation.
     */
    fun getInvitationSenderService(): InvitationSenderService = VmsApiInvitationService()

    fun getResourceGroupUsersFetcherService(): SiteUsersFetcherService = VmsApiOrganizationClient()

    fun getSiteUserUpdaterService(): SiteUserUpdaterService = VmsApiOrganizationClient()

    fun getSiteUserRemoverService(): SiteUserRemoverService = VmsApiOrganizationClient()

    fun getInvitationReplierService(): InvitationReplierService = VmsApiInvitationService()

    /**
     * Reading video sources and renaming them share the VmsApiVideoSourceService implementation.
     */
    fun getVideoSourceFetcherService(): VideoSourceFetcherService = VmsApiVideoSourceService()

    fun getVideoSourceNameUpdaterService(): VideoSourceNameUpdaterService = VmsApiVideoSourceService()

    /**
     * HTTPS repair is served by a class from the device configuration package.
     */
    fun getHttpsRepairService(): HttpsRepairService = HTTPSRepairClient()

    /**
     * Stream profile fetching has its own VmsApi implementation, separate from the video source
     * one.
     */
    fun getStreamProfileFetcherService(): StreamProfileFetcherService = VmsApiStreamProfileService()

    /**
     * Each caller gets its own ApplicationRemoteConfigProvider, and this factory keeps no
     * reference to it.
     */
    fun getRemoteConfigProvider(): RemoteConfigProvider = ApplicationRemoteConfigProvider()

    /**
     * Event service access goes through an adapter class that exposes the EventServiceRepository
     * interface.
     */
    fun getEventServiceRepository(): EventServiceRepository = AxisConnectEventServiceEventRepositoryAdapter()

    /**
     * Onboarding status and the onboarder come from two different Orchestrator classes, each
     * freshly built per call.
     */
    fun getCloudConnectStatusRepository(): CloudConnectOnboardingStatusRepository = OrchestratorCloudConnectRepository()

    fun getCloudConnectOnboarder(): CloudConnectOnboarder = OrchestratorCloudConnectOnboarder()

    /**
     * Device removal is served by RemoveDevicesClient, a class from the device configuration
     * package.
     */
    fun getRemoveDeviceService(): RemoveDeviceService = RemoveDevicesClient()

}
