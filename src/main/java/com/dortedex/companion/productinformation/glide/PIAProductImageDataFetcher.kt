/*
 * Supplies Glide with a product image for a PIAProductImageKey. loadData downloads a bitmap for
 * the key's device model and passes it, together with the key, through PIAImage. It then encodes
 * the result as PNG into memory and hands Glide an InputStream over those bytes. If no bitmap
 * comes back, Glide is told the load failed instead.
 */
package com.dortedex.companion.productinformation.glide

import android.graphics.Bitmap
import com.dortedex.companion.productinformation.PIAImage
import com.dortedex.companion.productinformation.PIAKey
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.productinformation.PIAResourceStatus
import com.dortedex.lib.productinformation.imaging.ProductImageDownloader
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.GlideException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.runBlocking

class PIAProductImageDataFetcher(
    private val productImageKey: PIAProductImageKey,
    private val productImageDownloader: ProductImageDownloader = ProductImageDownloader(),
) : DataFetcher<InputStream> {
    /**
     * This is a delegated property, so its value comes from the PIAKey delegate each time
     * loadProductImage reads it, not when the fetcher is built.
     */
    private val apiKey by PIAKey()

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val bitmap = loadProductImage(productImageKey.deviceModel)
        if (bitmap != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val image by PIAImage(bitmap, productImageKey)
            image.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, byteArrayOutputStream)
            // The whole encoded PNG is held in memory before Glide reads it back through the byte
            // stream.
            callback.onDataReady(ByteArrayInputStream(byteArrayOutputStream.toByteArray()))
        } else {
            callback.onLoadFailed(GlideException("No product image found for ${productImageKey.deviceModel}}"))
        }
    }

    /**
     * runBlocking blocks the calling thread until the suspending download returns. maxSize is
     * passed to the download as its size argument.
     */
    private fun loadProductImage(deviceModel: String, maxSize: Int = 200): Bitmap? {
        return runBlocking {
            val resource = productImageDownloader.downloadProductImage(deviceModel, apiKey, size = maxSize)
            // An ERROR status is only logged. resource.data is returned either way, and a null
            // value makes loadData report the failure to Glide.
            if (resource.status == PIAResourceStatus.ERROR) {
                AxisLog.e("Could not find any product image for the ($deviceModel)")
            }
            resource.data
        }
    }

    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    private companion object {
        val COMPRESS_FORMAT = Bitmap.CompressFormat.PNG

        @Deprecated("Level of compression does not affect .PNG format so setting 100 value and will be ignored.")
        const val COMPRESS_QUALITY = 100
    }
}
