/*
 * Renders a UiImage by branching first on its render method and then on its source. The Icon
 * method draws through Material 3 Icon with a resolved tint and a size modifier, while the Image
 * method draws through foundation Image with the caller's modifier unchanged. Resource images load
 * through painterResource, and vector images pass their ImageVector directly.
 */
@file:JvmName("UiImageKt")

package com.dortedex.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * A Composable that renders a [UiImage] according to its specified [UiImage.RenderMethod].
 */
@Composable
fun Image(
    image: UiImage,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    when (val method = image.renderMethod) {
        is UiImage.RenderMethod.Icon -> {
            // Because this when yields a value, it must cover every Tint subtype plus null, so a
            // new Tint needs a branch here.
            val tint = when (method.tint) {
                is UiImage.RenderMethod.Icon.Tint.Error -> MaterialTheme.colorScheme.error
                // A null tint follows the surrounding content color.
                null -> LocalContentColor.current
            }
            // Size is added after the caller's modifier; Dp.Unspecified leaves the size
            // unconstrained, so Icon's own sizing applies.
            when (image) {
                is UiImage.Resource -> Icon(
                    painter = painterResource(image.resId),
                    contentDescription = contentDescription,
                    modifier = modifier.size(method.size),
                    tint = tint
                )

                is UiImage.Vector -> Icon(
                    imageVector = image.imageVector,
                    contentDescription = contentDescription,
                    modifier = modifier.size(method.size),
                    tint = tint
                )
            }
        }

        // This branch has no size or tint to apply.
        UiImage.RenderMethod.Image -> when (image) {
            is UiImage.Resource -> Image(
                painter = painterResource(image.resId),
                contentDescription = contentDescription,
                modifier = modifier
            )

            is UiImage.Vector -> Image(
                imageVector = image.imageVector,
                contentDescription = contentDescription,
                modifier = modifier
            )
        }
    }
}
