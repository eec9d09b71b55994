/*
 * Builds a Coil image loader whose disk cache is the "image_cache" folder under the app cache
 * directory, capped at a fraction of disk space, plus a memory cache capped at a fraction of
 * memory, with crossfade on.
 */
package com.dortedex.companion.snapshot

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SnapshotImageLoaderFactory(
    private val context: Context,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader =
        with (File(context.cacheDir, "image_cache")) {
            if (!exists()) {
                // Creating the folder is launched on the scope and not awaited, so the builder
                // below can run before the folder exists.
                scope.launch {
                    mkdirs()
                }
            }
            ImageLoader.Builder(context)
                .diskCache {
                    DiskCache.Builder()
                        .directory(this)
                        .maxSizePercent(DISK_CACHE_SIZE)
                        .build()
                }
                .memoryCache {
                    MemoryCache.Builder(context)
                        .maxSizePercent(MEMORY_CACHE_SIZE)
                        .build()
                }
                .crossfade(true)
                .build()
        }

    companion object {
        /**
         * Fractions rather than percentages: 0.1 allows 10% and 0.2 below allows 20%.
         */
        private const val DISK_CACHE_SIZE = 0.1
        private const val MEMORY_CACHE_SIZE = 0.2
    }
}
