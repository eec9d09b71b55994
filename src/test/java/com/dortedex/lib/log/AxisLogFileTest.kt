/*
 * Tests AxisLog's file logging under Robolectric. One test checks that string resources resolve.
 * One turns file logging back on with an INFO cutoff and polls the log file until the INFO line
 * shows up. One checks that sharing reports failure while file logging is off. tearDown turns file
 * logging off after each test.
 */
package com.dortedex.lib.log

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Log to file: the application turns file logging on at start; AxisLog writes to files/logs/log.log at or above the cutoff. */
@RunWith(RobolectricTestRunner::class)
class AxisLogFileTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the File is built from filesDir each time it is read rather than once
     * when the class is constructed.
     */
    private val logFile get() = File(context.filesDir, "logs/log.log")

    @After
    fun tearDown() = AxisLog.disableFileLogging()

    /**
     * Polls up to 50 times with 20 ms sleeps, about a second plus looper work, and idles the main
     * looper before each check. It returns false when the text never appears, so the assertion
     * fails instead of the test hanging.
     */
    private fun waitForFile(text: String): Boolean {
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (logFile.exists() && logFile.readText().contains(text)) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun appResourcesAreLoadedUnderTheGivenIds() {
        assertEquals("App continue", context.getString(com.dortedex.strings.R.string.app_continue))
    }

    @Test
    fun messagesAtOrAboveTheCutoffReachTheFile() {
        // The application turned file logging on as it started; here it is set again with another cutoff.
        assertTrue(AxisLog.isFileLoggingEnabled)
        AxisLog.disableFileLogging()
        AxisLog.enableFileLogging(context, logLevelCutoff = LogLevel.INFO)
        // The debug line is logged before the INFO line, so once the INFO line is in the file the
        // debug line has had its chance to be written. That is why checking its absence afterwards
        // means something.
        AxisLog.d("below the cutoff")
        AxisLog.i("written to file")

        assertTrue(waitForFile("written to file"))
        // single() also fails if the message was written more than once.
        assertTrue(logFile.readLines().single { it.contains("written to file") }.contains(" INFO "))
        assertFalse(logFile.readText().contains("below the cutoff"))
    }

    @Test
    fun sharingWhileFileLoggingIsOffReportsAFailure() {
        AxisLog.disableFileLogging()
        var failed = false
        AxisLog.shareLog(context, object : AxisLog.OnShareLogCallback {
            override fun onSuccess(intent: android.content.Intent) {}
            override fun onFailure() { failed = true }
        })
        // The check runs right after shareLog with no looper idling, so onFailure must be called
        // synchronously.
        assertTrue(failed)
    }
}
