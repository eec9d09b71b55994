package com.dortedex.lib.productinformation.imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dortedex.lib.productinformation.PIAResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * The `PublicImageDownloader` is responsible for downloading an image
 * associated with a specific [URL] and returning the result as
 * a suspended instance of [PIAResource]. The promise with
 * the [PIAResource] will be resolved on the provided [dispatcher].
 */
class PublicImageDownloader(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * Downloads a [Bitmap] from a specific Image URL,
     *
     * @return a suspended result of [PIAResource].
     */
    public suspend fun fetchImageFrom(sourceUrl: String): PIAResource<Bitmap> =
        withContext(dispatcher) {

            // The blocking network and decode work runs on dispatcher, Dispatchers.IO by default,
            // instead of on the caller's thread.
            try {
                val url = URL(sourceUrl)

                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()

                    // For an HTTP error status this throws an IOException, which lands in the
                    // IOException branch.
                    val stream = connection.inputStream
                    val decodedBitmap = stream.use { BitmapFactory.decodeStream(it) }

                    return@withContext PIAResource.success(decodedBitmap)
                } finally {
                    connection.disconnect()
                }
            } catch (ex: MalformedURLException) {
                // MalformedURLException extends IOException, so this branch must stay before the
                // IOException one or it would never run.
                return@withContext PIAResource.error(
                    MalformedURLException("Url: $sourceUrl was deemed to be malformed, message: ${ex.message}")
                )
            } catch (ex: IOException) {
                // Connecting or reading from the connection failed.
                return@withContext PIAResource.error(ex)
            }
        }
}
