/*
 * Turns a door station event into a multiview stream resource that can fetch one snapshot image
 * and build a live stream request for the device its resource loader supplies. Both request paths
 * launch on the shared coroutine scope and read the device from the loader, reporting FAILED if
 * that throws IllegalStateException. They then set up a P2P proxy port for the device and do the
 * network or build work on the IO dispatcher before calling the listener. cancelRequests cancels
 * that whole scope. The item's id and name are derived from the same device, and the name falls
 * back to the event.
 */
package com.dortedex.companion.doorstation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import bolts.CancellationTokenSource
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.extensions.EventFormatException
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.p2p.ProxyDevice
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.utilities.VapixRequestDeboltsifier
import com.dortedex.companion.video.StreamRequestLogBuilder
import com.dortedex.companion.video.live.LiveStreamRequestBuilder
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.ViewItemInfo
import com.dortedex.lib.multiview.ViewItemType
import com.dortedex.lib.multiview.stream.AdditionalInfoHandler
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
import com.dortedex.lib.streaming.audio.AudioStreamType
import com.dortedex.lib.streaming.player.VideoPlayerError
import com.dortedex.lib.vapix3.image.ImageClient
import com.dortedex.lib.vapix3.image.SnapshotOptions
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Door station stream resource for door station.
 */
