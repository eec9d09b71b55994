/*
 * Sets up Glide for the app by registering loaders that turn CompanionDevice and
 * PIAProductImageKey models into InputStreams. Both are prepended, so they are tried before any
 * loader already registered for those types. The disk cache is Glide's internal-cache cache,
 * wrapped so the built instance is also published on CompanionApplication.glideDiskCache. Glide
 * calls applyOptions while building itself and registerComponents afterwards.
 */
package com.dortedex.companion

import android.content.Context
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.productinformation.glide.PIAProductImageKey
import com.dortedex.companion.productinformation.glide.PIAProductImageModelLoaderFactory
import com.dortedex.companion.snapshot.CompanionDeviceSnapshotModelLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

class CompanionApplicationGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(
            CompanionDevice::class.java,
            InputStream::class.java,
            CompanionDeviceSnapshotModelLoaderFactory()
        )
        registry.prepend(
            PIAProductImageKey::class.java,
            InputStream::class.java,
            PIAProductImageModelLoaderFactory()
        )
    }

    inner class CompanionDiskCacheFactory(
        private val factory: DiskCache.Factory
    ) : DiskCache.Factory {

        /**
         * Delegates to the wrapped factory and stores the result, which may be null, in
         * CompanionApplication.glideDiskCache on every build, so that field holds the most
         * recently built cache.
         */
        override fun build(): DiskCache? {
            return factory.build().also {
                CompanionApplication.glideDiskCache = it
            }
        }
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(CompanionDiskCacheFactory(InternalCacheDiskCacheFactory(context)))
    }

    // Prevent applying Glide library manifest, all configuration should be done from code
    override fun isManifestParsingEnabled() = false
}
