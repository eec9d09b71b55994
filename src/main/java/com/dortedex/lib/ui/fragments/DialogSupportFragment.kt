/*
 * Shows an alert dialog as a retained fragment whose texts, button callbacks, cancel rules and
 * optional view live in plain fields. showDialog passes everything to newInstance, which fills
 * those fields on a new instance, and show attaches it to the given FragmentManager, returning
 * false instead of throwing when that fails. When the framework asks for the dialog,
 * onCreateDialog builds it from getDefaultDialogBuilder. Once the dialog is shown, each button's
 * click handling is replaced so the callback runs first and the fragment is then dismissed unless
 * that button's flag is false.
 */
package com.dortedex.lib.ui.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dortedex.lib.log.AxisLog

internal class DialogSupportFragment : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var positiveButtonLabel: String? = null
    private var negativeButtonLabel: String? = null
    private var neutralButtonLabel: String? = null

    private var positiveCallback: DialogInterface.OnClickListener? = null
    private var negativeCallback: DialogInterface.OnClickListener? = null
    private var neutralCallback: DialogInterface.OnClickListener? = null

    /**
     * These false defaults apply only to instances not filled by newInstance, since showDialog
     * defaults both cancel options to true.
     */
    private var cancelOnTouchOutside: Boolean = false
    private var cancelOnBack: Boolean = false

    /**
     * These flags have three states, but only an explicit false keeps the dialog open after a
     * click, because the handlers test != false; true and null both dismiss.
     */
    private var dismissOnPositiveClick: Boolean? = true
    private var dismissOnNegativeClick: Boolean? = true
    private var dismissOnNeutralClick: Boolean? = true

    private var customView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return getDefaultDialogBuilder().create().apply {

            // cancelOnTouchOutside goes straight to the dialog, while cancelOnBack is assigned
            // through isCancelable, which inside this block refers to the fragment's property.
            setCanceledOnTouchOutside(cancelOnTouchOutside)
            isCancelable = cancelOnBack

            // Button views can be looked up only once the dialog is shown, so the handlers are
            // attached here; setting a listener directly on a button replaces the AlertDialog
            // handling that would run the builder callback and then close the dialog by itself.
            setOnShowListener { dialogInterface ->
                val alert = dialogInterface as AlertDialog
                alert.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                    positiveCallback?.onClick(dialogInterface, AlertDialog.BUTTON_POSITIVE)
                    // Example: with dismissOnPositiveClick = null the callback runs and the
                    // fragment is still dismissed; with false it stays showing.
                    if (dismissOnPositiveClick != false) {
                        // Dismissing the fragment rather than only the dialog also removes the
                        // fragment from its FragmentManager, so the retained instance does not
                        // bring the dialog back later.
                        this@DialogSupportFragment.dismiss()
                    }
                }
                // The same rule as the positive button, using the negative callback and flag.
                alert.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
                    negativeCallback?.onClick(dialogInterface, AlertDialog.BUTTON_NEGATIVE)
                    if (dismissOnNegativeClick != false) {
                        this@DialogSupportFragment.dismiss()
                    }
                }

                // The same rule again, using the neutral callback and flag.
                alert.getButton(AlertDialog.BUTTON_NEUTRAL)?.setOnClickListener {
                    neutralCallback?.onClick(dialogInterface, AlertDialog.BUTTON_NEUTRAL)
                    if (dismissOnNeutralClick != false) {
                        this@DialogSupportFragment.dismiss()
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        // Clearing the dismiss message means that a dialog dismissed while the view is torn down
        // does not notify the fragment's dismiss listener, so the retained instance is not removed
        // as if the user had closed it.
        dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getDefaultDialogBuilder(): AlertDialog.Builder {
        // A null label leaves that button out of the visible dialog. The callbacks given here are
        // superseded by the listeners set in onCreateDialog.
        return AlertDialog
            .Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setView(customView)
            .setPositiveButton(positiveButtonLabel, positiveCallback)
            .setNegativeButton(negativeButtonLabel, negativeCallback)
            .setNeutralButton(neutralButtonLabel, neutralCallback)
    }

    companion object {
        /**
         * Returns show's Boolean, so callers learn whether the fragment was committed. newInstance
         * takes these arguments by position in a different order, so any change to either list
         * must keep them aligned.
         */
        fun showDialog(
            title: String? = null,
            message: String? = null,
            positiveButtonLabel: String? = null,
            negativeButtonLabel: String? = null,
            neutralButtonLabel: String? = null,
            tag: String,
            fragmentManager: FragmentManager,
            cancelOnTouchOutside: Boolean = true,
            cancelOnBack: Boolean = true,
            positiveCallback: DialogInterface.OnClickListener? = null,
            negativeCallback: DialogInterface.OnClickListener? = null,
            neutralCallback: DialogInterface.OnClickListener? = null,
            dismissOnPositiveClick: Boolean? = true,
            dismissOnNegativeClick: Boolean? = true,
            dismissOnNeutralClick: Boolean? = true,
            customView: View? = null
        )
                = show(
            newInstance(
                title, message,
                positiveButtonLabel, negativeButtonLabel, neutralButtonLabel,
                positiveCallback, negativeCallback, neutralCallback,
                cancelOnTouchOutside, cancelOnBack,
                dismissOnPositiveClick, dismissOnNegativeClick, dismissOnNeutralClick,
                customView
            ), fragmentManager, tag)

        /**
         * Shows the created dialog fragment
         *
         * @param dialog The dialog fragment to show
         * @param fragmentManager The fragment manager used for showing the dialog
         * @param tag Identifier of the dialog
         *
         * @return Whether dialog was shown or not
         */
        private fun show(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?): Boolean {
            // DialogFragment.show commits a fragment transaction, which throws
            // IllegalStateException once state has been saved; that case is logged and reported as
            // false rather than crashing.
            return try {
                dialog.show(fragmentManager, tag)
                true
            } catch (e: IllegalStateException) {
                AxisLog.e("Dialog couldn't be shown, activity was most likely destroyed", e)
                false
            }
        }

        /**
         * @param title Window title text.
         * @param message Window message text.
         * @param positiveButtonLabel Text for positive button
         * @param negativeButtonLabel Text for negative button
         * @param neutralButtonLabel Text for neutral button
         * @param positiveCallback OnClick for positive button
         * @param negativeCallback OnClick for negative button
         * @param neutralCallback OnClick for neutral button
         * @param cancelOnTouchOutside Defaults to `true`.
         * @param cancelOnBack Defaults to `true`.
         * @param dismissOnPositiveClick Defaults to `true`, allows the dialog to be dismissed.
         * @param customView optional custom view to display in dialog.
         */
        private fun newInstance(title: String?,
                message: String?,
                positiveButtonLabel: String?,
                negativeButtonLabel: String?,
                neutralButtonLabel: String?,
                positiveCallback: DialogInterface.OnClickListener?,
                negativeCallback: DialogInterface.OnClickListener?,
                neutralCallback: DialogInterface.OnClickListener?,
                cancelOnTouchOutside: Boolean,
                cancelOnBack: Boolean,
                dismissOnPositiveClick: Boolean?,
                dismissOnNegativeClick: Boolean?,
                dismissOnNeutralClick: Boolean?,
                customView: View?): DialogSupportFragment {

            // All settings are plain fields assigned before show, and onCreateDialog reads them
            // from there. The instance is retained so the fields survive configuration changes.
            return DialogSupportFragment().apply {
                this.title = title
                this.message = message
                this.positiveButtonLabel = positiveButtonLabel
                this.negativeButtonLabel = negativeButtonLabel
                this.neutralButtonLabel = neutralButtonLabel

                this.positiveCallback = positiveCallback
                this.negativeCallback = negativeCallback
                this.neutralCallback = neutralCallback

                this.cancelOnTouchOutside = cancelOnTouchOutside
                this.cancelOnBack = cancelOnBack

                this.dismissOnPositiveClick = dismissOnPositiveClick
                this.dismissOnNegativeClick = dismissOnNegativeClick
                this.dismissOnNeutralClick = dismissOnNeutralClick

                this.customView = customView

                // The suppression covers retainInstance being deprecated.
                @Suppress("DEPRECATION")
                retainInstance = true
            }

        }

    }
}
