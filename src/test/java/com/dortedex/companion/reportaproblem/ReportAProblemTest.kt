/*
 * Starts the app through AppDriver with authentication cleared, opens Report a problem from the
 * landing help and continues. It then checks that a chooser was sent whose stream URI belongs to
 * the log provider and resolves to a non-empty zip file.
 */
package com.dortedex.companion.reportaproblem

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.R
import com.dortedex.companion.start.AppDriver
import com.dortedex.lib.log.LogFileProvider
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// Report a problem, from the landing help, shares the zipped log file through the log file provider.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportAProblemTest {
    private val driver by lazy { Stubs.start(); AppDriver() }

    @After
    fun stop() {
        driver.close()
        Stubs.stop()
    }

    @Test
    fun continueSharesTheZippedLog() {
        // Clears the stored authentication, so the start step lands on the landing screens where
        // help is offered.
        AuthenticationPreferences.instance.clearAsync()
        val report = RuntimeEnvironment.getApplication().getString(R.string.user_tab_option_report_a_problem)
        driver.drive("start", "tap help", "tap \"$report\"", "wait 500")
        // the screen ignores a tap within 2 s of the clock's start (the device's uptime)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // drive returns the activity on top after the steps. It must still be the report screen,
        // since the share goes out to another app.
        val top = driver.drive("tap next_button", "wait 1500")
        assertTrue(top is ReportAProblemActivity)

        // The driver keeps intents sent to other apps in outside, and exactly one chooser is
        // expected among them.
        val chooser = driver.outside.single { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.dortedex.companion.log", uri.authority)
        // the system starts the manifest's provider when the receiving app reads the uri
        Robolectric.buildContentProvider(LogFileProvider::class.java).create(top.packageManager.resolveContentProvider(uri.authority!!, 0)!!)
        top.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The display name and size come from the provider's OpenableColumns. A size above
            // zero shows that the zip was actually written.
            assertTrue(it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)).endsWith(".zip"))
            assertTrue(it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }
    }
}
