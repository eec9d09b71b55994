/*
 * Turns a dialog description into a call to one of several dialog fragments. The current
 * showDialog first resolves the title and message from resource ids and optional format arguments
 * and logs them with the tag. It then picks a fragment by the kind of button actions and, for one-
 * and two-button dialogs, by the optional extra (checkbox or input field). Each caller-supplied
 * action is wrapped in a two-parameter listener that ignores its arguments it doesn't need and
 * does nothing when the action is null. A deprecated overload does the same for the DialogDataOld
 * family declared here, choosing the fragment by concrete subclass, and the getString extension at
 * the end handles nullable ids and argument lists.
 */
package com.dortedex.lib.ui.fragments

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.dortedex.lib.log.AxisLog

/**
 * Holds no state; each call builds its strings from the given Context and hands them straight to a
 * fragment's showDialog together with the caller's FragmentManager and tag.
 */
object DialogManager {
    fun showDialog(
        context: Context,
        fragmentManager: FragmentManager,
        tag: String,
        data: DialogData,
        customView: View? = null
    ) {
        // Resolved once up front and shared by every branch below; button labels and checkbox
        // texts are resolved later, inside each branch, only for the fragment actually shown.
        val title = context.getString(data.titleRes, data.titleArgs)
        val message = context.getString(data.messageRes, data.messageArgs)

        // Logging happens before dispatch, so a call that throws below or matches the empty Button
        // branch still writes this line; a null title or message appears as the text null inside
        // the quotes.
        AxisLog.d("Showing dialog with title: \"$title\", message: \"$message\", and tag: \"$tag\"")
        // Bound to a local so the inner when blocks can smart-cast it to Checkbox or InputField;
        // the actions are bound the same way in the outer when subject.
        val extra = data.extra
        when (val actions = data.actions) {
            is DialogData.Action.OneButton -> {
                // Only Checkbox changes the one-button fragment; an InputField throws, and any
                // other extra, including none, falls to the plain OK dialog.
                when (extra) {
                    is DialogData.Extras.Checkbox -> {
                        // The first listener ignores both its arguments and runs dismissAction,
                        // with ?: run {} turning a missing action into Unit so the listener always
                        // completes. The second takes the checkbox state as its second argument
                        // and forwards it to checkboxAction.
                        OkDialogWithCheckboxSupportFragment.showDialog(
                            title,
                            message,
                            context.getString(actions.labelRes),
                            context.getString(extra.checkboxDialogTextRes),
                            tag,
                            fragmentManager,
                            data.cancelOnTouchOutside,
                            data.cancelOnBack,
                            { _, _ -> actions.dismissAction?.invoke() ?: run {} },
                            { _, isChecked -> extra.checkboxAction?.invoke(isChecked) ?: run {} }
                        )
                    }
                    is DialogData.Extras.InputField -> throw IllegalArgumentException("One button with input field not supported")
                    else -> {
                        // customView is not passed here or in any other one- or two-button branch;
                        // only the Buttons branch forwards it.
                        OkDialogSupportFragment.showDialog(
                            title,
                            message,
                            context.getString(actions.labelRes),
                            tag,
                            fragmentManager,
                            data.cancelOnTouchOutside,
                            data.cancelOnBack,
                            { _, _ -> actions.dismissAction?.invoke() ?: run {} }
                        )
                    }
                }
            }
            is DialogData.Action.TwoButton -> {
                // Same choice as the one-button case, except that an InputField extra is supported
                // here through its own fragment.
                when (extra) {
                    is DialogData.Extras.Checkbox -> {
                        TwoButtonsDialogWithCheckboxSupportFragment.showDialog(
                            title,
                            message,
                            context.getString(actions.positiveLabelRes),
                            context.getString(actions.negativeLabelRes),
                            context.getString(extra.checkboxDialogTextRes),
                            tag,
                            fragmentManager,
                            data.cancelOnTouchOutside,
                            data.cancelOnBack,
                            { _, _ -> actions.positiveAction?.invoke() ?: run {} },
                            { _, _ -> actions.negativeAction?.invoke() ?: run {} },
                            { _, isChecked -> extra.checkboxAction?.invoke(isChecked) ?: run {} }
                        )
                    }
                    is DialogData.Extras.InputField -> {
                        // The positive button reports the entered text through
                        // inputTextPositiveCallback taken from the extra, so
                        // actions.positiveAction is not used on this path. The hint is resolved
                        // only when hintRes is set; otherwise null is passed.
                        TwoButtonsDialogWithInputFieldSupportFragment.showDialog(
                            title = title,
                            message = message,
                            positiveButtonLabel = context.getString(actions.positiveLabelRes),
                            negativeButtonLabel = context.getString(actions.negativeLabelRes),
                            tag = tag,
                            fragmentManager = fragmentManager,
                            cancelOnTouchOutside = data.cancelOnTouchOutside,
                            cancelOnBack = data.cancelOnBack,
                            inputTextPositiveCallback = extra.inputTextPositiveCallback,
                            negativeCallback = { _, _ -> actions.negativeAction?.invoke() ?: run {} },
                            defaultText = extra.defaultText,
                            inputType = extra.inputType,
                            hint = extra.hintRes?.let { context.getString(it) }
                        )
                    }
                    else -> {
                        // Plain two-button dialog, used when there is no extra or the extra is
                        // neither Checkbox nor InputField.
                        TwoButtonsDialogSupportFragment.showDialog(
                            title,
                            message,
                            context.getString(actions.positiveLabelRes),
                            context.getString(actions.negativeLabelRes),
                            tag,
                            fragmentManager,
                            data.cancelOnTouchOutside,
                            data.cancelOnBack,
                            { _, _ -> actions.positiveAction?.invoke() ?: run {} },
                            { _, _ -> actions.negativeAction?.invoke() ?: run {} }
                        )
                    }
                }
            }
            is DialogData.Action.Buttons -> {
                // Each of up to three buttons is optional: for an absent button its label and
                // dismissOnClick flag are passed as null and its listener does nothing, e.g.
                // positiveButton = null gives positiveButtonLabel = null and
                // dismissOnPositiveClick = null. The extra is ignored in this branch.
                DialogSupportFragment.showDialog(
                    title = title,
                    message = message,
                    positiveButtonLabel = actions.positiveButton?.labelRes?.let { context.getString(it) },
                    negativeButtonLabel = actions.negativeButton?.labelRes?.let { context.getString(it) },
                    neutralButtonLabel = actions.neutralButton?.labelRes?.let { context.getString(it) },
                    tag = tag,
                    fragmentManager = fragmentManager,
                    cancelOnTouchOutside = data.cancelOnTouchOutside,
                    cancelOnBack = data.cancelOnBack,
                    positiveCallback = { _, _ -> actions.positiveButton?.action?.invoke() ?: run {} },
                    negativeCallback = { _, _ -> actions.negativeButton?.action?.invoke() ?: run {} },
                    neutralCallback = { _, _ -> actions.neutralButton?.action?.invoke() ?: run {} },
                    dismissOnPositiveClick = actions.positiveButton?.dismissOnClick,
                    dismissOnNegativeClick = actions.negativeButton?.dismissOnClick,
                    dismissOnNeutralClick = actions.neutralButton?.dismissOnClick,
                    customView = customView
                )
            }
            is DialogData.Action.Buttons.Button -> {}
        }
    }

