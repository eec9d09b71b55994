package com.dortedex.companion.installation

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.HostTrustStrategy
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.discovery.DiscoveryServiceType
import com.dortedex.companion.discovery.nsd.NsdDiscovery
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.discovery.DiscoveredDevice
import com.dortedex.companion.installation.discovery.DiscoveredName
import com.dortedex.companion.installation.discovery.SelectedDevicesHolderViewModel
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.notifications.remote.FcmRemoteMessageService
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer

/**
 * Runs the main looper for [ms] of its clock and of real time (the clock moves on, so endless animations,
 * like the ongoing-installation indicator's, don't keep it busy).
 */
private fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

private fun waitFor(ms: Long = 10000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        if (runCatching(done).getOrDefault(false)) return true
        settle(100)
    }
    return runCatching(done).getOrDefault(false)
}

private val InstallationNavigationActivity.nav
    get() = (supportFragmentManager.findFragmentById(R.id.installation_nav_host_fragment) as NavHostFragment).navController
private val InstallationNavigationActivity.current: Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.installation_nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

private fun texts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

private fun InstallationNavigationActivity.shows(text: String) = texts(current.requireView()).any { text in it }

/**
 * The new-site installation as the navigation shell's launcher starts it, on the stand-ins: the site
 * and organisation names, the greeting and the onboarding, the agent ACAP; device selection and the storage
 * of the selected devices as the launcher starts it for the current site. Every test that reaches device selection
 * starts discovery, whose stop the framework reports as Android does (else the discovery stays on and its timeout
 * stops it in a later test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NsdManagerReportingStopLater::class])
class InstallationFlowTest {
    init {
        // a frame a vsync apart, as on a device, so endless animations (the ongoing-installation indicator's) let the looper idle
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private val shell = Shell()
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        runBlocking { ConfigurationDeviceDataStore.getInstance().clearAll() }
        shell.stop()
    }

    /** The installation activity the shell started last, created and resumed over the stopped shell. */
    private fun <T : InstallationNavigationActivity> next(cls: Class<T>): T {
        waitFor(15000) { shadowOf(shell.activity).peekNextStartedActivity() != null }
        val intent = shadowOf(shell.activity).nextStartedActivity ?: error("the shell started nothing")
        assertEquals(cls.name, intent.component?.className)
        runCatching { shell.controller.pause().stop().destroy() }
        return Robolectric.buildActivity(cls, intent).setup().also { started += it; settle() }.get()
    }

    /** A tap on next, as a finger's once the screen has drawn what came before: a disabled button takes none. */
    private fun InstallationNavigationActivity.tapNext() {
        settle(300)
        current.requireView().findViewById<View>(R.id.next_button).takeIf { it.isEnabled }?.performClick()
        settle(500)
    }

    @Test
    fun newSiteNamesLeadToDeviceSelection() {
        shell.activity.launchSiteInstallation()
        val site = next(InstallationNewSiteActivity::class.java)
        assertEquals(R.id.greetingFragment, site.nav.currentDestination?.id)
        site.tapNext()
        // no next while the site name is empty
        site.tapNext()
        assertEquals(R.id.setSiteNameFragment, site.nav.currentDestination?.id)
        site.current.requireView().findViewById<EditText>(R.id.site_name_input).setText("Harbour")
        site.tapNext()
        assertEquals(R.id.setOrganisationNameFragment, site.nav.currentDestination?.id)
        site.current.requireView().findViewById<EditText>(R.id.site_name_input).setText("Harbour Shops")
        site.tapNext()
        assertEquals(R.id.selectDevicesFragment, site.nav.currentDestination?.id)
        val data = InstallationNavigationActivity.installationData
        assertEquals("Harbour" to "Harbour Shops", data.siteName to data.organisationName)
    }

    @Test
    fun greetingTurnedOffStartsTheNextSiteAtItsName() {
        shell.activity.launchSiteInstallation()
        val first = next(InstallationNewSiteActivity::class.java)
        first.current.requireView().findViewById<View>(R.id.checkbox).performClick()
        settle(300)
        InstallationNewSiteActivity.startActivity(first)   // the next site, as the launcher starts it
        val second = Robolectric.buildActivity(InstallationNewSiteActivity::class.java, shadowOf(first).nextStartedActivity).setup()
        started += second
        settle()
        assertEquals(R.id.setSiteNameFragment, second.get().nav.currentDestination?.id)
    }

    @Test
    fun aFoundCameraIsCheckedSelectedAndTakenToThePassword() {
        shell.activity.launchDeviceInstallation()
        val select = next(InstallationSelectDevicesActivity::class.java)
        // a camera not yet in the site, found by mDNS as the framework reports it (found, then resolved to this
        // machine, where the camera stand-in answers)
        val serial = "ACCC8E0000A1"
        val nsd = Shadow.extract<ShadowNsdManager>(select.getSystemService(NsdManager::class.java))
        val found = NsdServiceInfo().apply { serviceName = "M3106-L Mk II - $serial"; serviceType = "_axis-video._tcp." }
        nsd.getDiscoveryListeners("_axis-video._tcp")!!.single().onServiceFound(found)
        nsd.getResolveListeners(found)!!.single().onServiceResolved(NsdServiceInfo().apply {
            serviceName = found.serviceName; serviceType = found.serviceType; host = Listener.outside; port = 80
            setAttribute("macaddress", serial.lowercase())
        })
        val list = select.current.requireView().findViewById<RecyclerView>(R.id.device_list)
        val firmware = select.getString(R.string.installation_list_item_firmware_template, "11.11.73")
        assertTrue(texts(list).toString(), waitFor(20000) { firmware in texts(list) })
        // checked, the camera is selected as found (a tap on its row would take it out again)
        select.tapNext()
        assertTrue(waitFor { select.nav.currentDestination?.id == R.id.inputPasswordFragment })
        assertEquals(listOf(serial), InstallationNavigationActivity.installationData.devicesToInstall?.map { it.serialNumber })
    }

    /**
     * The camera stand-in of [serial] as discovery finds and checks it, at the address discovery resolves it to (its own
     * on the local network, else the outside one; trusting the found device's address).
     */
    private fun foundCamera(serial: String = Stubs.camera.serial): DiscoveredDevice {
        val address = Stubs.addresses[serial] ?: Listener.outside
        val model = Stubs.cameras.getValue(serial).model
        CompanionApplication.vapixHostTrustStrategiesHolder.addHostTrustStrategy(address.hostAddress!!, HostTrustStrategy.InsecureHostTrustStrategy)
        return DiscoveredDevice(serial, DiscoveredName("$model - Porch"), DiscoveryServiceType.VIDEO, address, 443)
            .apply { modelName = model; firmwareVersion = "11.11.73"; architecture = "aarch64" }
    }

    @Test
    fun anSdCardWithoutWearIsRefusedAndAHealthyOneIsTheCamerasStorage() {
        shell.activity.launchDeviceInstallation()
        val select = next(InstallationSelectDevicesActivity::class.java)
        // the found camera selected in the list
        ViewModelProvider(select.current)[SelectedDevicesHolderViewModel::class.java].selectedDevices.value = listOf(foundCamera())
        Stubs.camera.wear["SD_DISK"] = -1
        select.tapNext()
        val refused = select.getString(R.string.installation_storage_assigner_failed_assign_sdcard_title)
        assertTrue(waitFor { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title } == refused })
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        Stubs.camera.wear["SD_DISK"] = 2
        select.tapNext()
        assertTrue(waitFor { select.nav.currentDestination?.id == R.id.inputPasswordFragment })
        assertTrue(InstallationNavigationActivity.installationData.devicesToInstall!!.single().hasSdCard)
    }

    /**
     * The prepare-devices step of a new site with the camera stand-ins of [serials], as the names, device selection and
     * password steps leave the installation data (discovery trusts the found devices' addresses).
     */
    private fun prepareTheCameras(vararg serials: String = arrayOf(Stubs.camera.serial)): InstallationNewSiteActivity {
        shell.activity.launchSiteInstallation()
        val site = next(InstallationNewSiteActivity::class.java)
        with(InstallationNavigationActivity.installationData) {
            siteName = "Harbour"
            organisationName = "Harbour Shops"
            password = "Secret-pass-1"
            devicesToInstall = serials.map { OnboardingDevice(foundCamera(it)) }
        }
        site.nav.navigate(R.id.selectDevicesGraph)
        settle()
        site.nav.navigate(R.id.prepareDevicesFragment)
        settle()
        return site
    }

    @Test
    fun theAgentAcapFromTheAssetsIsUploadedAndStarted() {
        val site = prepareTheCameras()
        assertTrue("applications: ${Stubs.camera.applications}; ${texts(site.current.requireView())}",
            waitFor(20000) { Stubs.camera.applications.values.toList() == listOf("Running") })
    }

    @Test
    fun twoCamerasPreparedAtOnceEachRegisterTheAgentRunningOnItself() {
        val cameras = listOf("ACCC8E000006", "ACCC8E000007").map { Stubs.cameras.getValue(it) }
        Robolectric.buildService(FcmRemoteMessageService::class.java).create().get().onNewToken("fcm-token-1")   // the cloud's request needs one
        val site = prepareTheCameras(*cameras.map { it.serial }.toTypedArray())
        assertTrue(texts(site.current.requireView()).toString(), waitFor(60000) { site.nav.currentDestination?.id == R.id.installingDevicesFragment })
        cameras.forEach { assertEquals(it.serial, listOf("Running"), it.applications.values.toList()) }
        // each stored for its configuration with the type found for it (both cameras, neither a mini camera)
        val stored = runBlocking { cameras.map { ConfigurationDeviceDataStore.getInstance().getDevice(it.serial).first()?.type } }
        assertEquals(listOf(OnboardingDeviceType.CAMERA, OnboardingDeviceType.CAMERA), stored)
        // both sent to the cloud with the password given, each with the token its own camera's agent registered with
        val job = Stubs.cloud.state.getAsJsonArray("configurations").single().asJsonObject
        assertEquals("Secret-pass-1", job.get("password").asString)
        assertEquals(cameras.associate { it.serial to it.agents.values.single() },
            job.getAsJsonArray("devices").map { it.asJsonObject }.associate { it.get("serialNumber").asString to it.get("agentToken").asString })
    }

    @Test
    fun onboardedCameraIsSentToTheCloudWithItsAgentTokenAndInstalledThere() {
        val messaging = Robolectric.buildService(FcmRemoteMessageService::class.java).create().get()
        messaging.onNewToken("fcm-token-1")
        // what the cloud pushes to that token, as Firebase delivers it (on a worker thread)
        Stubs.cloud.push = { _, data -> messaging.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val site = prepareTheCameras()
        assertTrue(texts(site.current.requireView()).toString(), waitFor(30000) { site.nav.currentDestination?.id == R.id.installingDevicesFragment })
        val job = Stubs.cloud.state.getAsJsonArray("configurations").single().asJsonObject
        val device = job.getAsJsonArray("devices").single().asJsonObject
        assertEquals(Stubs.camera.serial, device.get("serialNumber").asString)
        assertEquals(Stubs.camera.agents.values.single(), device.get("agentToken").asString)
        assertEquals("fcm-token-1", job.get("pushToken").asString)
        // the cloud runs the job: the camera joins the new site, its configuration ends, the installation ends in success, notified
        val succeeded = site.getString(R.string.installation_installing_devices_success_info_title)
        assertTrue(texts(site.current.requireView()).toString(), waitFor(60000) { site.shows(succeeded) })
        val joined = Stubs.cloud.state.getAsJsonArray("devices").map { it.asJsonObject }.single { it.get("serialNumber").asString == Stubs.camera.serial }
        assertEquals(job.get("folderId").asString, joined.get("siteId").asString)
        val manager = CompanionApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isNotEmpty())
    }

    @Test
    fun aServiceThatKeepsFailingToResolveIsTriedAFewTimesOnly() {
        val discovery = NsdDiscovery.get().apply { start(setOf(DiscoveryServiceType.NVR)) }
        val nsd = Shadow.extract<ShadowNsdManager>(CompanionApplication.context.getSystemService(NsdManager::class.java))
        val found = NsdServiceInfo().apply { serviceName = "S3008 Recorder - ACCC8E0000B1"; serviceType = "_axis-nvr._tcp." }
        nsd.getDiscoveryListeners(DiscoveryServiceType.NVR.serviceType)!!.single().onServiceFound(found)
        repeat(10) { nsd.getResolveListeners(found)!!.last().onResolveFailed(found, NsdManager.FAILURE_INTERNAL_ERROR) }
        // the first resolve and its five retries
        assertEquals(6, nsd.getResolveListeners(found)!!.size)
        discovery.cleanUp()
    }

    @Test
    @Config(shadows = [NsdManagerFailingNvrStart::class])
    fun discoveryWhoseServiceTypeFailedToStartStops() {
        val discovery = NsdDiscovery.get()
        // one type of two failing, then the only one
        listOf(setOf(DiscoveryServiceType.NVR, DiscoveryServiceType.VIDEO), setOf(DiscoveryServiceType.NVR)).forEach {
            discovery.start(it)
            discovery.stop()
            assertTrue(waitFor(3000) { !discovery.isDiscoveryOngoing() })
        }
    }

    @Test
    fun aDiscoveryStartedAgainOutlivesTheTimeoutOfTheStoppedOne() {
        val discovery = NsdDiscovery.get().apply { start(setOf(DiscoveryServiceType.VIDEO), 1000) }
        discovery.stop()
        assertTrue(waitFor(3000) { !discovery.isDiscoveryOngoing() })
        discovery.start(setOf(DiscoveryServiceType.VIDEO), 0)
        assertFalse(waitFor(2000) { !discovery.isDiscoveryOngoing() })
        discovery.cleanUp()
    }
}

