package com.dortedex.companion.productinformation

import android.graphics.BitmapFactory
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.dortedex.companion.productinformation.glide.PIAProductImageDataFetcher
import com.dortedex.companion.productinformation.glide.PIAProductImageKey
import com.dortedex.lib.productinformation.PIAResourceStatus
import com.dortedex.lib.productinformation.imaging.PiaItemsApi
import com.dortedex.stubs.Stubs
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.InputStream

/** Product ids and images against the stand-in product information service and image host (stubs/data/cloud.json products). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProductInformationTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { Stubs.start() }
        @AfterClass @JvmStatic fun stop() = Stubs.stop()
    }

    private val key by PIAKey()

    /** A model name finds its product id (a near name by edit distance, none for an unknown one). */
    @Test
    fun productIdOfAModel() = runBlocking {
        val api = PiaItemsApi()
        assertEquals(2, api.getMostAppropriatePiaIdForName("P1465-LE", key).data)
        assertEquals(1, api.getMostAppropriatePiaIdForName("M3106-L", key).data)
        assertEquals(PIAResourceStatus.ERROR, api.getMostAppropriatePiaIdForName("Q9999-Z", key).status)
    }

    /** Glide's fetcher downloads the model's image and hands it on trimmed and padded by the key's fractions. */
    @Test
    fun productImageOfAModel() {
        var data: InputStream? = null
        PIAProductImageDataFetcher(PIAProductImageKey("P1465-LE", verticalPadding = 0.5f))
            .loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
                override fun onDataReady(stream: InputStream?) { data = stream }
                override fun onLoadFailed(e: Exception) { throw e }
            })
        val image = BitmapFactory.decodeStream(data)
        assertEquals(1, image.width)
        assertEquals(2, image.height)
    }
}
