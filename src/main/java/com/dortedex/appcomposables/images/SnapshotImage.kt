/*
 * Shows the cached snapshot for one video source of a device. SnapshotImage asks
 * SnapshotCacheHelper for a file URI under the app cache directory, then has Coil load it cropped
 * to fill its bounds. A card with a support message shows while loading. It also shows on error
 * unless the caller supplies a fallback.
 */
package com.dortedex.appcomposables.images

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.domain.snapshots.SnapshotCacheHelper

@Composable
fun SnapshotImage(
    modifier: Modifier = Modifier,
    deviceId: String,
    videoSourceIndex: Int,
    snapshotCacheHelper: SnapshotCacheHelper = SnapshotCacheHelper.getInstance(),
    fallback: @Composable (() -> Unit)? = null
) {
    val imageRequest = ImageRequest.Builder(LocalContext.current).apply {
        val cacheDir = LocalContext.current.cacheDir
        // The helper builds the file URI from the cache directory, device id and source index, and
        // Coil receives the result as it is.
        data(snapshotCacheHelper.getFileUri(cacheDir, deviceId, videoSourceIndex))
    }.build()

    SubcomposeAsyncImage(
        modifier = modifier,
        model = imageRequest,
        contentScale = ContentScale.Crop,
        loading = { Placeholder() },
        error = {
            fallback?.invoke() ?: Placeholder()
        },
        contentDescription = null
    )
}

@Composable
private fun Placeholder() {
    Card(
        shape = RoundedCornerShape(1.dp)
    ) {
        val title = "Something didn't work out as expected. We're probably already on it."
        val message =
            "If it's still not working and you need immediate help, don't hesitate to reach out to our support."
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(message, style = MaterialTheme.typography.bodyMedium)
    }
}

@Preview
@Composable
private fun PlaceholderPreview() {
    AppTheme {
        Placeholder()
    }
}