    /**
     * Legacy entry point kept for callers still building DialogDataOld. Unlike the DialogData
     * path, most variants here always pass true for cancellable and cancelOnTouchOutside. Only
     * OkDialogDataOld and TwoButtonWithInputTextFieldDialogDataOld forward their own cancelOnTouchOutside.
     */
    @Deprecated("Use showDialog with DialogData instead")
    fun showDialog(context: Context, fragmentManager: FragmentManager, tag: String, data: DialogDataOld) {
        // Here titleRes and messageRes are Int?, so the extension at the bottom resolves them; a
        // null id yields a null title or message rather than a lookup error.
        val title = context.getString(data.titleRes, data.titleArgs)
        val message = context.getString(data.messageRes, data.messageArgs)

        AxisLog.d("Showing dialog with title: \"$title\", message: \"$message\", and tag: \"$tag\"")
        // The legacy classes are separate final data classes, so at most one branch matches. A
        // plain DialogDataOld or any other subclass reaches else, which shows an OK dialog with a
        // null label and leaves the remaining parameters to the fragment's own defaults.
        when(data) {
            is OkCheckboxDialogDataOld -> OkDialogWithCheckboxSupportFragment.showDialog(
                title,
                message,
                context.getString(data.labelRes),
                context.getString(data.checkboxDialogTextRes),
                tag,
                fragmentManager,
                true,
                true,
                { _, _ -> data.dismissAction?.invoke() ?: run {} },
                { _, isChecked -> data.checkboxAction?.invoke(isChecked) ?: run {} }
            )
            is OkDialogDataOld -> OkDialogSupportFragment.showDialog(
                title,
                message,
                context.getString(data.labelRes),
                tag,
                fragmentManager,
                data.cancelOnTouchOutside,
                true,
                { _, _ -> data.okAction?.invoke() ?: run {} }
            )
            is TwoButtonDialogDataOld -> TwoButtonsDialogSupportFragment.showDialog(
                title,
                message,
                context.getString(data.positiveLabelRes),
                context.getString(data.negativeLabelRes),
                tag,
                fragmentManager,
                true,
                true,
                { _, _ -> data.positiveAction?.invoke() ?: run {} },
                { _, _ -> data.negativeAction?.invoke() ?: run {} }
            )
            is TwoButtonWithCheckboxDialogDataOld -> TwoButtonsDialogWithCheckboxSupportFragment.showDialog(
                title,
                message,
                context.getString(data.positiveLabelRes),
                context.getString(data.negativeLabelRes),
                context.getString(data.checkboxDialogTextRes),
                tag,
                fragmentManager,
                true,
                true,
                { _, _ -> data.positiveAction?.invoke() ?: run {} },
                { _, _ -> data.negativeAction?.invoke() ?: run {} },
                { _, isChecked -> data.checkboxAction?.invoke(isChecked) ?: run {} }
            )
            is TwoButtonWithInputTextFieldDialogDataOld -> TwoButtonsDialogWithInputFieldSupportFragment.showDialog(
                title = title,
                message = message,
                positiveButtonLabel = context.getString(data.positiveLabelRes),
                negativeButtonLabel = context.getString(data.negativeLabelRes),
                tag = tag,
                fragmentManager = fragmentManager,
                cancelOnTouchOutside = data.cancelOnTouchOutside,
                cancelOnBack = true,
                inputTextPositiveCallback = data.inputTextPositiveCallback,
                negativeCallback = { _, _ -> data.negativeAction?.invoke() ?: run {} },
                defaultText = data.defaultText,
                inputType = data.inputType,
                hint = data.hintRes?.let { context.getString(it) }
            )
            else -> OkDialogSupportFragment.showDialog(
                title,
                message,
                null,
                tag,
                fragmentManager
            )
        }
    }

