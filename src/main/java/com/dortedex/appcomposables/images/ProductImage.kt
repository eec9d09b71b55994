/*
 * Shows a product picture that Coil loads from a URL built from the product id and a resolution.
 * ProductImage builds one request with a memory cache key for each id and resolution plus a
 * padding-removing transformation. In tooling previews it renders that request with AsyncImage and
 * a bundled drawable as placeholder. Elsewhere it uses SubcomposeAsyncImage, and an outlined image
 * icon stands in while loading and on error.
 */
package com.dortedex.appcomposables.images

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.images.imagetransformations.ColoredPaddingRemover
import kotlinx.coroutines.Dispatchers

@Composable
fun ProductImage(
    modifier: Modifier = Modifier,
    resolution: ProductImageResolution = ProductImageResolution.Small,
    id: Int?
) {
    val context = LocalContext.current

    val request = ImageRequest.Builder(context).apply {
        // With a null id, no data, cache key or transformation is set, so the request has no model
        // to load.
        id?.let {
            data(createImageUrl(id, resolution))
            // Using the same key for the placeholder lets an image already in memory for this id
            // and resolution show at once; for example, id 42 at Small gives
            // "product-image-42-Small".
            memoryCacheKey(cacheKey(id, resolution))
            placeholderMemoryCacheKey(cacheKey(id, resolution))
            transformations(
                ColoredPaddingRemover(0)
            )
            // Runs the transformation on the default coroutine pool instead of the main thread.
            transformationDispatcher(Dispatchers.Default)
        }
    }.build()

    val isInspectionMode = LocalInspectionMode.current

    if (isInspectionMode) {
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = modifier,
            placeholder = painterResource(R.drawable.preview_pia)
        )
    } else {
        SubcomposeAsyncImage(
            modifier = modifier,
            model = request,
            loading = { Placeholder() },
            error = { Placeholder() },
            contentDescription = null
        )
    }
}

@Composable
private fun Placeholder() {
    Icon(
        painter = rememberVectorPainter(Icons.Outlined.Image),
        contentDescription = null,
        modifier = Modifier.padding(4.dp)
    )
}

enum class ProductImageResolution(val value: Int) {
    Large(512),
    Small(128);
}

private fun cacheKey(id: Int, resolution: ProductImageResolution) =
    "product-image-$id-$resolution"

private const val PRODUCT_IMAGE_URL_PATTERN = "https://images.example/images/products/%d-%d.png"

/**
 * The resolution's pixel value fills the second slot, so id 42 at Large gives
 * ".../products/42-512.png".
 */
fun createImageUrl(
    piaIdProduct: Int,
    size: ProductImageResolution
): String =
    PRODUCT_IMAGE_URL_PATTERN.format(piaIdProduct, size.value)
