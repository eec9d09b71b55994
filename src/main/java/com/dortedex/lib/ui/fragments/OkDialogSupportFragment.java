/*
 * Shows a one-button alert dialog as a retained support DialogFragment. Each showDialog overload
 * ends in the full one, which fills a new fragment through newInstance and then commits it,
 * reporting whether the fragment manager accepted it. When the framework later calls
 * onCreateDialog, the stored title, message, label, callback and cancel flags are turned into an
 * AlertDialog, so every field must be set before show is called.
 */
package com.dortedex.lib.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortedex.lib.log.AxisLog;

public class OkDialogSupportFragment extends DialogFragment {

    protected String title;
    protected String message;
    protected String label;
    protected DialogInterface.OnClickListener dismissCallback;
    /**
     * Used when no dismiss callback was given, so the button then dismisses the fragment itself.
     */
    protected final DialogInterface.OnClickListener defaultDismissCallback = (dialog, which) -> dismiss();
    protected boolean cancelOnTouchOutside;
    protected boolean cancelOnBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(label, dismissCallback == null ? defaultDismissCallback : dismissCallback);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Cancelability is set on the fragment rather than the dialog, because the fragment
        // applies its own cancelable flag to the dialog it manages.
        setCancelable(cancelOnBack);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clearing the dismiss message keeps the dialog's teardown with the view from
            // dismissing this retained fragment, so a configuration change recreates the dialog
            // instead of removing the fragment.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public static boolean showDialog(String title, String message, String label, String tag, FragmentManager
            fragmentManager, boolean cancelOnTouchOutside, boolean cancelOnBack, DialogInterface.OnClickListener
                                             dismissCallback) {
        final OkDialogSupportFragment dialog = OkDialogSupportFragment.newInstance(title, message, label,
                dismissCallback, cancelOnTouchOutside, cancelOnBack);
        // show commits a fragment transaction, which throws IllegalStateException once the host's
        // state has been saved; that case is logged and returned as false.
        try {
            dialog.show(fragmentManager, tag);
            return true;
        } catch (IllegalStateException e) {
            AxisLog.e("Dialog couldn't be shown, activity was most likely destroyed", e);
            return false;
        }
    }

    public static boolean showDialog(String title, String message, String label, String tag, FragmentManager
            fragmentManager, DialogInterface.OnClickListener dismissCallback) {
        // Defaults to cancelable by both outside touch and back.
        return OkDialogSupportFragment.showDialog(title, message, label, tag, fragmentManager, true, true, dismissCallback);
    }

    public static boolean showDialog(String title, String message, String label, String tag, FragmentManager
            fragmentManager) {
        return OkDialogSupportFragment.showDialog(title, message, label, tag, fragmentManager, null);
    }

    public static boolean showDialog(String message, String label, String tag, FragmentManager fragmentManager) {
        // Null title and null callback give a message-only dialog whose button just dismisses.
        return OkDialogSupportFragment.showDialog(null, message, label, tag, fragmentManager, null);
    }


    private static OkDialogSupportFragment newInstance(String title, String message, String label, DialogInterface.OnClickListener
            dismissCallback, boolean cancelOnTouchOutside, boolean cancelOnBack) {
        final OkDialogSupportFragment fragment = new OkDialogSupportFragment();
        // Retaining the instance is what carries these fields across a configuration change, since
        // none of them is written to fragment arguments or saved state.
        fragment.setRetainInstance(true);
        fragment.title = title;
        fragment.message = message;
        fragment.label = label;
        fragment.dismissCallback = dismissCallback;
        fragment.cancelOnTouchOutside = cancelOnTouchOutside;
        fragment.cancelOnBack = cancelOnBack;
        return fragment;
    }
}
