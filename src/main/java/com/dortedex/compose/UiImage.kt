package com.dortedex.compose

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Represents an image that can be displayed in the UI.
 */
sealed interface UiImage {
    /**
     * Both image kinds default to RenderMethod.Image. Only Icon applies a size and a tint. Image
     * draws at the caller's modifier alone.
     */
    val renderMethod: RenderMethod

    /**
     * Defines the various ways an image should be rendered.
     */
    sealed interface RenderMethod {
        /**
         * The object should be rendered as a standard image.
         */
        object Image : RenderMethod

        /**
         * The object should be rendered as an icon.
         *
         * @param size The icon's size, or [Dp.Unspecified] to let Material 3 decide automatically.
         * @param tint Defines the icon's tint. If null, it defaults to the [LocalContentColor].
         */
        class Icon(
            val size: Dp = Dp.Unspecified,
            val tint: Tint? = null,
        ) : RenderMethod {
            /**
             * Defines the tint of the icon.
             */
            sealed interface Tint {
                /**
                 * Tints the icon using the theme's error color.
                 */
                object Error : Tint
            }
        }
    }

    /**
     * An image loaded from an Android drawable resource ID.
     *
     * @param resId The resource ID of the drawable.
     */
    class Resource(
        val resId: Int,
        override val renderMethod: RenderMethod = RenderMethod.Image
    ) : UiImage

    /**
     * An image represented by a Jetpack Compose [ImageVector].
     *
     * @param imageVector The vector graphic to be displayed.
     */
    class Vector(
        val imageVector: ImageVector,
        override val renderMethod: RenderMethod = RenderMethod.Image
    ) : UiImage
}
