/*
 * Extends the one-button dialog with a checkbox shown in the alert's custom view area.
 * onCreateDialog inflates the checkbox layout, wires the stored listener and text, then lets the
 * parent build the AlertDialog with title, message, button and cancel flags, and attaches the view
 * to it. The static showDialog and newInstance fill the parent's fields plus the two checkbox
 * fields, and the checkbox state reaches callers only through the listener.
 */
package com.dortedex.lib.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.dortedex.lib.ui.R;

public class OkDialogWithCheckboxSupportFragment extends OkDialogSupportFragment {

    private CompoundButton.OnCheckedChangeListener checkBoxCallback;
    private String checkBoxDialogText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the dialog adopts the view through setView below.
        final View checkBoxView = View.inflate(getActivity(), R.layout.checkbox, null);
        final CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
        // A null checkBoxCallback leaves the box toggling with no listener notified.
        checkBox.setOnCheckedChangeListener(checkBoxCallback);
        checkBox.setText(checkBoxDialogText);
        // The cast holds because the parent's onCreateDialog returns the AlertDialog built from
        // its builder.
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        dialog.setView(checkBoxView);

        return dialog;
    }

    /**
     * A refused transaction returns false here without logging. Only this overload creates a
     * checkbox dialog; the parent's shorter overloads, called through this class, still build a
     * plain OkDialogSupportFragment.
     */
    public static boolean showDialog(String title, String message, String label, String checkBoxDialogText, String tag,
                                     FragmentManager fragmentManager, boolean cancelOnTouchOutside, boolean cancelOnBack,
                                     DialogInterface.OnClickListener dismissCallback, CompoundButton.OnCheckedChangeListener
                                             checkBoxCallback) {
        final OkDialogWithCheckboxSupportFragment dialog = OkDialogWithCheckboxSupportFragment.newInstance(title, message, label, checkBoxDialogText, dismissCallback, checkBoxCallback, cancelOnTouchOutside, cancelOnBack);
        try {
            dialog.show(fragmentManager, tag);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private static OkDialogWithCheckboxSupportFragment newInstance(String title, String message, String label, String checkBoxDialogText,
                                                                   DialogInterface.OnClickListener dismissCallback, CompoundButton
                                                                           .OnCheckedChangeListener checkBoxCallback, boolean
                                                                           cancelOnTouchOutside, boolean cancelOnBack) {
        final OkDialogWithCheckboxSupportFragment fragment = new OkDialogWithCheckboxSupportFragment();
        // Retained for the same reason as the parent: the checkbox text and listener live only in
        // these fields.
        fragment.setRetainInstance(true);
        fragment.title = title;
        fragment.message = message;
        fragment.label = label;
        fragment.dismissCallback = dismissCallback;
        fragment.checkBoxCallback = checkBoxCallback;
        fragment.checkBoxDialogText = checkBoxDialogText;
        fragment.cancelOnTouchOutside = cancelOnTouchOutside;
        fragment.cancelOnBack = cancelOnBack;
        return fragment;
    }

}
