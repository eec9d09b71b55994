/*
 * Holds the settings for a modal bottom sheet, which a builder-style DSL fills in: title, message,
 * one of two button layouts and an optional leading or trailing image. The notNull delegates throw
 * IllegalStateException if title, message, actions or an image is read before it is set, so a
 * builder block must assign them.
 */
package com.dortedex.compose.modalbottomsheet

import com.dortedex.compose.UiImage
import com.dortedex.compose.UiString
import kotlin.properties.Delegates.notNull

@DialogDslMarker
class BottomSheetData {
    var title: UiString by notNull()
    var message: UiString by notNull()
    var onDismiss: () -> Unit = { }
    /**
     * Only withOneButton or withTwoButtons can assign this, and if both are called the later call
     * wins.
     */
    var actions: Action by notNull()
        private set
    /**
     * Defaults to None, so a sheet needs no imagery call.
     */
    var imagery: Imagery = Imagery.None
        private set
    var isDismissible: Boolean = true
    var shouldSkipPartiallyExpanded: Boolean = false
    fun withOneButton(block: Action.OneButton.() -> Unit) {
        actions = Action.OneButton().apply(block)
    }

    fun withTwoButtons(block: Action.TwoButton.() -> Unit) {
        actions = Action.TwoButton().apply(block)
    }

    fun withLeadingImagery(block: Imagery.LeadingIcon.() -> Unit) {
        imagery = Imagery.LeadingIcon().apply(block)
    }

    fun withTrailingImagery(block: Imagery.TrailingIcon.() -> Unit) {
        imagery = Imagery.TrailingIcon().apply(block)
    }

    @DialogDslMarker
    sealed class Action {
        class OneButton : Action() {
            var label: UiString by notNull()
            var clickAction: () -> Boolean by notNull()
        }

        class TwoButton : Action() {
            var positiveLabel: UiString by notNull()
            var dismissLabel: UiString by notNull()
            var positiveAction: () -> Boolean by notNull()
        }
    }

    @DialogDslMarker
    sealed class Imagery {
        object None : Imagery()
        sealed class Image : Imagery() {
            var image: UiImage by notNull()
        }

        class LeadingIcon : Image()
        class TrailingIcon : Image()
    }
}
