package com.dortedex.lib.micaudio.source

import com.dortedex.lib.log.AxisLog
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * Generates byte buffers filled with `0` and sends them using provided [OutputStream].
 * That sending has to be cancelled with call to [cancel].
 *
 * Generates dummy data while blocking the calling thread.
 *
 * If writing to the output stream fails, sending will stop automatically.
 */
internal class DummyDataSender {
    /**
     * Written by cancel() from another thread and read once per loop, so the loop stops within
     * about one pause after cancelling.
     */
    private val isCancelled = AtomicBoolean(false)

    /**
     * This API is blocking and has to be cancelled via call to [cancel].
     */
    fun send(outputStream: OutputStream) {
        val dummySample = ByteArray(DUMMY_SAMPLE_SIZE)
        try {
            while (!isCancelled.get()) {
                AxisLog.v("Sending dummy data (size $DUMMY_SAMPLE_SIZE)")
                outputStream.write(dummySample)
                // Blocks the calling thread between writes, which gives about 300 bytes every 100
                // ms, roughly 3000 bytes per second plus write time.
                runBlocking(Dispatchers.IO) {
                    delay(DUMMY_SAMPLE_DELAY_MS)
                }
            }
        } catch (exception: IOException) {
            AxisLog.e("Failed to write to output stream", exception)
        }
        // Reached after a cancel and after a failed write, so the stream is closed in both cases.
        outputStream.close()
    }

    fun cancel() {
        isCancelled.set(true)
    }

    private companion object {
        // Size of a single dummy sample in bytes.
        const val DUMMY_SAMPLE_SIZE = 300

        // Pause between two dummy samples.
        const val DUMMY_SAMPLE_DELAY_MS = 100L
    }
}
