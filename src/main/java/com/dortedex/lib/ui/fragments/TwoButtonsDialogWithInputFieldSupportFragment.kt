/*
 * Collects a line of text in a two-button dialog built on TwoButtonsDialogSupportFragment.
 * showDialog fills both inherited and own fields on a new retained instance and hands it to show.
 * When the dialog is created, onCreateDialog inflates the text_input layout and applies default
 * text, input type and hint to its EditText. It then wraps the string callback into the inherited
 * positiveCallback before the parent builds the dialog, and finally attaches the inflated layout
 * as the dialog's view.
 */
package com.dortedex.lib.ui.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.dortedex.lib.ui.R

/**
 * A customized dialog that has a custom view with an
 * [EditText] element as input field along here.
 */
internal class TwoButtonsDialogWithInputFieldSupportFragment: TwoButtonsDialogSupportFragment() {

    private var inputTextPositiveCallback: ((String) -> Unit)? = null
    private var textInput: EditText? = null
    private var defaultText: String? = null
    private var inputType: Int? = null
    private var hint: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val customDialogLayout = View.inflate(activity, R.layout.text_input, null)
        textInput = customDialogLayout.findViewById(R.id.text_input)
        // A null defaultText leaves the field empty, because TextView treats null text as empty.
        textInput?.setText(defaultText)

        // With no inputType given, the input type declared in the layout stays in effect.
        inputType?.let { type ->
            textInput?.inputType = type
        }
        hint?.let { textInput?.hint = it }

        // This is assigned before super.onCreateDialog so the parent builds the positive button
        // with it. The text is read at click time, so the callback receives whatever the user
        // typed after the dialog appeared.
        positiveCallback = DialogInterface.OnClickListener { _, _ ->
            inputTextPositiveCallback?.invoke(textInput?.text.toString())
        }

        // The cast relies on the parent returning an AlertDialog, and setView on the created
        // dialog attaches the inflated layout before the dialog is shown.
        return (super.onCreateDialog(savedInstanceState) as AlertDialog).apply {
            setView(customDialogLayout)
        }
    }

    companion object {
        fun showDialog(
            title: String?,
            message: String?,
            positiveButtonLabel: String,
            negativeButtonLabel: String,
            tag: String,
            fragmentManager: FragmentManager,
            cancelOnTouchOutside: Boolean = true,
            cancelOnBack: Boolean = true,
            inputTextPositiveCallback: (String) -> Unit,
            negativeCallback: DialogInterface.OnClickListener?,
            defaultText: String?,
            inputType: Int? = null,
            hint: String? = null
        )
                = with(TwoButtonsDialogWithInputFieldSupportFragment()) {

            // Retention keeps the lambda callback, which is held only in a field, with the
            // instance across configuration changes.
            retainInstance = true
            this.title = title
            this.message = message
            this.positiveButtonLabel = positiveButtonLabel
            this.negativeButtonLabel = negativeButtonLabel
            this.inputTextPositiveCallback = inputTextPositiveCallback
            this.negativeCallback = negativeCallback
            this.cancelOnTouchOutside = cancelOnTouchOutside
            this.cancelOnBack = cancelOnBack
            this.defaultText = defaultText
            this.inputType = inputType
            this.hint = hint

            show(this, fragmentManager, tag)
        }
    }
}
