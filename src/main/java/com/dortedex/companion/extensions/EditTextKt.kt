@file:JvmName("EditTextKt")

package com.dortedex.companion.extensions

import android.view.KeyEvent
import android.widget.EditText
import androidx.databinding.BindingAdapter

/**
 * Extension of the [EditText.onEditorAction] for enabling setup directly from XML layout.
 * Also enables that the keyboard is closed when action is performed.
 */
@BindingAdapter("onEditorAction")
fun EditText.onEditorAction(
    callback: ((text: String, actionId: Int, event: KeyEvent?) -> Boolean)?
) {
    // Nothing to set up without a callback
    if (callback == null) return

    // Set editor action listener
    setOnEditorActionListener { view, actionId, event ->
        // Clear focus
        clearFocus()

        // Run the specified action
        val handled = callback.invoke(
            view.text.toString(),
            actionId,
            event
        )

        // Hide keyboard if said so
        if (handled) context.hideKeyboard(this@onEditorAction)

        // Focus is cleared even when unhandled. Returning false lets the framework apply its
        // default editor action.
        handled
    }
}
