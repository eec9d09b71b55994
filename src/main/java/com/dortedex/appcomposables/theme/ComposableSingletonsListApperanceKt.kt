/*
 * Keeps composable lambdas in @JvmField fields of one object, so each is a single shared instance
 * that callers reuse. Four of them emit nothing, and sampleListSection hands emptySectionContent
 * to ListSection as its content.
 */
package com.dortedex.appcomposables.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dortedex.compose.UiString

/**
 * sampleListSection shows a ListSection titled "Title" whose content slot gets emptySectionContent,
 * which emits nothing.
 */
object ComposableSingletonsListApperanceKt {
	@JvmField
	val lambda1: @Composable

	() -> kotlin.Unit = { }

	@JvmField
	val lambda2: @Composable

	() -> kotlin.Unit = { }

	@JvmField
	val emptyRowContent: @Composable

	/**
	 * The RowScope receiver lets this no-op fill a Row content slot, which a plain lambda cannot.
	 */
	RowScope.() -> kotlin.Unit = { }

	@JvmField
	val emptySectionContent: @Composable

	() -> kotlin.Unit = { }

	@JvmField
	val sampleListSection: @Composable

	() -> kotlin.Unit = {
		ListSection(title = UiString.Raw("Title"), content = emptySectionContent)
	}
}