/**
 * Installing progress and its notification, the to-be-installed and failed lists: the installing activity on
 * the stand-ins, the message as Firebase delivers it.
 */
@RunWith(RobolectricTestRunner::class)
class InstallingDevicesActivityTest {
    init {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Stubs.start()
        SignedIn.signIn()
    }

    private var started: ActivityController<*>? = null

    @After
    fun stop() {
        runCatching { started?.pause()?.stop()?.destroy() }
        runBlocking { ConfigurationDeviceDataStore.getInstance().clearAll() }
        Stubs.stop()
    }

    /** The installing activity as the launcher starts it while an installation of [devices] (serial to model) is ongoing. */
    private fun installing(vararg devices: Pair<String, String>): InstallationNavigationActivity {
        val store = ConfigurationDeviceDataStore.getInstance()
        runBlocking {
            store.clearAll()
            store.setDevices(devices.map { (serial, model) ->
                ConfigurationDevice(serial, model, DiscoveredName("$model - $serial"), "11.11.73", OnboardingDeviceType.CAMERA)
            })
            store.setResourceGroup(ResourceGroupArn("a1e4-site1", "2b7d0c11-org1"))
        }
        settle(500)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InstallationInstallingDevicesActivity.startActivity(host)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(InstallationInstallingDevicesActivity::class.java, intent).setup().also { started = it; settle() }.get()
    }

