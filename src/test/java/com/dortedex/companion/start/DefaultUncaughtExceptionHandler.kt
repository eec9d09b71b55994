package com.dortedex.companion.start

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Android's runtime always has a default uncaught-exception handler; a plain JVM has none, and Crashlytics, which
 * hands on to the default handler, then ends the JVM with System.exit. Before each test's application is
 * created this sets one that reports the exception, as the device log would.
 */
class DefaultUncaughtExceptionHandler : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("uncaught on ${thread.name}: $e")
                e.printStackTrace()
            }
        }
    }
}
