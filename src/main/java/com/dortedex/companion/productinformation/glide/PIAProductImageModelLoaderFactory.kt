/*
 * Lets Glide create PIAProductImageModelLoader instances. build ignores the multi-factory and
 * returns a new loader on each call, and teardown has no state to release.
 */
package com.dortedex.companion.productinformation.glide

import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

internal class PIAProductImageModelLoaderFactory : ModelLoaderFactory<PIAProductImageKey, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): PIAProductImageModelLoader {
        return PIAProductImageModelLoader()
    }

    override fun teardown() {}
}
