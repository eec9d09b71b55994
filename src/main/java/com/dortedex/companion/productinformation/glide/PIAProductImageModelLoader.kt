/*
 * Maps each PIAProductImageKey to a Glide load. The key itself is the cache key, so keys that are
 * equal as data classes share cached results, and a new PIAProductImageDataFetcher performs the
 * download.
 */
package com.dortedex.companion.productinformation.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

internal class PIAProductImageModelLoader : ModelLoader<PIAProductImageKey, InputStream> {

    override fun buildLoadData(
        productImageKey: PIAProductImageKey,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(
            ObjectKey(productImageKey),
            PIAProductImageDataFetcher(productImageKey),
        )
    }

    /**
     * Every key is accepted.
     */
    override fun handles(productImageKey: PIAProductImageKey): Boolean {
        return true
    }
}
