/*
 * Wraps a CompanionDevice as one multiview stream item, supplying its feature config, snapshots,
 * live stream requests and identity. requestSnapshot loads the cached snapshot file for the
 * device's video source through Coil on the default scope. getStreamRequest builds a live request
 * on the IO scope and hands it to the listener on the main thread. Both request paths first reject
 * a disconnected device unless the offline manager reports offline mode. cancelRequests sets the
 * shared snapshotRequestCancelled flag to silence pending Coil callbacks and cancels the stream
 * jobs tracked in ongoingJobs.
 */
package com.dortedex.companion.navigation.live

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.extensions.toInt
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.productinformation.coil.CenterCropTransformation
import com.dortedex.companion.snapshot.SnapshotClient
import com.dortedex.companion.snapshot.SnapshotKey
import com.dortedex.companion.video.StreamRequestLogBuilder
import com.dortedex.companion.video.live.CompetentLiveStreamRequestBuilder
import com.dortedex.companion.video.live.LiveStreamAudioConfig
import com.dortedex.domain.snapshots.SnapshotCacheHelper
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.ViewItemInfo
import com.dortedex.lib.multiview.ViewItemType
import com.dortedex.lib.multiview.stream.SnapshotRequestError
import com.dortedex.lib.multiview.stream.SnapshotRequestListener
import com.dortedex.lib.multiview.stream.StreamRequestListener
import com.dortedex.lib.multiview.stream.StreamRequestStatus
import com.dortedex.lib.multiview.stream.StreamViewAction
import com.dortedex.lib.multiview.stream.StreamViewConfig
import com.dortedex.lib.multiview.stream.StreamViewFeature
import com.dortedex.lib.multiview.stream.StreamViewResource
import com.dortedex.lib.multiview.stream.StreamViewState
import com.dortedex.lib.multiview.stream.StreamViewStreamType
import com.dortedex.lib.streaming.player.VideoPlayerError

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * debugMode has no default yet sits between defaulted parameters, so Kotlin callers passing any
 * later parameter must name their arguments.
 */
