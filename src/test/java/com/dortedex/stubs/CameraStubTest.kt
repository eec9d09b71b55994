/*
 * Drives the app's ParamClient and DisksClient against the camera host that Stubs serves. The test
 * writes Time.SyncSource, reads it back and lists the disks; Stubs starts inside the test and is
 * stopped after it.
 */
package com.dortedex.stubs

import bolts.CancellationTokenSource
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.disks.DisksClient
import com.dortedex.lib.vapix3.param.ParamClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The camera stand-in answers the app's own VAPIX clients by name, behind digest authentication. */
@RunWith(RobolectricTestRunner::class)
class CameraStubTest {
    private val ct = CancellationTokenSource().token

    @After
    fun tearDown() = Stubs.stop()

    @Test
    fun aParameterWrittenByTheAppIsReadBackAndTheDisksListed() {
        Stubs.start()
        val device = VapixDevice("camera.example", 80, "root", "pass", "ACCC8E000001")

        // The write is waited on before the read starts, so the read sees "DHCP".
        ParamClient().setParametersAsync(device, ct, mapOf("Time.SyncSource" to "DHCP")).waitForCompletion()
        val read = ParamClient().getParametersAsync(device, ct, "Time.SyncSource").apply { waitForCompletion() }
        val disks = DisksClient().listDisksAsync(device, ct).apply { waitForCompletion() }

        assertEquals("DHCP", read.result["Time.SyncSource"])
        // The camera host lists exactly one disk, SD_DISK.
        assertEquals(listOf("SD_DISK"), disks.result.map { it.id })
    }
}
