/*
 * A mutable builder describing one snackbar: its message, how long it stays, whether it shows a
 * dismiss icon, a dismiss callback and an optional labeled action button. It is filled inside a
 * receiver lambda, and the action can only be set through withLabelButton.
 */
package com.dortedex.companion.navigation.snackbar

import androidx.compose.material3.SnackbarDuration
import com.dortedex.compose.UiString
import kotlin.properties.Delegates

@DialogDslMarker
class SnackbarData {

    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    var message: UiString by Delegates.notNull()
    var duration: SnackbarDuration = SnackbarDuration.Short
        set(value) {
            field = value
            // Choosing Indefinite turns the dismiss icon on, but a later assignment to
            // hasDismissIcon can still turn it off.
            if (value == SnackbarDuration.Indefinite) hasDismissIcon = true
        }
    var hasDismissIcon: Boolean = false

    var onDismiss: () -> Unit = {}
    var action: Action? = null
        private set

    fun withLabelButton(block: Action.LabelButton.() -> Unit) {
        action = Action.LabelButton().apply(block)
    }

    override fun toString(): String {
        return "SnackbarData(message=$message, duration=$duration, hasDismissIcon=$hasDismissIcon, onDismiss=$onDismiss, action=$action)"
    }

    @DialogDslMarker
    sealed class Action {

        class LabelButton : Action() {
            var label: UiString by Delegates.notNull()
            /**
             * This must be assigned inside the withLabelButton block, or the consumer's read of it
             * throws.
             */
            var clickAction: () -> Unit by Delegates.notNull()

            override fun toString(): String {
                return "LabelButton(label=$label)"
            }
        }

    }

}
