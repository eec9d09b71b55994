/*
 * Binding adapters that fill an ImageView with a device snapshot, a product image looked up by
 * model, or a drawable resource. For a connected device, a Coil request loads the cached snapshot
 * file. A disconnected device or a failed load falls through to productImageFromModel, which
 * resolves an image URL from the repository and shows a tinted placeholder on error. Both loaders
 * launch in the view's lifeCycleOwner scope, so if that owner is null no load starts and the view
 * keeps its current image.
 */
@file:JvmName("ImageViewKt")

package com.dortedex.companion.extensions

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.productinformation.PIAImageUrlRepository
import com.dortedex.companion.productinformation.PIAProductImageKey
import com.dortedex.companion.productinformation.coil.CenterCropTransformation
import com.dortedex.companion.productinformation.coil.ImagePaddingTransformation
import com.dortedex.domain.snapshots.SnapshotCacheHelper
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.DrawableModificationHelper
import com.dortedex.model.valueobject.IOResult

import java.io.File

import kotlinx.coroutines.launch

@BindingAdapter("snapshotFromDevice")
fun ImageView.setSnapshotFromDevice(device: CompanionDevice?) {
    // A null device leaves the view untouched.
    device ?: return

    if (!device.isConnected()) {
        // Disconnected devices skip the snapshot cache and show the product image instead, queued
        // with post onto the view's message queue.
        post {
            productImageFromModel(
                device.model,
                R.dimen.product_image_vertical_padding,
                R.dimen.product_image_horizontal_padding
            )
        }
        return
    }

    // Built before launching; the device is connected on this path, so the placeholder gets the
    // normal foreground tint rather than the disabled one.
    val placeholderDrawable = getSnapshotPlaceholderDrawable(resources, device)
    val lifecycleOwner = this@setSnapshotFromDevice.lifeCycleOwner
    lifecycleOwner?.lifecycleScope?.launch {
        val cacheHelper = SnapshotCacheHelper.getInstance()
        val cacheDir: File =
            context.cacheDir
        // The snapshot file is located under the app cache directory by device id and video
        // source.
        val uri =
            cacheHelper.getFileUri(cacheDir, device.id, device.videoSource)

        // Decodes at 160x90 with Scale.FILL and then center-crops; because a custom Target is
        // given, Coil does not set the view's drawable itself.
        val request =
            ImageRequest.Builder(context)
                .data(uri)
                .size(160, 90)
                .scale(Scale.FILL)
                .transformations(CenterCropTransformation())
                .placeholder(placeholderDrawable)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    // A missing or unreadable snapshot falls back to the product image, posted to
                    // the view's message queue.
                    override fun onError(error: Drawable?) {
                        AxisLog.d("Failed to load snapshot for ${device.deviceName}")
                        post {
                            productImageFromModel(
                                device.model,
                                R.dimen.product_image_vertical_padding,
                                R.dimen.product_image_horizontal_padding
                            )
                        }
                    }

                    override fun onSuccess(result: Drawable) {
                        // Only bitmap results are shown; any other drawable type leaves the view
                        // as it was.
                        if (result is BitmapDrawable) {
                            setImageBitmap(result.bitmap)
                        }
                    }
                })
                .build()

        Coil.imageLoader(context).enqueue(request)
    }
}

@BindingAdapter(
    "productImageFromModel",
    "verticalPaddingResource",
    "horizontalPaddingResource",
    requireAll = true
)
fun ImageView.productImageFromModel(
    model: String?,
    @DimenRes verticalPaddingResource: Int,
    @DimenRes horizontalPaddingResource: Int
) {
    // Without a model nothing is requested.
    model ?: return
    val verticalPadding = getFloatForResourceId(context.resources, verticalPaddingResource)
    val horizontalPadding = getFloatForResourceId(context.resources, horizontalPaddingResource)

    val key = PIAProductImageKey(model)

    // A new repository instance is created for each call; the URL lookup itself runs inside the
    // coroutine below.
    val imageLoader = PIAImageUrlRepository()

    this@productImageFromModel.lifeCycleOwner?.lifecycleScope?.launch {
        // Suspends until the repository returns Success with a URL or Error; the work is cancelled
        // along with the lifecycle scope.
        val result = imageLoader.getImageUrlForKey(key)
        when (result) {
            is IOResult.Success -> {
                val imageUrl = result.value

                val request =
                    ImageRequest.Builder(context)
                        .data(imageUrl)
                        .target(this@productImageFromModel)
                        .transformations(ImagePaddingTransformation(ImagePaddingTransformation.PaddingSize.Small))
                        .build()

                Coil.imageLoader(context).enqueue(request)
            }
            is IOResult.Error -> {
                // No device is passed here, so the placeholder uses the
                // snapshot_placeholder_foreground tint.
                setImageDrawable(getSnapshotPlaceholderDrawable(resources))
            }
        }
    }
}

@BindingAdapter("drawableResource")
fun ImageView.setDrawableResource(@DrawableRes resId: Int?) {
    // A null resource id is a no-op; a non-null id replaces the current drawable.
    resId ?: return
    setImageDrawable(ResourcesCompat.getDrawable(resources, resId, null))
}

/**
 * Loads the padded snapshot placeholder and tints it with SRC_IN. The disabled color is used only
 * when a device is given and is not connected. If the drawable is missing, null is returned
 * untinted.
 */
private fun getSnapshotPlaceholderDrawable(
    resources: Resources,
    device: CompanionDevice? = null
): Drawable? {
    val drawable = androidx.core.content.res.ResourcesCompat.getDrawable(
        resources,
        R.drawable.ic_snapshot_placeholder_padded, null
    )
    drawable?.let {
        val color = if (device != null && !device.isConnected())
            R.color.app_primary_image_disabled else R.color.snapshot_placeholder_foreground
        DrawableModificationHelper.setColorFilter(
            it,
            resources.getColor(color, null),
            DrawableModificationHelper.ColorMode.SRC_IN
        )
    }
    return drawable
}

/**
 * Resolves the resource, following references, and returns the raw float held in the TypedValue.
 */
private fun getFloatForResourceId(resources: Resources, resourceId: Int): Float {
    val outValue = TypedValue()
    resources.getValue(resourceId, outValue, true)
    return outValue.float
}
