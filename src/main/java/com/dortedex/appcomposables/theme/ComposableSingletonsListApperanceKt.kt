package com.dortedex.appcomposables.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dortedex.compose.UiString

/**
 * lambda5 shows a ListSection titled "Title" whose header slot gets lambda4, which emits nothing.
 */
object ComposableSingletonsListApperanceKt {
	@JvmField
	val lambda1: @Composable

	() -> kotlin.Unit = { }

	@JvmField
	val lambda2: @Composable

	() -> kotlin.Unit = { }

	@JvmField
	val lambda3: @Composable

	RowScope.() -> kotlin.Unit = { }

	@JvmField
	val lambda4: @Composable

	() -> kotlin.Unit = { }

	@JvmField
	val lambda5: @Composable

	() -> kotlin.Unit = {
		ListSection(title = UiString.Raw("Title"), content = lambda4)
	}
}
