/*
 * Shows a cogwheel Lottie animation recolored at runtime to the app's foreground color, with a
 * small accent-colored badge holding a string-resource label pinned to its top-end corner. The
 * composition is loaded from a raw resource, a color-filter dynamic property is built from a
 * remembered callback, and both feed LottieAnimation, which repeats for the caller's iteration
 * count. Callers supply the text style, size, iteration count, label and click action.
 */
package com.dortedex.appcomposables.installation

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.airbnb.lottie.value.LottieFrameInfo
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.lubalin
import com.dortedex.compose.util.AxisColors

/**
 * Passed as iterations it plays one cycle, unlike LottieConstants.IterateForever, which loops
 * without end.
 */
const val INSTALLATION_ANIMATION_ITERATE_ONCE = 1

@Composable
fun InstallationOngoingAnimation(
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    animationSize: Dp,
    iterations: Int,
    @StringRes labelTextResource: Int,
    onClick: () -> Unit = { }
) {
    // The click handler sits on the outer box, so taps on the animation or on the badge both reach
    // onClick.
    Box(modifier = modifier.clickable { onClick() }) {
        // The composition loads asynchronously and is null until parsed, so LottieAnimation draws
        // nothing on the first frames.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                R.raw.cogwheel_rotation_loop
            )
        )
        // Converted to an ARGB Int because PorterDuffColorFilter takes an Android color int, not a
        // Compose Color.
        val colorForeground: Int = colorResource(R.color.icon_foreground_color).toArgb()

        // Tints every layer of the animation with the foreground color
        val lottieColorCallback = remember(colorForeground) {
            { _: LottieFrameInfo<ColorFilter> ->
                PorterDuffColorFilter(
                    colorForeground, PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        // Because the callback is remembered per color, a color change yields a new callback and
        // so a rebuilt set of dynamic properties.
        val dynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                "**",
                callback = lottieColorCallback
            )
        )

        // The size modifier makes the animation square at animationSize, and iterations passes
        // through unchanged.
        LottieAnimation(
            composition,
            modifier = Modifier.size(animationSize),
            iterations = iterations,
            dynamicProperties = dynamicProperties
        )
        // Drawn after the animation, the badge lies on top of it at the top-end corner; padding
        // comes before clip and background, so the 18dp start and 5dp top are empty space outside
        // the accent fill.
        Box(
            Modifier
                .padding(start = 18.dp, top = 5.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.app_accent))
                .align(Alignment.TopEnd)
        ) {
            // This padding sits inside the accent background: 3dp on three sides and 1dp at the
            // bottom.
            Text(
                text = stringResource(labelTextResource), Modifier
                    .align(Alignment.Center)
                    .padding(start = 3.dp, end = 3.dp, top = 3.dp, bottom = 1.dp), style = textStyle
            )
        }
    }
}

/**
 * Preview for the InstallationOngoingAnimation Composable function.
 *
 * This function provides a visual preview of the InstallationOngoingAnimation composable
 * in the Android Studio Compose preview pane.
 */
@Preview
@Composable
private fun Preview() {
    // The platform's android.R.string.ok stands in as a label that resolves without app resources,
    // and IterateForever keeps the preview looping.
    InstallationOngoingAnimation(
        Modifier.padding(start = 2.dp, end = 8.dp),
        TextStyle(
            AxisColors.Black, 10.sp, FontWeight.W100,
            fontFamily = lubalin
        ),
        animationSize = 42.dp,
        iterations = LottieConstants.IterateForever,
        labelTextResource = android.R.string.ok
    )
}
