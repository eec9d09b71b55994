/*
 * Adds a checkbox to the two-button dialog by placing a custom view beneath the parent's message.
 * onCreateDialog builds the checkbox first, then takes the AlertDialog the parent produced, which
 * already carries the builder fields and cancel flags, and installs the view. The shorter
 * showDialog overloads funnel into the full one, which fills every parent field plus the checkbox
 * label and listener through newInstance and reuses the parent's show for the commit and its
 * false-on-failure result.
 */
package com.dortedex.lib.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortedex.lib.ui.R;

public class TwoButtonsDialogWithCheckboxSupportFragment extends TwoButtonsDialogSupportFragment {

    private CompoundButton.OnCheckedChangeListener checkBoxCallback;
    private String checkBoxLabel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent view because setView below hands it to the dialog.
        final View checkBoxView = View.inflate(getActivity(), R.layout.checkbox, null);
        final CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
        // With a null checkBoxCallback the box toggles with nothing notified.
        checkBox.setOnCheckedChangeListener(checkBoxCallback);
        checkBox.setText(checkBoxLabel);
        // The cast holds because the parent returns the AlertDialog made by
        // getDefaultDialogBuilder, and setView still takes effect because the dialog has not been
        // shown yet.
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        dialog.setView(checkBoxView);

        return dialog;
    }

    public static boolean showDialog(String title, String message, String positiveButtonLabel,
                                     String negativeButtonLabel, String checkBoxLabel, String tag,
                                     FragmentManager fragmentManager,
                                     boolean cancelOnTouchOutside,
                                     boolean cancelOnBack,
                                     DialogInterface.OnClickListener positiveCallback,
                                     DialogInterface.OnClickListener negativeCallback,
                                     CompoundButton.OnCheckedChangeListener checkBoxCallback) {
        final DialogFragment dialog = newInstance(
                title,
                message,
                positiveButtonLabel,
                negativeButtonLabel,
                checkBoxLabel,
                positiveCallback,
                negativeCallback,
                checkBoxCallback,
                cancelOnTouchOutside,
                cancelOnBack
        );
        // Uses the parent's show, so a refused commit is logged and returns false just as in the
        // parent.
        return show(dialog, fragmentManager, tag);
    }

    public static boolean showDialog(String title, String message, String positiveButtonLabel, String negativeButtonLabel,
                                     String checkBoxLabel, String tag, FragmentManager fragmentManager) {
        // Defaults match the parent: cancelable by outside touch and back, both buttons dismiss,
        // and the checkbox has no listener.
        return showDialog(title, message, positiveButtonLabel, negativeButtonLabel, checkBoxLabel, tag,
                fragmentManager, true, true, null, null, null);
    }

    /**
     * Its parameters are five Strings and a FragmentManager, the same types as the parent's titled
     * overload, so calling that signature through this class reaches this message-only form, with
     * the fourth String used as the checkbox label.
     */
    public static boolean showDialog(String message, String positiveButtonLabel, String negativeButtonLabel,
                                     String checkBoxLabel, String tag, FragmentManager fragmentManager) {
        return showDialog(null, message, positiveButtonLabel, negativeButtonLabel, checkBoxLabel, tag,
                fragmentManager);
    }

    private static TwoButtonsDialogWithCheckboxSupportFragment newInstance(String title,
                                                                           String message,
                                                                           String positiveButtonLabel,
                                                                           String negativeButtonLabel,
                                                                           String checkBoxLabel,
                                                                           DialogInterface.OnClickListener positiveCallback,
                                                                           DialogInterface.OnClickListener negativeCallback,
                                                                           CompoundButton.OnCheckedChangeListener checkBoxCallback,
                                                                           boolean cancelOnTouchOutside,
                                                                           boolean cancelOnBack) {
        final TwoButtonsDialogWithCheckboxSupportFragment fragment = new TwoButtonsDialogWithCheckboxSupportFragment();
        // Retained like the parent, because the checkbox label and listener are held only in these
        // fields.
        fragment.setRetainInstance(true);
        fragment.title = title;
        fragment.message = message;
        fragment.positiveButtonLabel = positiveButtonLabel;
        fragment.negativeButtonLabel = negativeButtonLabel;
        fragment.checkBoxLabel = checkBoxLabel;
        fragment.positiveCallback = positiveCallback;
        fragment.negativeCallback = negativeCallback;
        fragment.checkBoxCallback = checkBoxCallback;
        fragment.cancelOnTouchOutside = cancelOnTouchOutside;
        fragment.cancelOnBack = cancelOnBack;
        return fragment;
    }

}
