package com.dortedex.lib.streaming.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.TextureView
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.MediaHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class is responsible for storing an image to disk
 * in a non blocking way
 *
 * @property context The current context
 * @property mediaHelper  Helper class that handles the storage
 * @property fileName Name of the file for the image
 * @property bitmap [Bitmap] to store on disk
 * @property textureView [TextureView] to get snapshot from
 * @property listener Callback to communicate success or failure
 */
class SaveVideoSnapshotTask {

    private val context: Context
    private val mediaHelper: MediaHelper
    private val fileName: String
    private var bitmap: Bitmap? = null
    /**
     * SupervisorJob keeps one failed save from cancelling the scope, so later saves on this task
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal var listener: SaveVideoSnapshotTaskListener? = null
    private var textureView: TextureView? = null
    private var mediaWidth: Int = 0
    private var mediaHeight: Int = 0

    constructor(
        context: Context,
        mediaHelper: MediaHelper,
        fileName: String, bitmap: Bitmap, listener: SaveVideoSnapshotTaskListener?
    ) {
        this.context = context
        this.mediaHelper = mediaHelper
        this.fileName = fileName
        this.bitmap = bitmap
        // With a ready bitmap, the media size is just the bitmap's own size.
        this.mediaWidth = bitmap.width
        this.mediaHeight = bitmap.height
        this.listener = listener
    }

    constructor(
        context: Context,
        mediaHelper: MediaHelper,
        fileName: String,
        textureView: TextureView, scaleAndTranslationHandler: ScaleAndTranslationHandler, listener: SaveVideoSnapshotTaskListener?
    ) {
        this.context = context
        this.mediaHelper = mediaHelper
        this.fileName = fileName
        this.textureView = textureView
        this.listener = listener

        // May be null when the view has nothing to show yet; the media size is then used.
        val bmp: Bitmap? = textureView.bitmap
        // decide which resolution is better quality and if bitmap is N/A, use the media values
        val bitmapSizeAndRatio: Pair<Int, Float> = bmp?.let {
            (bmp.width * it.height) to (bmp.width / it.height.toDouble()).toFloat()
        } ?: (0 to 0.0f)
        // resolution and aspect ratio of the media
        val (otherH, otherA) =
            scaleAndTranslationHandler.mediaHeight * scaleAndTranslationHandler.mediaWidth to (scaleAndTranslationHandler.mediaWidth / scaleAndTranslationHandler.mediaHeight.toDouble())
        //compare the aspect ratios
        if ((abs(bitmapSizeAndRatio.second - otherA) < 0.01f) && (otherH > bitmapSizeAndRatio.first) || bmp == null) {
            this.mediaWidth = scaleAndTranslationHandler.mediaWidth
            mediaHeight = scaleAndTranslationHandler.mediaHeight
        } else {
            mediaWidth = bmp.width
            mediaHeight = bmp.height
        }
    }

    /**
     * Tries to store the image to disk
     * The error callback will be invoked
     * if the there was a problem storing
     * the image.
     */
    fun saveSnapshot() {
        // A bitmap passed to the constructor is used as is; otherwise one is grabbed from the view
        // at the chosen size. On a null grab or OutOfMemoryError the error callback is invoked
        // and the method returns.
        val bmp = bitmap ?: let {
            try {
                textureView?.getBitmap(mediaWidth, mediaHeight) ?: run {
                    listener?.onSaveSnapshotError()
                    return
                }
            } catch (e: OutOfMemoryError) {
                AxisLog.e("OutOfMemoryError")
                listener?.onSaveSnapshotError()
                return
            }
        }

        // Exceptions thrown while saving are logged and reported through the error callback on
        // the main thread.
        val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                AxisLog.e("Error occurred due to: $exception")
                scope.launch(Dispatchers.Main) {
                    listener?.onSaveSnapshotError()
                }
            }
        }

        scope.launch(handler) {
            AxisLog.d("Trying to save a video snapshot")

            val uri = mediaHelper.saveImageToMediaStore(bmp, context, fileName)
            if (uri != null)
                AxisLog.d("Successfully saved snapshot to file")
            else
                AxisLog.e("Failed to save snapshot to file")
            // The bitmap is recycled here, including one passed in by the caller, so it cannot be
            // drawn or reused afterwards.
            bmp.recycle()
            System.gc()
            // Listener callbacks always run on the main thread.
            withContext(Dispatchers.Main) {
                if (uri != null)
                    listener?.onSaveSnapshotSuccess(uri) ?: listener?.onSaveSnapshotError()
                else
                    listener?.onSaveSnapshotError()
            }
        }
    }

    interface SaveVideoSnapshotTaskListener {
        fun onSaveSnapshotSuccess(uri: Uri)
        fun onSaveSnapshotError()
    }
}
