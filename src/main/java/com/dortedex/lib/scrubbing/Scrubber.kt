package com.dortedex.lib.scrubbing

import android.graphics.Bitmap

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.scrubbing.extensions.toSecs

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Allow to render frames by querying the injected [SourceProvider] and store the frames in
 * the given [CacheProvider]. Whenever a render is requested while a previous one is still running,
 * only the latest one
 * will be executed as soon as the previous one will end.
 */
internal class Scrubber(
    private val provider: SourceProvider,
    private val cache: CacheProvider,
    memoryThreshold: Double,
    private val scrubRetrieverProvider: ScrubRetrieverProvider = ScrubRetrieverProvider()
) : CoroutineScope {

    /**
     * No Job is added to this context, so each routine started here has no shared parent and is
     * only cancelled through its own Deferred.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    private var getFrameRoutine: Deferred<Unit>? = null
    /**
     * Only one request is held here; a newer request overwrites an older one that has not started
     * yet.
     */
    private var pendingRender: Pair<ScrubFrameData, (ScrubFrame) -> Long>? = null

    /**
     * -1 means nothing has been rendered yet, which lets the first downloaded frame render
     * unconditionally.
     */
    private var lastRenderedTimestamp: Long = -1
    @Volatile
    private var currentTimestamp: Long = -1

    private val memoryGuard: MemoryGuard? =
        if (memoryThreshold > 0) MemoryGuard(cache, memoryThreshold) else null

    /**
     * This runs when a routine ends normally, with an error or by cancellation, and then starts
     * the single held request.
     */
    private val onComplete: (Throwable?) -> Unit = {
        it?.let { e -> AxisLog.e("Exception while getting frame: $e", e) }
        synchronized(this) {
            pendingRender?.let { pending ->
                pendingRender = null
                getFrameRoutine = startGetFrameRoutine(pending.first, pending.second)
            }
        }
    }

    /**
     * @param requestedFrameData timestamp in ms for which frame must be rendered
     * @param renderFrame function for rendering frame from ui thread
     *
     * Retrieves a frame for a given [requestedFrameData] from the cache. If no cache exists the
     * requested frame it is requested from the [SourceProvider].
     * Once the source is available the frame is stored in the cache and rendered.
     *
     * While a request is running, only the latest new request is kept as pending.
     */
    fun getFrameWithData(
        requestedFrameData: ScrubFrameData,
        renderFrame: (ScrubFrame) -> Long
    ): Deferred<Unit>? {

        // This is set before the cache lookup so that routines still running compare their frame
        // against the newest request.
        currentTimestamp = requestedFrameData.timestamp

        val cachedFrame = cache.getFrame(requestedFrameData.timestamp)
        if (null != cachedFrame) {
            // When a delta frame is requested, a cached frame whose stored timestamp falls in
            // another second is not used, and the frame is fetched again.
            if (requestedFrameData.requestDeltaFrame &&
                (requestedFrameData.timestamp.toSecs() != cachedFrame.data.timestamp.toSecs())
            ) {
                AxisLog.v(
                    "Found I-frame in cache at time ${requestedFrameData.timestamp}, but delta" +
                        "-frame is requested. Re-fetching from source."
                )
            } else {
                AxisLog.v("Found ${cachedFrame.data.name} in cache at time ${requestedFrameData.timestamp}")
                // A cache hit returns null, so callers get a Deferred only when a download starts.
                synchronized(this) {
                    lastRenderedTimestamp = renderFrame(cachedFrame)
                }
                return null
            }
        }

        // A routine that has already ended does not block a new request; it is simply replaced.
        synchronized(this) {
            getFrameRoutine?.takeIf { it.isActive }?.let {
                // there's a routine already running in background, add this call as a
                // pending render, to be executed when previous finishes
                val pair = requestedFrameData to renderFrame
                AxisLog.v("getFrameRoutine already running. Saving a pendingRender at time ${pair.first}")
                pendingRender = pair
                return null
            }

            AxisLog.v("Starting downloading of ${requestedFrameData.name} at time ${requestedFrameData.timestamp}")
            getFrameRoutine = startGetFrameRoutine(requestedFrameData, renderFrame)
            return getFrameRoutine
        }
    }

    private fun startGetFrameRoutine(
        requestedFrameData: ScrubFrameData,
        renderFrame: (ScrubFrame) -> Long
    ): Deferred<Unit> {
        val routineScheduled = async {
            handleSource(requestedFrameData) { frame ->
                memoryGuard?.guard()
                // Frames that are not valid are not cached, but they can still be rendered below.
                frame.let {
                    val timeGot = requestedFrameData.timestamp
                    val timeRecorded = frame.data.timestamp
                    if (frame.isValid) {
                        AxisLog.d("Found ${requestedFrameData.name} at $timeGot, recorded at $timeRecorded, storing it in the cache")
                        cache.storeFrame(timeGot, it)
                    }
                    // only render if this frame is closer to the current timestamp than the
                    // last rendered one, or if nothing has been rendered yet
                    synchronized(this@Scrubber) {
                        val renderFirst = (getFrameRoutine?.let { rou ->
                            !rou.isCancelled && lastRenderedTimestamp == -1L
                        } ?: false)
                        // Example: with current 10000, last rendered 4000 and got 9000, the distances
                        // are 1000 < 6000, so the frame renders.
                        if (renderFirst || (abs(timeGot - currentTimestamp) < abs(lastRenderedTimestamp - currentTimestamp))) {
                            AxisLog.v("Will render downloaded ${requestedFrameData.name} frame at time $timeGot")
                            val render = renderFrame(frame)
                            // IDEA: frame's actual render time could be used here instead of timeGot ? But might mess up the cache key
                            lastRenderedTimestamp = render
                        }
                    }
                }
            }
        }
        // This chains the held request to the end of this routine, whatever the outcome.
        routineScheduled.invokeOnCompletion(onComplete)
        return routineScheduled
    }

    private fun handleSource(
        requestedFrameData: ScrubFrameData,
        foundFrame: (ScrubFrame) -> Unit
    ) {
        try {
            provider.getSource(requestedFrameData) { scrubbingSource ->
                val startDownload = System.currentTimeMillis()
                // The requested timestamp is used when the source does not report its own.
                val frameData = ScrubFrameData(
                    scrubbingSource.timestamp ?: requestedFrameData.timestamp,
                    requestedFrameData.requestDeltaFrame
                )

                var throwable: Throwable? = null
                val source = scrubbingSource.source
                // Bitmaps and byte arrays are used as they are; any other source goes through a
                // retriever, which use closes.
                if (source is Bitmap) {
                    foundFrame(BitmapFrame(source, frameData))
                } else if (source is ByteArray) {
                    foundFrame(ByteArrayFrame(source, frameData))
                } else {
                    try {
                        @Suppress("BlockingMethodInNonBlockingContext")
                        scrubRetrieverProvider.getRetriever(scrubbingSource)
                            .use {
                                val seekedFrame = it.seekIFrame()
                                foundFrame(ByteArrayFrame(seekedFrame, frameData))
                            }
                    } catch (e: Throwable) {
                        AxisLog.e("Scrubbing failed with error message: ${e.message}", e)

                        // If we get OutOfMemory, try to avoid getting it again by
                        // clearing the cache.
                        if (e.cause is OutOfMemoryError) {
                            AxisLog.d("Out of memory, clearing cache.")
                            cache.clearCache()
                        }
                        throwable = e
                    }
                }
                val downloadDuration = System.currentTimeMillis() - startDownload
                // This is called once per source, with a null throwable on success. The measured
                // duration also includes the frame callback, which stores and renders the frame.
                provider.resolved(scrubbingSource, downloadDuration, throwable)
            }
        } catch (t: Throwable) {
            // Runtime exceptions propagate and fail the routine, where onComplete logs them. Any
            // other throwable falls back to an empty frame.
            if (t is RuntimeException) {
                throw t
            }
            AxisLog.e(
                "Scrubbing getSource failed, " +
                    "time: ${requestedFrameData.timestamp} " +
                    "error message: ${t.message}", t
            )
            // The empty frame carries the requested data, so the caller still receives a frame for
            // that timestamp.
            foundFrame(BitmapFrame(emptyBitmap(), requestedFrameData))
        }
    }

    fun emptyBitmap(): Bitmap {
        return EMPTY_FRAME_BITMAP
    }
}
