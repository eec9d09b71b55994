/*
 * Runs VideoPlayer and StreamingManager against local ServerSocket endpoints instead of a camera.
 * The first test runs a minimal RTSP responder that records each request head and answers 404,
 * then checks the request line, the extra header, the final state and the error. The second test
 * never answers, reaches the private seamlessNext starter by reflection, and runs its open report
 * against teardownStreams. It then checks that the late stream never reaches the listener.
 */
package com.dortedex.lib.streaming

import android.view.Surface
import com.dortedex.lib.streaming.data.DewarpInfo
import com.dortedex.lib.streaming.internal.StreamStarter
import com.dortedex.lib.streaming.internal.StreamingManager
import com.dortedex.lib.streaming.internal.VideoController
import com.dortedex.lib.streaming.internal.VideoState
import com.dortedex.lib.streaming.internal.ffmpeg.FFmpegClient
import com.dortedex.lib.streaming.player.VideoPlayer
import com.dortedex.lib.streaming.player.VideoPlayerError
import com.dortedex.lib.streaming.player.VideoPlayerState
import com.dortedex.lib.streaming.ui.SurfaceProvider
import java.net.ServerSocket
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Live stream: a stream request is opened at its RTSP URL; a refused stream ends the player stopped with an error; a
 * seamless stream that opens while the streams are torn down is not made current.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerStreamTest {

    /**
     * Returns no surface and ignores every other call, so players run without any view.
     */
    private val surfaceProvider = object : SurfaceProvider {
        override fun getSurface(): Surface? = null
        override fun setSurfaceAvailableRunnable(runnable: Runnable?) {}
        override fun hideVideo() {}
        override fun showVideo() {}
        override fun setMediaSize(width: Int, height: Int) {}
        override fun exchangeTexture(dewarpInfo: DewarpInfo?) = false
    }

    @Test
    fun refusedStreamIsAskedForAndEndsStoppedWithOpenError() {
        // Port 0 takes a free port, which is read back from localPort to build the URL.
        val server = ServerSocket(0)
        val requests = Collections.synchronizedList(mutableListOf<String>())
        // A daemon thread, so a blocked accept cannot keep the test JVM alive.
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // accept throws once server.close() runs; runCatching turns that into null and the
                // loop ends.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.use {
                    val reader = it.getInputStream().bufferedReader()
                    // Reads header lines up to the blank line that ends a request head; any body
                    // is left unread.
                    val lines = generateSequence { reader.readLine() }.takeWhile { line -> line.isNotEmpty() }.toList()
                    requests.add(lines.joinToString("\n"))
                    // Every request gets the same reply with CSeq 1.
                    it.getOutputStream().write("RTSP/1.0 404 Not Found\r\nCSeq: 1\r\n\r\n".toByteArray())
                }
            }
        }
        val player = VideoPlayer(surfaceProvider)
        val errors = mutableListOf<VideoPlayerError>()
        val stopped = CountDownLatch(1)
        player.addErrorListener { errors.add(it) }
        // The latch counts down on STOPPED, so the test waits for the attempt to end instead of
        // sleeping.
        player.addStateChangedListener { if (it == VideoPlayerState.STOPPED) stopped.countDown() }

        player.startStreamAsync(
            StreamRequest.Builder()
                .url("rtsp://127.0.0.1:${server.localPort}/axis-media/media.amp")
                .additionalHeaders(mapOf("X-Device" to "cam1"))
                .build()
        )

        // await returns false after 20 s without STOPPED, and the assertion then fails.
        assertTrue(stopped.await(20, TimeUnit.SECONDS))
        server.close()
        assertEquals(VideoPlayerState.STOPPED, player.state)
        // Exactly one error is reported, and it is FFMPEG_STREAM_OPEN.
        assertEquals(listOf(VideoPlayerError.FFMPEG_STREAM_OPEN), errors)
        assertTrue(requests.isNotEmpty())
        // The first request must be a DESCRIBE for the exact URL given to the builder.
        assertTrue(requests[0].startsWith("DESCRIBE rtsp://127.0.0.1:${server.localPort}/axis-media/media.amp RTSP/1.0"))
        assertTrue(requests[0].contains("X-Device: cam1"))
    }

    @Test
    fun seamlessStreamOpeningDuringTheTeardownIsNotMadeCurrent() {
        // Takes the connections and never answers, so each stream stays opening until it is torn down.
        val server = ServerSocket(0)
        val url = "rtsp://127.0.0.1:${server.localPort}/axis-media/media.amp"
        val updated = Collections.synchronizedList(mutableListOf<VideoController>())
        val transitions = Collections.synchronizedList(mutableListOf<StreamRequest>())
        val manager = StreamingManager(surfaceProvider, object : StreamingManager.StreamingManagerListener {
            override fun videoControllerUpdated(videoController: VideoController) {
                updated.add(videoController)
            }

            override fun transitionStart(streamRequest: StreamRequest) {
                transitions.add(streamRequest)
            }

            override fun transitionEnd(streamRequest: StreamRequest, error: VideoController.Error?) {}
        })
        manager.startStreamAsync(StreamRequest.Builder().url(url).build(), false, false)
        val next = StreamRequest.Builder().url(url).build()
        manager.startStreamAsync(next, true, false)
        // Transition reports from the two starts above are cleared, so only reports made after
        // this point are checked.
        transitions.clear()
        // Both fields are private and read by reflection, so renaming either one breaks this test
        // at run time, not at compile time.
        val starter = StreamingManager::class.java.getDeclaredField("seamlessNext")
            .apply { isAccessible = true }.get(manager) as StreamStarter
        val client = StreamStarter::class.java.getDeclaredField("ffmpegClient")
            .apply { isAccessible = true }.get(starter) as FFmpegClient
        // The seamless stream's open is reported from a thread of its own, as its opener reports it, while the
        // teardown is stopping the current stream; the teardown goes on once that thread waits on a lock.
        var opener: Thread? = null
        // Since opener is set on the first STOPPING, the thread is started only once. The wait
        // loop runs on the thread delivering STOPPING, so the teardown cannot go on until the
        // opener has reached a lock.
        updated[0].addOnStateChangedListener { state ->
            if (state == VideoState.STOPPING && opener == null) {
                opener = thread { starter.streamOpened(client, false) }
                while (opener!!.state != Thread.State.BLOCKED) {
                    Thread.yield()
                }
            }
        }

        manager.teardownStreams()
        // join waits until streamOpened finishes after the teardown has let go of the lock.
        opener!!.join()
        manager.startStreamAsync(StreamRequest.Builder().url(url).build(), true, false)
        manager.teardownStreams()
        server.close()

        // The seamless stream's controller must never have been passed to videoControllerUpdated.
        assertFalse(updated.contains(next.videoController))
        // Empty means neither the late open nor the later start and teardown reported a transition
        // start.
        assertEquals(emptyList<StreamRequest>(), transitions)
    }
}