    /**
     * Base of the legacy family, carrying only the text fields that both showDialog overloads
     * resolve and log. It is open so the subclasses can override its properties while passing the
     * same values up to this constructor.
     */
    @Deprecated("Use DialogData instead")
    open class DialogDataOld(
        @StringRes open val titleRes: Int? = null,
        @StringRes open val messageRes: Int? = null,
        open val titleArgs: List<String>? = null,
        open val messageArgs: List<String>? = null
    )

    @Deprecated("Use DialogData instead")
    data class OkCheckboxDialogDataOld @JvmOverloads constructor(
        @StringRes override val titleRes: Int? = null,
        @StringRes override val messageRes: Int? = null,
        @StringRes val labelRes: Int,
        @StringRes val checkboxDialogTextRes: Int,
        val dismissAction: (() -> Unit)? = null,
        val checkboxAction: ((Boolean) -> Unit)? = null,
        override val titleArgs: List<String>? = null,
        override val messageArgs: List<String>? = null
    ) : DialogDataOld(
        titleRes = titleRes,
        messageRes = messageRes,
        titleArgs = titleArgs,
        messageArgs = messageArgs
    )

    /**
     * One of two legacy variants whose cancelOnTouchOutside reaches the fragment; it defaults to
     * true.
     */
    @Deprecated("Use DialogData instead")
    data class OkDialogDataOld @JvmOverloads constructor(
        @StringRes override val titleRes: Int? = null,
        @StringRes override val messageRes: Int? = null,
        @StringRes val labelRes: Int,
        val okAction: (() -> Unit)? = null,
        val cancelOnTouchOutside: Boolean = true,
        override val titleArgs: List<String>? = null,
        override val messageArgs: List<String>? = null
    ) : DialogDataOld(
        titleRes = titleRes,
        messageRes = messageRes,
        titleArgs = titleArgs,
        messageArgs = messageArgs
    )

