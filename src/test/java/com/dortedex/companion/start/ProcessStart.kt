package com.dortedex.companion.start

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.installation.installing.CurrentInstallationPublisher
import com.dortedex.companion.installation.installing.InstallationConfigurationState
import com.dortedex.companion.installation.installing.cloudconnect.CloudConnectInstallationStatusPublisher
import com.dortedex.companion.OneParamSingletonHolder
import com.dortedex.companion.VapixHostTrustStrategiesHolder
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.navigation.devices.DevicesItemViewModelProvider
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.BackgroundHttpsRepairer
import com.dortedex.companion.notifications.remote.FCMTokenDataStore
import com.dortedex.companion.notifications.remote.fcmTokenDataStore
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.OfflinePreferences
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.timeline.TimelineView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The app's process start as Android has it and Robolectric leaves out. Android runs the manifest's
 * content providers as the process starts; Robolectric runs none, so androidx.startup's InitializationProvider
 * (which attaches ProcessLifecycleOwner to the activities) never runs and the observers
 * CompanionApplication.onCreate adds to the process lifecycle never see the app come to the foreground.
 * [run] runs it for the test's application (Shell and the start driver call it before the first activity).
 *
 * Robolectric keeps one process for all tests: before each test's application is created, the process
 * lifecycle and androidx.startup are set back as a new process has them, so a test doesn't inherit the
 * previous tests' observers, activity counts, initialized components, log file, P2P bridge, trusted hosts, session, database,
 * current-site manager, installation state, background HTTPS repair, known-invitations store, device rows' view models, offline
 * mode, push token or timeline position.
 */
class ProcessStart : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val owner = ProcessLifecycleOwner.get()
        fun reset(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        reset("registry", LifecycleRegistry(owner))
        reset("startedCounter", 0)
        reset("resumedCounter", 0)
        reset("pauseSent", true)
        reset("stopSent", true)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // a new process has no log file open yet: CompanionApplication.onCreate opens the test's application's own
        AxisLog.disableFileLogging()
        // nor a P2P bridge: an earlier test's device proxies (and the ports the app keeps for them) would be reused
        (P2PManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as P2PManager?)
            ?.tearDownCloudBridge()
        // nor trusted hosts: the app answers every host by its own rules while none is kept (an earlier test's would apply)
        (VapixHostTrustStrategiesHolder::class.java.getDeclaredField("trustStrategies").apply { isAccessible = true }
            .get(CompanionApplication.vapixHostTrustStrategiesHolder) as MutableMap<*, *>).clear()
        // nor a signed-in user: an earlier test's work still running would meet the next test's cloud with the earlier
        // session, refresh it on the sign-in stand-in that doesn't know it, signing the next test out, and hold the
        // session's lock while the refresh's answer waits for the main looper that test's sign-in blocks
        val session = Class.forName("com.dortedex.companion.AuthenticationPreferences\$Companion\$AuthPrefsHelperSingletonHolder")
            .getField("INSTANCE").apply { isAccessible = true }.get(null)
        (OneParamSingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(session) as AuthenticationPreferences?)
            ?.run { clearAsync(); clearUnauthorizedStatus() }
        // nor the singletons made on first use from the application: an earlier test's are bound to its files (the
        // current site it chose, its database) and to its activities (the current-site manager's scope ended with them),
        // and its background HTTPS repair would go on with the next test's cloud. The earlier database stays open for the
        // singletons of other parts that still hold its DAOs.
        CompanionDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        anew(CurrentSiteManager::class.java, "currentSiteManager\$delegate")
        // the installation's state, made once from an earlier test's installation and database, would show that
        // installation to the next test's installing screen
        anew(CurrentInstallationPublisher::class.java, "instance\$delegate")
        anew(InstallationConfigurationState::class.java, "singletonInstance\$delegate")
        anew(CloudConnectInstallationStatusPublisher::class.java, "singletonInstance\$delegate")
        (anew(BackgroundHttpsRepairer::class.java, "singletonInstance\$delegate") as? BackgroundHttpsRepairer)?.let {
            (BackgroundHttpsRepairer::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(it) as CoroutineScope).cancel()
        }
        val store = Class.forName("com.dortedex.companion.navigation.usersettings.invitations.KnownInvitationsDataStoreKt")
            .getDeclaredField("store\$delegate").apply { isAccessible = true }.get(null)
        store.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(store, null)
        (DevicesItemViewModelProvider::class.java.getDeclaredField("viewModels").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        // nor offline mode entered, nor the offline passwords an earlier test's files held
        anew(OfflineManager::class.java, "offlineManager\$delegate")
        (OfflinePreferences::class.java.getDeclaredField("cryptoCache").apply { isAccessible = true }.get(null) as MutableStateFlow<Map<String, String>>).value = emptyMap()
        // nor a push token: the FCM token store, made once on an earlier test's files, would keep that test's token as
        // uploaded, and the same token given again would not be registered with the next test's cloud
        val tokens = FCMTokenDataStore::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (tokens.isInitialized()) runBlocking {
            (FCMTokenDataStore::class.java.getDeclaredField("context").apply { isAccessible = true }.get(tokens.value) as Context)
                .fcmTokenDataStore.edit { it.clear() }
        }
        // nor a playback timeline left somewhere: a new timeline opens where the last one was left in the process
        for ((name, value) in listOf("savedCenterTimeMillis" to 0L, "savedVisibleIntervalMillis" to 0L, "scrubbingEnabled" to false))
            TimelineView::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }

    /** Sets [owner]'s `by lazy` singleton [name] back to not made, as a new process has it; returns the one made before, if any. */
    private fun anew(owner: Class<*>, name: String): Any? {
        val lazy = owner.getDeclaredField(name).apply { isAccessible = true }.get(null)
        fun field(name: String) = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val made = field("_value").get(lazy)
        // a lazy drops its maker once it has made the value: the maker is kept from the first test, before it was made
        field("initializer").set(lazy, makers.getOrPut(lazy) { field("initializer").get(lazy) })
        field("_value").set(lazy, notMade)
        return made
    }

    companion object {
        private val makers = HashMap<Any, Any?>()
        private val notMade = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)

        fun run() {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dortedex.companion.androidx-startup")
        }

        /** Runs the main looper until [done] holds, at most [ms] (for tests that start no activity of the shell). */
        fun waitFor(ms: Long = 10_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (runCatching(done).getOrDefault(false)) return true
                Thread.sleep(20)
            }
            return false
        }
    }
}
