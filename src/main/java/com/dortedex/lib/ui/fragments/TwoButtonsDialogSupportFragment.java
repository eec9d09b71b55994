/*
 * Shows a two-button alert dialog as a retained support DialogFragment and provides a builder and
 * commit helper that subclasses in the package reuse. The showDialog overloads fill a fresh
 * fragment through newInstance and pass it to show, which commits it and turns a refused
 * transaction into false. When the framework later calls onCreateDialog, getDefaultDialogBuilder
 * turns the stored fields into title, message and both buttons, and the cancel flags are applied
 * to the result. All state sits in fields, kept across configuration changes only because the
 * instance is retained.
 */
package com.dortedex.lib.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortedex.lib.log.AxisLog;

public class TwoButtonsDialogSupportFragment extends DialogFragment {

    protected String title;
    protected String message;
    protected String positiveButtonLabel;
    protected String negativeButtonLabel;
    protected DialogInterface.OnClickListener positiveCallback;
    protected DialogInterface.OnClickListener negativeCallback;
    /**
     * Fallback for whichever button has a null callback, so that button dismisses the fragment.
     */
    final DialogInterface.OnClickListener defaultDismissCallback = (dialog, which) -> dismiss();
    protected boolean cancelOnBack;
    protected boolean cancelOnTouchOutside;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = getDefaultDialogBuilder().create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Back cancelling is set on the fragment, which passes its own flag on to the dialog it
        // manages.
        setCancelable(cancelOnBack);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clearing the dismiss message keeps the dialog's teardown with the view from
            // dismissing this retained fragment, so after a configuration change a new dialog is
            // created for the same fragment.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public static boolean showDialog(String title, String message, String positiveButtonLabel, String negativeButtonLabel, String tag, FragmentManager
            fragmentManager, boolean cancelOnTouchOutside, boolean cancelOnBack, DialogInterface.OnClickListener
                                             positiveCallback, DialogInterface.OnClickListener negativeCallback) {
        final DialogFragment dialog = TwoButtonsDialogSupportFragment.newInstance(
                title,
                message,
                positiveButtonLabel,
                negativeButtonLabel,
                positiveCallback,
                negativeCallback,
                cancelOnTouchOutside,
                cancelOnBack
        );
        return show(dialog, fragmentManager, tag);
    }

    public static boolean showDialog(String title, String message, String positiveButtonLabel, String negativeButtonLabel, String tag, FragmentManager
            fragmentManager) {
        // Defaults: cancelable by outside touch and by back, and both buttons simply dismiss.
        return showDialog(title, message, positiveButtonLabel, negativeButtonLabel, tag, fragmentManager,
                true, true, null, null);
    }

    public static boolean showDialog(String message, String positiveButtonLabel, String negativeButtonLabel, String tag, FragmentManager fragmentManager) {
        // Same defaults with no title, for a message-only dialog.
        return showDialog(null, message, positiveButtonLabel, negativeButtonLabel, tag, fragmentManager,
                true, true, null, null);
    }

    /**
     * Each null callback is replaced independently, so one button can run custom code while the
     * other only dismisses; subclasses reach this builder through onCreateDialog.
     */
    AlertDialog.Builder getDefaultDialogBuilder() {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonLabel, positiveCallback == null ? defaultDismissCallback : positiveCallback)
                .setNegativeButton(negativeButtonLabel, negativeCallback == null ? defaultDismissCallback : negativeCallback);
    }

    /**
     * Accepts any DialogFragment so subclasses share the commit path. FragmentManager throws
     * IllegalStateException when a transaction is committed after the host saved its state; that
     * is caught, logged, and returned as false.
     */
    static boolean show(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        try {
            dialog.show(fragmentManager, tag);
            return true;
        } catch (IllegalStateException e) {
            AxisLog.e("Dialog couldn't be shown, activity was most likely destroyed", e);
            return false;
        }
    }

    private static TwoButtonsDialogSupportFragment newInstance(String title,
                                                               String message,
                                                               String positiveButtonLabel,
                                                               String negativeButtonLabel,
                                                               DialogInterface.OnClickListener positiveCallback,
                                                               DialogInterface.OnClickListener negativeCallback,
                                                               boolean cancelOnTouchOutside,
                                                               boolean cancelOnBack) {
        final TwoButtonsDialogSupportFragment fragment = new TwoButtonsDialogSupportFragment();
        // The retained instance is what carries these fields through configuration changes, since
        // nothing here is stored in arguments.
        fragment.setRetainInstance(true);
        fragment.title = title;
        fragment.message = message;
        fragment.positiveButtonLabel = positiveButtonLabel;
        fragment.negativeButtonLabel = negativeButtonLabel;
        fragment.positiveCallback = positiveCallback;
        fragment.negativeCallback = negativeCallback;
        fragment.cancelOnTouchOutside = cancelOnTouchOutside;
        fragment.cancelOnBack = cancelOnBack;
        return fragment;
    }

}