class CompanionStreamViewResource @JvmOverloads constructor(
    val device: CompanionDevice,
    private val context: Context = CompanionApplication.context,
    private val snapshotClient: SnapshotClient = SnapshotClient(),
    private val liveStreamRequestBuilder: CompetentLiveStreamRequestBuilder = CompetentLiveStreamRequestBuilder().apply { audioConfig(LiveStreamAudioConfig.Off) },
    private val offlineManager: OfflineManager = OfflineManager.instance(),
    private val additionalInfoHandler: DeviceAdditionalInfoHandler = DeviceAdditionalInfoHandler(
        device
    ),
    val debugMode: Boolean,
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) : ViewItemInfo, StreamViewResource {

    // Cleared at the start of each requestSnapshot and set by cancelRequests; the Coil target
    // callbacks read it to drop results that arrive after a cancel.
    internal val snapshotRequestCancelled = AtomicBoolean(false)

    // Guarded by synchronizing on the list itself, since jobs are added from the calling thread
    // and pruned from IO threads.
    private val ongoingJobs = mutableListOf<Job>()

    override fun getStreamViewAction(error: VideoPlayerError?): StreamViewAction {
        return StreamViewAction.DEFAULT
    }

    // SNAPSHOT appears twice, but the hash set keeps one copy, so the config holds three features,
    // or five when debugMode is set.
    override fun getStreamViewConfig(): StreamViewConfig {
        // Find each individual feature enabled for this item.
        val enabledFeatures = hashSetOf(
            StreamViewFeature.SNAPSHOT,
            StreamViewFeature.CAPTURE_SNAPSHOT_FROM_VIDEOPLAYER,
            StreamViewFeature.ERROR_HANDLING,
            StreamViewFeature.SNAPSHOT
        )
        if (debugMode) {
            enabledFeatures.add(StreamViewFeature.DEBUG_OVERLAY)
            enabledFeatures.add(StreamViewFeature.CONNECTION_STATUS_DEBUG_ENABLED)
        }
        // Find the stream type associated with this view item.
        return StreamViewConfig(enabledFeatures, StreamViewStreamType.LIVE)
    }

    // A null frame is ignored; otherwise the cache entry is keyed by device id plus video source.
    override fun capturedSnapshot(lastFrame: Bitmap?) {
        lastFrame?.let {
            snapshotClient.updateSnapshotCache(SnapshotKey(device.id, device.videoSource), lastFrame)
        }
    }

    override fun requestSnapshot(
        snapshotView: ImageView,
        snapshotRequestListener: SnapshotRequestListener,
    ) {
        // Fetch a static snapshot for device
        if (!device.isConnected() && !offlineManager.isOffline) {
            // A disconnected device is still allowed through in offline mode, so a cached snapshot
            // can be shown.
            AxisLog.d("${device.serialNumber} is disconnected, aborting fetch of snapshot")
            snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.DISCONNECTED)
            return
        }
        // Reset before launching so that an earlier cancel does not suppress this request's
        // result.
        snapshotRequestCancelled.set(false)
        defaultScope.launch {
            // URI of the snapshot file stored under the app cache directory for this device and
            // video source.
            val snapshotURI = SnapshotCacheHelper.getInstance().getFileUri(context.cacheDir, device.id, device.videoSource)
            // The image is decoded at 160x90, filled and center-cropped, and sent to a custom
            // Target rather than straight to the ImageView, so the callbacks can check the cancel
            // flag and report to the listener.
            val request = ImageRequest.Builder(context)
                .data(snapshotURI)
                .size(160, 90)
                .scale(Scale.FILL)
                .transformations(CenterCropTransformation())
                .transformationDispatcher(Dispatchers.Default)
                .target(object: Target {
                    override fun onError(error: Drawable?) {
                        if (!snapshotRequestCancelled.get()) {
                            AxisLog.d("Failed to set snapshot for ${device.serialNumber}")
                            snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.FAILED)
                        }
                    }

                    override fun onStart(placeholder: Drawable?) {
                        // no-op
                    }

                    override fun onSuccess(result: Drawable) {
                        // Cancel setting result if request is cancelled
                        if (snapshotRequestCancelled.get()) {
                            AxisLog.d("Successful snapshot request was cancelled")
                            return
                        }
                        // Only a BitmapDrawable can be applied, because the view is given its
                        // bitmap; any other drawable is reported as FAILED.
                        val drawable = result as? BitmapDrawable
                        if (drawable == null) {
                            AxisLog.d("Failed to set snapshot for ${device.serialNumber}")
                            snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.FAILED)
                        } else {
                            snapshotView.setImageBitmap(drawable.bitmap)
                            snapshotRequestListener.onSnapshotRequestSuccess()
                        }
                    }
                }).build()
            // enqueue returns at once; the target callbacks run later when the load finishes, and
            // Coil does not abort the load on cancel.
            val imageLoader = Coil.imageLoader(context)
            imageLoader.enqueue(request)
        }
    }

    override fun getStreamRequest(streamRequestListener: StreamRequestListener) {
        // Build a new StreamRequest for the device's video source.
        if (!device.isConnected() && !offlineManager.isOffline) {
            streamRequestListener.onStreamRequestError(StreamRequestStatus.DISCONNECTED)
            return
        }
        // Any exception thrown while building is reported as DISCONNECTED, while FAILED is used
        // only for a null request. Cancellation is not passed to this handler, so a cancelled job
        // reports nothing.
        val job = ioScope.launch(CoroutineExceptionHandler { _, th ->
            streamRequestListener.onStreamRequestError(StreamRequestStatus.DISCONNECTED)
            AxisLog.e("Error occurred due to: $th")
        }) {
            val streamRequest = liveStreamRequestBuilder.build(
                CompetentLiveStreamRequestBuilder.Item(
                    device.id,
                    device.videoSource
                )
            )
            val listener = streamRequestListener
            if (streamRequest == null) {
                AxisLog.e("Failed building stream request for door station")
                listener.onStreamRequestError(StreamRequestStatus.FAILED)
            } else {
                val logMessage = StreamRequestLogBuilder().getLoggableString(streamRequest)
                AxisLog.d(logMessage)
                // Deliver the StreamRequest on the main thread
                withContext(Dispatchers.Main) {
                    listener.onStreamRequestSuccess(streamRequest)
                }
            }
            // The job running this block is still active here, so it stays in the list until a
            // later job prunes it or cancelRequests clears it.
            synchronized(ongoingJobs) {
                ongoingJobs.removeIf {
                    it.isCancelled || it.isCompleted
                }
            }
        }
        // Added after launch, so a fast job may finish before it is listed; a later prune or clear
        // removes it.
        synchronized(ongoingJobs) { ongoingJobs.add(job) }
    }

    // Pending snapshot loads are not stopped, only silenced by the flag; stream jobs are cancelled
    // and forgotten.
    override fun cancelRequests() {
        snapshotRequestCancelled.set(true)
        synchronized(ongoingJobs) {
            ongoingJobs.forEach { it.cancel() }
            ongoingJobs.clear()
        }
    }

    // Reads the device state on every access rather than caching it.
    val isConnected get() = device.isConnected()

    // Only the DISCONNECTED state has an overlay icon; every other state, including null, gets
    // none.
    override fun getDrawableResourceFor(state: StreamViewState?): Int? {
        return when (state) {
            StreamViewState.DISCONNECTED -> R.drawable.ic_symbol_disconnected
            else -> null
        }
    }

    // The resource serves as its own ViewItemInfo.
    override val viewItemInfo: ViewItemInfo
        get() = this

    override val id: Long
        get() {
            // The debug digit gives the debug and normal items for the same source different ids.
            val streamType = debugMode.toInt()
            // The serial, video source and debug digit are joined and parsed as hex. For serial
            // "00408C", source 2 and a toInt result of 1, the text is "0x00408C21". Characters
            // that are not hex digits, or a value too large for a Long, make decode throw
            // NumberFormatException.
            return java.lang.Long.decode("0x${device.serialNumber}${device.videoSource}$streamType")
        }

    override val name: String
        get() = device.videoSourceName

    // The item type is exposed as the ordinal of STREAM, not the enum itself.
    override val viewItemType: Int
        get() = ViewItemType.STREAM.ordinal

    override fun getAdditionalInfoHandler(): DeviceAdditionalInfoHandler {
        return additionalInfoHandler
    }
}