    /** The configuration progress message naming the [successful] devices, as Firebase delivers it (on a background thread). */
    private fun deliver(successful: List<String>) {
        val service = Robolectric.buildService(FcmRemoteMessageService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("type", "companion-configuration-progress")
            putString("payload", """{"message":"done","successfulSerialNumbers":[${successful.joinToString(",") { "\"$it\"" }}],"timestamp":"2026-01-01T00:00:00Z","allDevicesFinished":true}""")
        })
        val delivery = thread { service.onMessageReceived(message) }
        assertTrue(waitFor { !delivery.isAlive })
    }

    @Test
    fun installingProgressIsShownAndTheFinishedMessageNotifies() {
        val installing = installing("ACCC8E0000A1" to "M3106-L Mk II")
        assertEquals(R.id.installingDevicesFragment, installing.nav.currentDestination?.id)
        assertTrue(installing.shows(installing.getString(R.string.installation_installing_devices_started_info)))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver(listOf("ACCC8E0000A1"))
        val manager = CompanionApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(waitFor(5000) { shadowOf(manager).allNotifications.isNotEmpty() })
    }

    @Test
    // a phone-sized screen, as the start driver's, so the to-be-installed list between its title and next button holds every row
    @Config(shadows = [NsdManagerReportingStopLater::class], qualifiers = "w411dp-h891dp")
    fun chosenDevicesAreListedToBeInstalledAndTheOneThatFailedAsFailed() {
        val cameras = arrayOf("ACCC8E000001" to "M3106-L Mk II", "ACCC8E000002" to "P1465-LE")
        // chosen in the device selection the launcher starts for the site, they are listed to be installed there
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InstallationSelectDevicesActivity.startActivity(host, CompanionFolder("a1e4-site1", "House", "2b7d0c11-org1"), emptyList())
        val selecting = Robolectric.buildActivity(InstallationSelectDevicesActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val select = selecting.get()
        InstallationNavigationActivity.installationData.devicesToInstall = cameras.map { (serial, model) ->
            OnboardingDevice(DiscoveredDevice(serial, DiscoveredName("$model - $serial"), DiscoveryServiceType.VIDEO, Listener.outside, 80))
        }
        select.nav.navigate(R.id.toBeInstalledFragment)
        settle()
        assertTrue(texts(select.current.requireView()).containsAll(listOf("House", "ACCC8E000001", "ACCC8E000002")))
        selecting.pause().stop().destroy()
        // installed in the site, the cloud configures the first and the second fails: it alone is listed as failed
        val installing = installing(*cameras)
        deliver(listOf("ACCC8E000001"))
        val failed = installing.current.requireView().findViewById<RecyclerView>(R.id.device_list)
        assertTrue(texts(failed).toString(), waitFor(20000) { "ACCC8E000002" in texts(failed) })
        assertFalse("ACCC8E000001" in texts(failed))
        // a failed device ends the installation under the finished title, not the success one
        val finished = installing.getString(R.string.installation_installing_devices_finished_info_title)
        assertTrue(texts(installing.current.requireView()).toString(), waitFor(5000) { installing.shows(finished) })
    }
}

