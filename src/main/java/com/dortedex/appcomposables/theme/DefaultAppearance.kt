/*
 * Supplies default styling for shared widgets: a progress indicator style, switch colors and three
 * hairline dividers that differ only in padding. Colors and sizes are read from resources, so each
 * function must run inside composition.
 */
package com.dortedex.appcomposables.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dortedex.appcomposables.R
import com.dortedex.compose.progressindicator.CircularProgressIndicatorData

@Composable
fun defaultCircularProgressIndicatorData(): CircularProgressIndicatorData {
	return CircularProgressIndicatorData(
		color = colorResource(R.color.progress_primary),
		strokeWidth = 3.dp
	)
}

@Composable
fun defaultSwitchColors(): SwitchColors {
	// The thumb color is the same in both states, so only the track color shows checked versus
	// unchecked.
	return SwitchDefaults.colors(
		checkedThumbColor = colorResource(R.color.switch_thumb),
		checkedTrackColor = colorResource(R.color.switch_track_enabled),
		uncheckedThumbColor = colorResource(R.color.switch_thumb),
		uncheckedTrackColor = colorResource(R.color.switch_track_disabled)
	)
}

@Composable
fun FullWidthDefaultDivider() {
	HorizontalDivider(thickness = Dp.Hairline)
}

@Composable
fun DefaultDivider() {
	val horizontalPadding = dimensionResource(com.dortedex.resources.R.dimen.app_delimiter_horizontal_padding)
	val verticalPadding = dimensionResource(com.dortedex.resources.R.dimen.app_delimiter_vertical_padding)

	// Start and end share one value, as do top and bottom, so the divider is inset evenly on
	// opposite sides.
	HorizontalDivider(
		thickness = Dp.Hairline,
		modifier = Modifier.padding(
			start = horizontalPadding,
			end = horizontalPadding,
			top = verticalPadding,
			bottom = verticalPadding
		)
	)
}

@Composable
fun IndentedDivider(indentation: Dp = dimensionResource(com.dortedex.resources.R.dimen.app_indented_delimiter_indent)) {
	HorizontalDivider(
		thickness = Dp.Hairline,
		modifier = Modifier.padding(start = indentation)
	)
}