    /**
     * Mapped to the plain two-button fragment; a null positiveAction or negativeAction still
     * yields a button whose click runs nothing.
     */
    @Deprecated("Use DialogData instead")
    data class TwoButtonDialogDataOld @JvmOverloads constructor(
        @StringRes override val titleRes: Int? = null,
        @StringRes override val messageRes: Int? = null,
        @StringRes val positiveLabelRes: Int,
        @StringRes val negativeLabelRes: Int,
        val positiveAction: (() -> Unit)? = null,
        val negativeAction: (() -> Unit)? = null,
        override val titleArgs: List<String>? = null,
        override val messageArgs: List<String>? = null
    ) : DialogDataOld(
        titleRes = titleRes,
        messageRes = messageRes,
        titleArgs = titleArgs,
        messageArgs = messageArgs
    )

    /**
     * Same as TwoButtonDialogDataOld plus a checkbox, whose state is passed to checkboxAction
     * whenever the fragment reports it; a null checkboxAction ignores those reports.
     */
    @Deprecated("Use DialogData instead")
    data class TwoButtonWithCheckboxDialogDataOld @JvmOverloads constructor(
        @StringRes override val titleRes: Int? = null,
        @StringRes override val messageRes: Int? = null,
        @StringRes val positiveLabelRes: Int,
        @StringRes val negativeLabelRes: Int,
        @StringRes val checkboxDialogTextRes: Int,
        val positiveAction: (() -> Unit)? = null,
        val negativeAction: (() -> Unit)? = null,
        val checkboxAction: ((Boolean) -> Unit)? = null,
        override val titleArgs: List<String>? = null,
        override val messageArgs: List<String>? = null
    ) : DialogDataOld(
        titleRes = titleRes,
        messageRes = messageRes,
        titleArgs = titleArgs,
        messageArgs = messageArgs
    )

    /**
     * inputTextPositiveCallback and cancelOnTouchOutside have no defaults. Because
     * cancelOnTouchOutside comes after defaulted parameters, Kotlin callers that want those
     * defaults must pass it by name.
     */
    @Deprecated("Use DialogData instead")
    data class TwoButtonWithInputTextFieldDialogDataOld @JvmOverloads constructor(
        @StringRes override val titleRes: Int? = null,
        @StringRes override val messageRes: Int? = null,
        @StringRes val positiveLabelRes: Int,
        @StringRes val negativeLabelRes: Int,
        val inputTextPositiveCallback: (String) -> Unit,
        val negativeAction: (() -> Unit)? = null,
        override val titleArgs: List<String>? = null,
        override val messageArgs: List<String>? = null,
        val cancelOnTouchOutside: Boolean,
        val defaultText: String? = null,
        val inputType: Int? = null,
        @StringRes val hintRes: Int? = null,
    ) : DialogDataOld(
        titleRes = titleRes,
        messageRes = messageRes,
        titleArgs = titleArgs,
        messageArgs = messageArgs
    )
}

/**
 * Returns null when resId is null, whatever args holds. With args present it formats through the
 * vararg overload, e.g. args = listOf("3") calls getString(res, "3"); with args null it calls
 * getString(res) unformatted. The elvis only catches null args, since the formatted call returns a
 * non-null String.
 */
fun Context.getString(resId: Int?, args: List<String>?): String? =
    resId?.let { res ->
        args?.let { arguments ->
            getString(res, *arguments.toTypedArray())
        } ?: getString(res)
    }
