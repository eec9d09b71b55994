/*
 * Gathers a dialog's setup through a type-safe builder: title and message resources with their
 * format arguments, cancel rules, one button set, and an optional extra control and payload. Each
 * with* call builds a fresh nested object, runs the caller's block on it and replaces any value
 * stored before, so the last call wins. The DSL marker stops an outer receiver's members from
 * being called implicitly inside nested blocks.
 */
package com.dortedex.lib.ui.fragments

import kotlin.properties.Delegates

@DialogDslMarker
class DialogData {

    var titleRes: Int? = null
    var titleArgs: List<String>? = null
    var messageRes: Int? = null
    var messageArgs: List<String>? = null

    var cancelOnTouchOutside: Boolean = true
    var cancelOnBack: Boolean = true

    /**
     * Reading this throws IllegalStateException until one of the three button functions below has
     * run; only they can set it.
     */
    var actions: Action by Delegates.notNull()
        private set

    var extra: Extras? = null
        private set

    var payload: PayloadHolder? = null
        private set

    fun withOneButton(block: Action.OneButton.() -> Unit) {
        actions = Action.OneButton().apply(block)
    }

    fun withTwoButtons(block: Action.TwoButton.() -> Unit) {
        actions = Action.TwoButton().apply(block)
    }

    fun withButtons(block: Action.Buttons.() -> Unit) {
        actions = Action.Buttons().apply(block)
    }

    fun withCheckbox(block: Extras.Checkbox.() -> Unit) {
        extra = Extras.Checkbox().apply(block)
    }

    fun withInputField(block: Extras.InputField.() -> Unit) {
        extra = Extras.InputField().apply(block)
    }

    /**
     * T is fixed for each call, and data stays null unless the block assigns it.
     */
    fun <T> withPayload(block: PayloadHolder.Payload<T>.() -> Unit) {
        payload = PayloadHolder.Payload<T>().apply(block)
    }

    @DialogDslMarker
    sealed class Action {

        class OneButton : Action() {
            /**
             * Reading labelRes before it is assigned throws IllegalStateException, as with every
             * notNull property in these classes.
             */
            var labelRes by Delegates.notNull<Int>()
            var dismissAction: (() -> Unit)? = null
        }

        class TwoButton : Action() {
            var positiveLabelRes by Delegates.notNull<Int>()
            var negativeLabelRes by Delegates.notNull<Int>()

            var positiveAction: (() -> Unit)? = null
            var negativeAction: (() -> Unit)? = null
        }

        class Buttons : Action() {
            var positiveButton: Button? = null
            var negativeButton: Button? = null
            var neutralButton: Button? = null

            fun positive(block: Button.() -> Unit) {
                positiveButton = Button().apply(block)
            }

            fun negative(block: Button.() -> Unit) {
                negativeButton = Button().apply(block)
            }

            fun neutral(block: Button.() -> Unit) {
                neutralButton = Button().apply(block)
            }

            /**
             * As an inner class, each Button keeps a reference to the Buttons instance that
             * created it.
             */
            inner class Button : Action() {
                var labelRes by Delegates.notNull<Int>()
                var action: (() -> Unit)? = null
                /**
                 * The type is nullable, but the value starts as true, so a button dismisses unless
                 * the block changes this.
                 */
                var dismissOnClick: Boolean? = true
            }
        }
    }

    @DialogDslMarker
    sealed class Extras {

        class Checkbox : Extras() {
            var checkboxDialogTextRes by Delegates.notNull<Int>()
            var checkboxAction: ((checked: Boolean) -> Unit)? = null
        }

        class InputField : Extras() {
            var defaultText: String? = null
            var inputType: Int? = null
            var hintRes: Int? = null
            /**
             * Must be assigned inside the withInputField block, because reading it unset throws.
             */
            var inputTextPositiveCallback: ((text: String) -> Unit) by Delegates.notNull()
        }
    }

    @DialogDslMarker
    sealed class PayloadHolder {
        class Payload<T> : PayloadHolder() {
            var data: T? = null
        }
    }
}
