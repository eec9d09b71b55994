/*
 * Calls each VAPIX client against a fresh LoopbackDevice and checks both ends of the call. On the
 * device side it checks the decoded query or form body received; on the client side, the parsed
 * result or the error type on the returned bolts Task. Each task is awaited by blocking, so
 * assertions run after it completes. The calls covered are parameter reads and writes, disks,
 * recordings, recorder discovery and a certificate request.
 */
package com.dortedex.lib.vapix3

import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.lib.vapix3.certificates.SelfSignedCertConfiguration
import com.dortedex.lib.vapix3.certificates.ServiceClient
import com.dortedex.lib.vapix3.disks.DisksClient
import com.dortedex.lib.vapix3.nvr.system.NvrSystemClient
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.lib.vapix3.timebox.TimeboxClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import javax.xml.parsers.DocumentBuilderFactory

/** VAPIX calls against a loopback device with digest authentication. */
@RunWith(RobolectricTestRunner::class)
class VapixClientsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own device, closed in
     * tearDown to free its port.
     */
    private val device = LoopbackDevice()
    /**
     * The token comes from a source that is never cancelled.
     */
    private val ct = CancellationTokenSource().token

    @After
    fun tearDown() = device.close()

    /**
     * Blocks the test thread until the task completes and returns the same task, so result and
     * error can be read directly.
     */
    private fun <T> Task<T>.await(): Task<T> = also { waitForCompletion() }

    /**
     * GET sends its arguments in the query and POST in the body; decoding either one lets both be
     * compared as plain text.
     */
    private fun query(request: LoopbackDevice.Request) =
        URLDecoder.decode(request.query ?: request.body, "UTF-8")

    @Test
    fun paramReadAnswersTheDigestChallengeAndParsesTheList() {
        device.answer("/axis-cgi/param.cgi", "root.Properties.System.SerialNumber=ACCC8E000001\nroot.Time.POSIXTimeZone=CET-1\n")

        val task = ParamClient().getParametersAsync(device.device(), ct, "Properties.System.SerialNumber", "Time.POSIXTimeZone").await()

        assertEquals(null, task.error)
        // One challenge means the first attempt went without credentials and the retry succeeded;
        // only the retry is recorded, hence single().
        assertEquals(1, device.challenges)
        assertEquals("action=list&group=Properties.System.SerialNumber,Time.POSIXTimeZone", query(device.requests.single()))
        // names are case-insensitive on the device
        assertEquals("ACCC8E000001", task.result["properties.system.serialnumber"])
        assertEquals("CET-1", task.result["Time.POSIXTimeZone"])
    }

    @Test
    fun aWrongPasswordFailsWithInvalidCredentials() {
        device.answer("/axis-cgi/param.cgi", "root.Brand.Brand=x\n")

        val task = ParamClient().getParametersAsync(device.device(password = "wrong"), ct, "Brand.Brand").await()

        // Every attempt was rejected at the challenge, so none was recorded.
        assertTrue(task.error is InvalidCredentialsVapixException)
        assertTrue(device.requests.isEmpty())
    }

    @Test
    fun paramWritePostsAnUpdateAndReportsDeviceErrors() {
        device.answer("/axis-cgi/param.cgi") { request ->
            200 to if (request.body.contains("Time.SyncSource=NTP")) "OK" else "# Error: Error setting 'root.Nope'"
        }
        val client = ParamClient()

        val ok = client.setParametersAsync(device.device(), ct, mapOf("Time.SyncSource" to "NTP")).await()
        val failed = client.setParametersAsync(device.device(), ct, mapOf("Nope" to "1")).await()

        assertEquals(null, ok.error)
        // The calls run one after the other and each is awaited, so the first recorded request is
        // the NTP update.
        assertEquals("POST", device.requests.first().method)
        assertEquals("action=update&Time.SyncSource=NTP", query(device.requests.first()))
        // A 200 reply whose body is a "# Error:" line still fails, with
        // InvalidRequestVapixException.
        assertTrue(failed.error is InvalidRequestVapixException)
    }

    @Test
    fun disksAreListedWithSizesAndEncryption() {
        device.answer(
            "/axis-cgi/disks/list.cgi",
            """<root><disks numberofdisks="2">
              <disk diskid="SD_DISK" status="OK" totalsize="31000000" freesize="1000" diskencrypted="false"/>
              <disk diskid="HDD_DISK" status="locked" totalsize="2000" freesize="0" diskencrypted="true"/>
            </disks></root>""",
        )

        val task = DisksClient().listDisksAsync(device.device(), ct).await()

        assertEquals("diskid=all", query(device.requests.single()))
        // Destructuring takes the first two disks in document order.
        val (sd, hdd) = task.result
        // The sizes come back as Long values and the encryption flag is read from diskencrypted.
        assertEquals(listOf("SD_DISK", "OK", 31000000L, 1000L, false), listOf(sd.id, sd.status, sd.totalSize, sd.freeSize, sd.isDiskEncrypted))
        assertEquals(listOf("HDD_DISK", true), listOf(hdd.id, hdd.isDiskEncrypted))
    }

    @Test
    fun recordingsOfTheSpanAreListedForTheChosenSourceOnly() {
        device.answer(
            "/axis-cgi/record/list.cgi",
            """<root><recordings numberofrecordings="2">
              <recording recordingid="r1" diskid="SD_DISK" starttime="2024-01-01T10:00:00.000Z" stoptime="2024-01-01T10:05:00.000Z" eventid="motion">
                <video mimetype="video/x-h264" width="1920" height="1080" framerate="30:1" resolution="1920x1080" source="1"/>
              </recording>
              <recording recordingid="r2" diskid="SD_DISK" starttime="2024-01-01T10:01:00.000Z">
                <video mimetype="video/x-h264" width="640" height="480" framerate="15:1" resolution="640x480" source="2"/>
              </recording>
            </recordings></root>""",
        )

        // The two millisecond bounds show up in the query as ISO UTC times one hour apart.
        val task = TimeboxClient().fetchEventsInTimespanAsync(1704103200000, 1704106800000, device.device(), 0, 2, emptyMap(), ct).await()

        assertEquals(
            "recordingid=all&starttime=2024-01-01T10:00:00.000Z&stoptime=2024-01-01T11:00:00.000Z&sortorder=ascending",
            query(device.requests.single()),
        )
        // Only r1 comes back out of the two recordings in the reply.
        val recording = task.result.single()
        assertEquals(listOf("r1", "2024-01-01T10:05:00.000Z", 1920), listOf(recording.recordingId, recording.stopTime, recording.video.width))
    }

    @Test
    fun aRecorderThatFindsNoDevicesListsNone() {
        device.answer("/axis-cgi/nvr/system/discover.cgi", "<NVRSystemResponse><DiscoverSuccess><Devices/></DiscoverSuccess></NVRSystemResponse>")

        val task = NvrSystemClient().getDeviceListAsync(device.device(), ct).await()

        assertEquals(null, task.error)
        // An empty Devices element gives an empty list, not an error.
        assertEquals(0, task.result.size)
    }

    @Test
    fun theSelfSignedCertificateRequestIsWellFormedXml() {
        // Empty text is answered as 200 with no body.
        device.answer("/vapix/services", "")
        val configuration = SelfSignedCertConfiguration("cert1", "SE", "Org", "ACCC8E000001", "2024-01-01T00:00:00", "2034-01-01T00:00:00")

        // The task's result is not checked; only the body the device received is.
        ServiceClient().createSelfSignedCertificate(device.device(), configuration, 5000, ct).await()

        val body = device.requests.single().body.trim()
        // parse throws on malformed XML, which fails the test, so no assertion is needed.
        DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder().parse(body.byteInputStream())
    }
}
