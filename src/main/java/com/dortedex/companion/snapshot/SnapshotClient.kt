package com.dortedex.companion.snapshot

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dortedex.companion.CompanionApplication
import com.dortedex.lib.log.AxisLog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Provides functionality for storing and clearing snapshots or local copies of remote device's
 * video source. Use this class to write snapshots that can be read across
 * companion app restarts.
 */
class SnapshotClient(
    private val cacheDirectory: File = CompanionApplication.context.cacheDir,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * SupervisorJob keeps one failed write or clear from cancelling the other jobs launched on
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Initiates an asynchronous update of the snapshot cache for the specified snapshot key.
     *
     * @param snapshotKey The key associated with the snapshot.
     * @param snapshot The bitmap to store in the cache.
     */
    fun updateSnapshotCache(snapshotKey: SnapshotKey, snapshot: Bitmap) {
        scope.launch {
            // Each key maps to one file, so a newer snapshot for the same device and source
            // overwrites the older one.
            getCacheFileFor(snapshotKey).also { location ->
                try {
                    // outputStream() truncates any existing file, and use closes the stream even
                    // if compress throws.
                    location.outputStream().use { stream ->
                        snapshot.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, stream)
                    }
                    AxisLog.d("Saved snapshot to ${location.path}")
                } catch (ex: Exception) {
                    // IllegalArgumentException and IOException are only logged, so a failed write
                    // leaves the cache without a usable snapshot for this key.
                    when (ex) {
                        is IllegalArgumentException -> {
                            AxisLog.e("Failed to update snapshot cache, invalid compression quality.")
                        }

                        is IOException -> {
                            AxisLog.e("Failed to update snapshot cache due to $ex")
                        }

                        // The scope will map any remaining exceptions to
                        // CoroutineExceptionHandler for handling, so just rethrow.
                        else -> throw ex
                    }
                }
            }
        }
    }

    /**
     * Reads the stored snapshot for the key on the calling thread; null when none is stored or it
     * can't be decoded.
     */
    fun getSnapshot(snapshotKey: SnapshotKey): Bitmap? {
        val file = File(
            "$cacheDirectory${File.separator}image_cache${File.separator}${snapshotKey.deviceId}-${snapshotKey.videoSourceIndex}"
        )
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }

    /**
     * Clears all files and directories in snapshot cache folder.
     */
    fun clearCacheAsync() {
        scope.launch {
            // This deletes the image_cache directory itself. The next write recreates it.
            if (getSnapshotCacheDirectory().deleteRecursively()) {
                AxisLog.d("Image cache was cleared.")
            } else {
                AxisLog.w("Failed to clear image cache.")
            }
        }
    }

    /**
     * For example, deviceId "cam1" and index 2 give image_cache/cam1-2.
     */
    private suspend fun getCacheFileFor(key: SnapshotKey) =
        File("${getSnapshotCacheDirectory().path}${File.separator}${key.deviceId}-${key.videoSourceIndex}")

    /**
     * The result of mkdirs is ignored. If the directory can't be created, the write fails with an
     * IOException that is logged.
     */
    private suspend fun getSnapshotCacheDirectory() =
        File("$cacheDirectory${File.separator}image_cache").apply {
            if (!exists()) {
                withContext(ioDispatcher) {
                    mkdirs()
                }
            }
        }

    companion object {
        /**
         * 100 is the top of the 0..100 range that compress accepts.
         */
        internal const val COMPRESS_QUALITY = 100
        internal val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
    }
}
