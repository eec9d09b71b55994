/*
 * Runs an onboarding screen that adds a list of devices to a folder, first creating a new site
 * when no folder is given. The init block either takes currentFolder directly or checks siteName
 * and organisationName and starts SiteCreator, whose created site then becomes the target folder.
 * Starting the onboarder resets and reseeds the shared device data store, and when the onboarder
 * reports devices ready for the cloud a DevicesConfigurationRequester is started whose success is
 * sent on onCloudRequestSuccess. Each failing stage sets failReason and calls notifyChange so the
 * bound getters redraw. All background work shares cts, which is cancelled in onCleared.
 */
package com.dortedex.companion.installation.onboarding

import android.text.Html
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import bolts.CancellationTokenSource

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.installation.AnalyticsInstallation
import com.dortedex.companion.installation.configuration.AnalyticsConfiguration
import com.dortedex.companion.installation.configuration.CloudDeviceInfo
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.configuration.DevicesConfigurationRequester
import com.dortedex.companion.installation.version.VersionClient
import com.dortedex.companion.navigation.live.ClickCounter
import com.dortedex.companion.navigation.more.CompanionUserClient
import com.dortedex.companion.navigation.sites.AnalyticsSites
import com.dortedex.companion.navigation.sites.SiteCreator
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class InstallationConfigurationViewModel(
    private val onboardingDevices: List<OnboardingDevice>,
    private val currentFolder: CompanionFolder?,
    private val siteName: String?,
    private val organisationName: String?,
    private val password: String,
    private val featureToggles: FeatureToggles = FeatureToggles(),
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
    private val cts: CancellationTokenSource = CancellationTokenSource(),
    private val analyticsConfiguration: AnalyticsConfiguration = AnalyticsConfiguration(),
    private val userClient: CompanionUserClient = CompanionUserClient(),
) : ObservableViewModel() {

    /**
     * Flipped by the debug tap counter; the debug and default view visibilities read it as
     * opposites.
     */
    private var showDebugView = false
    /**
     * Null while nothing has failed; every failure-dependent getter reads it through hasFailure,
     * so setting it must be followed by notifyChange.
     */
    private var failReason: FailReason? = null
    /**
     * Once the counter's click and duration rule is met, the callback flips between debug and
     * default view and notifies bindings.
     */
    private val debugTapCounter = ClickCounter(TAP_COUNTER_DURATION, TAP_COUNTER_CLICKS) {
        showDebugView = !showDebugView
        notifyChange()
    }
    /**
     * Set only on the site-creation path and passed to the cloud requester so it knows the folder
     * was just created.
     */
    private var newSite = false

    private val siteCreator: SiteCreator by lazy { SiteCreator() }

    /**
     * With no replay, an emission made while nothing is collecting is lost; the extra slot with
     * DROP_OLDEST keeps tryEmit from failing when a collector is slow.
     */
    private val _onCloudRequestSuccess = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val onCloudRequestSuccess: SharedFlow<Unit> = _onCloudRequestSuccess

    /**
     * Built eagerly so deviceCounterText can map its devicesHandled before onboarding starts.
     */
    val devicesOnboarder = DevicesOnboarder(onboardingDevices, configurationDeviceDataStore, cts)

    /**
     * Formats the handled count against the total, so 2 handled of 5 devices fills the string with
     * 2 and 5, and the HTML markup is dropped by toString.
     */
    val deviceCounterText: LiveData<String> = devicesOnboarder.devicesHandled.map {
        Html.fromHtml(
            CompanionApplication.context.getString(
                R.string.installation_prepare_devices_counter,
                it,
                onboardingDevices.size,
            ),
            Html.FROM_HTML_MODE_LEGACY,
        ).toString()
    }

    /**
     * Set before startDevicesOnboarder on both paths, and onDevicesReadyForCloud is only observed
     * after that, so it is initialized by the time it is read.
     */
    private lateinit var folderToAddTo: CompanionFolder

    init {
        if (currentFolder != null) {
            folderToAddTo = currentFolder
            AnalyticsInstallation.logAddedDevicesToSite(onboardingDevices)
            startDevicesOnboarder()
        } else {
            startSiteCreator()
        }
    }

    /**
     * Cancelling the shared token stops site creation, onboarding and the cloud request together.
     */
    override fun onCleared() {
        super.onCleared()
        cts.cancel()
    }

    fun debugViewVisibility() = if (showDebugView) View.VISIBLE else View.GONE

    fun defaultViewVisibility() = if (!showDebugView) View.VISIBLE else View.GONE

    /**
     * Done and try-again appear together only after a failure, while the progress view is hidden
     * then.
     */
    fun doneButtonVisibility() = if (hasFailure()) View.VISIBLE else View.GONE

    fun tryAgainVisibility() = if (hasFailure()) View.VISIBLE else View.GONE

    fun progressVisibility() = if (hasFailure()) View.GONE else View.VISIBLE

    /**
     * Taps are counted only when dev features are enabled, so the debug view cannot be reached
     * otherwise.
     */
    fun onDebugClick(view: View) {
        if (featureToggles.devFeaturesEnabled) {
            debugTapCounter.click()
        }
    }

    fun getInfoTitleResId() = if (hasFailure()) R.string.installation_prepare_failed_title
    else R.string.installation_prepare_devices_info_title

    /**
     * The two missing-name failures fall back to the default info text, although title and icon
     * still show the failed state because failReason is set.
     */
    fun getInfoTextResId() = when (failReason) {
        FailReason.SITE_CREATION -> R.string.installation_prepare_create_site_failed_info
        FailReason.ONBOARDING -> R.string.installation_prepare_onboarding_failed_info
        FailReason.CLOUD_REQUEST -> R.string.installation_prepare_cloud_request_failed_info
        FailReason.SITE_INITIALIZATION, FailReason.ORGANISATION_INITIALIZATION, null -> R.string.installation_prepare_devices_info
    }

    fun getIconResource() = if (hasFailure()) R.drawable.ic_info_red else R.drawable.ic_info

    private fun hasFailure() = failReason != null

    /**
     * A missing site or organisation name stops the flow before anything is observed or created,
     * leaving the screen in its failed state.
     */
    private fun startSiteCreator() {
        if (siteName == null) {
            AxisLog.e("No site name set for new site!")
            failReason = FailReason.SITE_INITIALIZATION
            notifyChange()
            AnalyticsSites.logCreateSiteFailed("empty_site")
            return
        }
        if (organisationName == null) {
            AxisLog.e("No organisation name set for new site!")
            failReason = FailReason.ORGANISATION_INITIALIZATION
            notifyChange()
            AnalyticsSites.logCreateSiteFailed("empty_organisation")
            return
        }
        newSite = true
        // Both streams are observed before the async call so no state or site update is missed.
        observe(siteCreator.state) { onSiteCreatorStateChanged(it) }
        observe(siteCreator.createdSite) { onCreatedSiteUpdated(it) }
        siteCreator.createSiteAsync(siteName, organisationName, cts.token)
    }

    private fun onSiteCreatorStateChanged(newState: SiteCreator.State) {
        if (newState == SiteCreator.State.FAILURE) {
            failReason = FailReason.SITE_CREATION
            notifyChange()
            AnalyticsSites.logCreateSiteFailed(siteCreator.errorMessage)
        } else if (newState == SiteCreator.State.SUCCESS) {
            AnalyticsSites.logCreateSiteSuccessful()
        }
    }

    private fun onCreatedSiteUpdated(createdSite: CompanionFolder?) {
        AxisLog.d("Created site: $createdSite")
        // A null site is ignored; failure is reported through the state stream instead.
        if (createdSite == null) return
        folderToAddTo = createdSite
        startDevicesOnboarder()
    }

    /**
     * Seeds the store with one entry per onboarding device and sets the target resource group
     * before starting, because startAsync runs only after these suspending writes finish.
     */
    private fun startDevicesOnboarder() {
        observe(devicesOnboarder.state) { onOnboardingStateChanged(it) }
        observe(devicesOnboarder.devicesHandled) { notifyChange() }
        observe(devicesOnboarder.devicesReadyForCloud) { onDevicesReadyForCloud(it) }
        viewModelScope.launch {
            // Clearing first keeps devices from an earlier run out of this session's store.
            configurationDeviceDataStore.clearAll()
            configurationDeviceDataStore.setDevices(onboardingDevices.map {
                ConfigurationDevice(
                    it.serialNumber,
                    it.modelName,
                    it.discoveredName,
                    it.firmwareVersion,
                    it.type,
                    "",
                    false,
                    false,
                )
            })
            // Built from the target folder's id and organization id, so folderToAddTo must already
            // be set here.
            configurationDeviceDataStore.setResourceGroup(
                ResourceGroupArn(folderToAddTo.id, folderToAddTo.organizationId)
            )
            devicesOnboarder.startAsync()
        }
    }

    private fun onOnboardingStateChanged(newState: DevicesOnboarder.State) {
        if (newState == DevicesOnboarder.State.FAILURE) {
            failReason = FailReason.ONBOARDING
            notifyChange()
        }
    }

    private fun onDevicesReadyForCloud(devices: List<CloudDeviceInfo>) {
        // An empty list starts no cloud request.
        if (devices.isEmpty()) return
        // A new requester is created for each non-empty list received, each sharing the store and
        // token with the rest of the flow.
        val cloudRequester = DevicesConfigurationRequester(
            folderToAddTo,
            password,
            newSite,
            configurationDeviceDataStore,
            cts,
        )
        // Version and user logging run in their own coroutines beside the request and do not
        // affect its outcome.
        observe(cloudRequester.state) { onConfigRequestStateChanged(it) }
        logBackendVersionAsync()
        logUsageNonAxisUser()
        cloudRequester.startAsync(devices)
    }

    /**
     * Cancellation is reported the same way as failure; other states leave the screen unchanged.
     */
    private fun onConfigRequestStateChanged(newState: DevicesConfigurationRequester.State) {
        when (newState) {
            DevicesConfigurationRequester.State.SUCCESS -> {
                _onCloudRequestSuccess.tryEmit(Unit)
            }
            DevicesConfigurationRequester.State.FAILURE, DevicesConfigurationRequester.State.CANCELLED -> {
                failReason = FailReason.CLOUD_REQUEST
                notifyChange()
            }
            else -> {
            }
        }
    }

    private fun logBackendVersionAsync() {
        viewModelScope.launch {
            val result = VersionClient().getVersion()
            AxisLog.d("Cloud service version response: $result")
        }
    }

    /**
     * Logs only when a user with an email is returned; a failed or empty lookup ends the coroutine
     * quietly.
     */
    private fun logUsageNonAxisUser() {
        viewModelScope.launch {
            val user = userClient.getUserAllowFail()
            val userEmail = user?.email ?: return@launch
            analyticsConfiguration.logCloudInstallationNonAxisUser(userEmail)
        }
    }

    /**
     * The stage that failed, which picks the info text shown in the failed state.
     */
    private enum class FailReason {
        SITE_INITIALIZATION,
        ORGANISATION_INITIALIZATION,
        SITE_CREATION,
        ONBOARDING,
        CLOUD_REQUEST,
    }

    companion object {
        private const val TAP_COUNTER_CLICKS = 3
        private const val TAP_COUNTER_DURATION = 2000
    }
}
