package com.dortedex.companion.start

import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.VapixHostTrustStrategiesHolder
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.lib.log.AxisLog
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
 * previous tests' observers, activity counts, initialized components, log file, P2P bridge or trusted hosts.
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
    }

    companion object {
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