/**
 * The framework's NSD as Robolectric shadows it, but a stopped discovery is reported on the NSD manager's own
 * thread, after the call, as Android does (ShadowNsdManager reports it inside the stop call, on its caller's thread).
 */
@Implements(NsdManager::class)
open class NsdManagerReportingStopLater : ShadowNsdManager() {
    @Implementation
    override fun stopServiceDiscovery(listener: NsdManager.DiscoveryListener) {
        nsdThread.execute { runCatching { super.stopServiceDiscovery(listener) } }
    }

    private companion object {
        val nsdThread = Executors.newSingleThreadExecutor { Thread(it, "NsdManager").apply { isDaemon = true } }
    }
}

/** As [NsdManagerReportingStopLater], but the NVR type's discovery fails to start, as Android reports it: its listener is dropped. */
@Implements(NsdManager::class)
class NsdManagerFailingNvrStart : NsdManagerReportingStopLater() {
    @Implementation
    override fun discoverServices(serviceType: String, protocolType: Int, listener: NsdManager.DiscoveryListener) {
        if (serviceType == DiscoveryServiceType.NVR.serviceType) listener.onStartDiscoveryFailed(serviceType, NsdManager.FAILURE_INTERNAL_ERROR)
        else super.discoverServices(serviceType, protocolType, listener)
    }
}