class DoorStationStreamResource(
    private val event: GeneratedAxisConnectEvent,
    private val coroutineScope: CoroutineScope,
    private val resourceLoader: DoorStationResourceLoader,
    @VisibleForTesting
    internal val imageClient: ImageClient = ImageClient(),
    private val p2PManager: P2PManager = P2PManager.getInstance()
) : StreamViewResource, ViewItemInfo {

    /**
     * Set when a snapshot fetch starts and cleared when it ends with a result or an error, so a
     * requestSnapshot call made in between returns at once without a fetch or a callback.
     */
    private var snapshotFetchOngoing = false

    /**
     * Handles any initialization required before snapshot or live stream is requested.
     */
    fun initiate() {
        AxisLog.d("Initializing DoorStationStreamResource")
        p2PManager.initialize()
    }

    /**
     * Captured frames are advertised here, but capturedSnapshot below discards them.
     */
    override fun getStreamViewConfig() = StreamViewConfig(
        hashSetOf(StreamViewFeature.CAPTURE_SNAPSHOT_FROM_VIDEOPLAYER, StreamViewFeature.ERROR_HANDLING),
        StreamViewStreamType.LIVE
    )

    override fun requestSnapshot(
        snapshotView: ImageView,
        snapshotRequestListener: SnapshotRequestListener
    ) {
        if (snapshotFetchOngoing) return
        snapshotFetchOngoing = true
        AxisLog.d("Fetching snapshot for door station")
        // Catches exceptions that escape the coroutine, such as from configPort or the snapshot
        // call, and clears the flag so later snapshot requests are not blocked.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            AxisLog.e("Error occurred due to: $exception")
            snapshotFetchOngoing = false
            snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.FAILED)
        }
        coroutineScope.launch(exceptionHandler) {
            val device = try {
                resourceLoader.device
            } catch (e: IllegalStateException) {
                AxisLog.e("Device could not be asked for due to: ${e.message}")
                snapshotFetchOngoing = false
                snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.FAILED)
                return@launch
            }
            // The port is configured before any request, so the snapshot goes through the proxy
            // set up for this device.
            p2PManager.configPort(ProxyDevice.from(device), true)

            // The snapshot task gets the token of a fresh CancellationTokenSource, and the same
            // source is handed to the helper, which returns a result with a status and data.
            val snapshotResponse = withContext(Dispatchers.IO) {
                val cts = CancellationTokenSource()
                VapixRequestDeboltsifier.deboltsify401TokenRefresh(cts) {
                    imageClient.getSnapshotAsync(
                        device.toVapixDevice(),
                        SnapshotOptions(),
                        device.videoSource,
                        cts.token
                    )
                }
            }
            when (snapshotResponse.status) {
                ResourceStatus.SUCCESS -> {
                    // BitmapFactory returns null for data it cannot decode. The fetch then ends
                    // here, the flag is cleared and the error is reported.
                    val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(snapshotResponse.data))
                    if (bitmap == null) {
                        snapshotFetchOngoing = false
                        snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.FAILED)
                        return@launch
                    }
                    AxisLog.d("Snapshot successfully fetched for door station, setting bitmap now")
                    // post moves the bitmap update and the success callback onto the view's
                    // thread. They may run after the flag is cleared at the end of this coroutine.
                    snapshotView.post {
                        snapshotView.setImageBitmap(bitmap)
                        snapshotRequestListener.onSnapshotRequestSuccess()
                    }
                }
                // The flag is not cleared in this branch, because the assignment after the when
                // block does it.
                ResourceStatus.ERROR, ResourceStatus.CANCELLED -> {
                    AxisLog.d("Failed fetching snapshot for door station")
                    snapshotRequestListener.onSnapshotRequestError(SnapshotRequestError.FAILED)
                }
                // LOADING only logs and makes no listener callback, yet the flag is still cleared
                // below.
                ResourceStatus.LOADING -> AxisLog.d("Door station snapshot fetch ongoing")
                else -> {
                }
            }
            snapshotFetchOngoing = false
        }
    }

    /**
     * No ongoing flag guards streams, so each call launches its own build, and each build reports
     * to the listener it was given.
     */
    override fun getStreamRequest(streamRequestListener: StreamRequestListener) {
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            AxisLog.e("Error occurred due to: $exception")
            streamRequestListener.onStreamRequestError(StreamRequestStatus.FAILED)
        }
        coroutineScope.launch(exceptionHandler) {
            val device = try {
                resourceLoader.device
            } catch (e: IllegalStateException) {
                AxisLog.e("Device could not be accessed due to: ${e.message}")
                streamRequestListener.onStreamRequestError(StreamRequestStatus.FAILED)
                return@launch
            }
            p2PManager.configPort(ProxyDevice.from(device), true)

            // The A8105-E uses a fixed video view index for its fish-eye source.
            val videoIndex = when (DoorStationModel.from(device.model)) {
                DoorStationModel.A8105_E -> A8105_FISH_EYE_VIDEO_SOURCE_INDEX
                else -> device.videoSource
            }
            // The item carries the device's own video source index, while the view index set on
            // the builder below may be the fixed fish-eye index instead.
            val item = LiveStreamRequestBuilder.Item(
                "",
                deviceId = device.id,
                deviceSerialNumber = device.serialNumber,
                videoSourceIndex = device.videoSource,
                videoProvider = LiveStreamRequestBuilder.Item.LiveVideoProvider(
                    device.id, device.address, device.firmwareVersion, device.deviceGroup
                )
            )
            // The low stream profile and the voice-call audio type are fixed for door stations.
            val builder = LiveStreamRequestBuilder()
                .streamProfileName(StreamingResources.StreamProfileName.LOW)
                .audioType(AudioStreamType.STREAM_VOICE_CALL)
                .videoViewIndex(videoIndex)
            // The build runs on IO and may return null, which is reported as FAILED below.
            val request = withContext(Dispatchers.IO) {
                builder.build(item)
            }
            AxisLog.d("Build stream request for door station: $request")
            if (request != null) {
                AxisLog.d(StreamRequestLogBuilder().getLoggableString(request))
                streamRequestListener.onStreamRequestSuccess(request)
            } else {
                AxisLog.e("Failed building stream request for door station")
                streamRequestListener.onStreamRequestError(StreamRequestStatus.FAILED)
            }
        }
    }

    override fun getDrawableResourceFor(streamViewState: StreamViewState?): Int? {
        return null
    }

    /**
     * Every player error, including null, leads to a restart of the stream.
     */
    override fun getStreamViewAction(error: VideoPlayerError?): StreamViewAction {
        return StreamViewAction.RESTART
    }

    /**
     * The scope comes from the constructor, so cancelling it also stops any other work launched in
     * it. Later launches from the request methods start already cancelled and make no callbacks.
     */
    override fun cancelRequests() {
        AxisLog.d("Stream resource requested that requests should be cancelled, cancelling scope.")
        coroutineScope.cancel()
    }

    override fun capturedSnapshot(lastFrame: Bitmap) {
        return
    }

    override fun getAdditionalInfoHandler(): AdditionalInfoHandler? {
        return null
    }

    override val viewItemInfo: ViewItemInfo
        get() = this

    /**
     * The serial number is read as hex, so a serial "1A2B" gives 0x1A2B = 6699. A non-hex serial,
     * or one beyond the Long range, makes Long.decode throw, and a failing loader throws from this
     * getter too.
     */
    override val id: Long
        get() = java.lang.Long.decode("0x${resourceLoader.device.serialNumber}")

    /**
     * If the loader throws IllegalStateException, the device name from the event is used instead.
     * If the event lacks that name, EventFormatException is thrown.
     */
    override val name: String
        get() = try {
            resourceLoader.device.videoSourceName
        } catch (e: IllegalStateException) {
            event.eventData?.current?.device?.name ?: throw EventFormatException("Device name not available")
        }

    /**
     * The ordinal of STREAM is returned, not the enum itself.
     */
    override val viewItemType: Int
        get() = ViewItemType.STREAM.ordinal

    companion object {
        /**
         * This index replaces device.videoSource as the view index for the A8105-E.
         */
        private const val A8105_FISH_EYE_VIDEO_SOURCE_INDEX = 2
    }
}
