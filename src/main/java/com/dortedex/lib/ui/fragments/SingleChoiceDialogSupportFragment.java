/*
 * Shows an alert dialog with a single-choice list and one button, built in onCreateDialog from
 * fields that showDialog sets before showing. Picking a row only updates checkedItem. Pressing the
 * button passes that index to the callback in place of the button id.
 */
package com.dortedex.lib.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortedex.lib.log.AxisLog;

/**
 * Alert dialog with a single-choice list and one button. The button hands the chosen item's index
 * to the callback. Like {@link OkDialogSupportFragment}, its settings are plain fields kept by
 * retaining the instance.
 */
public class SingleChoiceDialogSupportFragment extends DialogFragment {

    protected String title;
    protected String message;
    protected CharSequence[] items;
    /**
     * Overwritten on each pick, so it holds the latest choice when the button is pressed and when
     * the dialog is rebuilt for the retained instance.
     */
    protected int checkedItem;
    protected String label;
    protected DialogInterface.OnClickListener choiceCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, (dialog, which) -> checkedItem = which)
                .setPositiveButton(label, (dialog, which) -> {
                    if (choiceCallback != null) {
                        // The index, not the button id, is passed as the second argument; with an
                        // initial value of -1 and no pick, the callback gets -1.
                        choiceCallback.onClick(dialog, checkedItem);
                    }
                });
        // An AlertDialog shows either a message or a list; the message is only set without items.
        if (message != null && (items == null || items.length == 0)) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clearing the dismiss message means the dialog going away with the view sends no
            // dismiss notice to the retained fragment.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public static boolean showDialog(String title, String message, CharSequence[] items, int checkedItem,
                                     String label, DialogInterface.OnClickListener choiceCallback,
                                     FragmentManager fragmentManager, String tag) {
        final SingleChoiceDialogSupportFragment dialog = new SingleChoiceDialogSupportFragment();
        dialog.setRetainInstance(true);
        dialog.title = title;
        dialog.message = message;
        dialog.items = items;
        dialog.checkedItem = checkedItem;
        dialog.label = label;
        dialog.choiceCallback = choiceCallback;
        // show throws IllegalStateException when the fragment manager can't take the transaction,
        // for instance after its state is saved; the caller then gets false and nothing is shown.
        try {
            dialog.show(fragmentManager, tag);
            return true;
        } catch (IllegalStateException e) {
            AxisLog.e("Dialog couldn't be shown, activity was most likely destroyed", e);
            return false;
        }
    }
}
