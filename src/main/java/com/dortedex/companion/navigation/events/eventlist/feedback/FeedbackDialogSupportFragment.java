/*
 * Shows a modal star-rating dialog and reports the chosen rating back to a listener. showDialog
 * builds the fragment through newInstance, which stores the texts and listener in plain fields,
 * and then shows it through the FragmentManager. onCreateDialog wraps an inflated RatingBar in an
 * AlertDialog with submit and dismiss buttons. onStart then looks up the submit button so that
 * rating changes can enable it only above zero stars. Submitting stores the whole-star rating
 * before dismissing, and onDismiss passes committedRating to the listener, so closing without
 * submitting reports RATING_NOT_SET.
 */
package com.dortedex.companion.navigation.events.eventlist.feedback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dortedex.companion.R;
import com.dortedex.lib.log.AxisLog;

public class FeedbackDialogSupportFragment extends DialogFragment {
    /**
     * Callback that receives the truncated star count, or -1 when the dialog closed without a
     * submit.
     */
    public interface FeedbackDialogResultListener {
        void onDismissed(final int rating);
    }
    /**
     * Sentinel for "no rating submitted"; it is the starting value of committedRating and what the
     * listener gets after a plain dismiss.
     */
    public final int RATING_NOT_SET = -1;
    private RatingBar ratingBar;
    private String title;
    private String message;
    private String submitButtonLabel;
    private String dismissButtonLabel;
    /**
     * Set only in newInstance and invoked from onDismiss, so a fragment built any other way has no
     * listener.
     */
    private FeedbackDialogResultListener resultListener;
    /**
     * Stays null until onStart finds the positive button; updateSubmitButtonState checks for null
     * because the rating listener can fire before that.
     */
    private Button submitButton;
    // The rating the user has committed when this dialog was closed
    private int committedRating = RATING_NOT_SET;

    private final DialogInterface.OnClickListener defaultDismissCallback = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dismiss();
        }
    };

    /**
     * Truncates the float rating, so 3.5 stars becomes 3, and stores it before dismiss() so that
     * onDismiss reports it.
     */
    private final DialogInterface.OnClickListener internalSubmitCallback = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            committedRating = (int) ratingBar.getRating();
            dismiss();
        }
    };

    /**
     * Re-evaluates the submit button's enabled state after every rating change.
     */
    private final RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
            updateSubmitButtonState();
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog attaches it through setView; the lint
        // suppression covers the null root.
        @SuppressLint("InflateParams") final View view = View.inflate(getActivity(), R.layout.ratingbar, null);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(ratingBarChangeListener);
        ratingBar.setBackgroundColor(getResources().getColor(R.color.dialog_background, null));

        // Only layers 1 and 2 of the progress drawable take the star colour, and SRC_ATOP keeps
        // each layer's shape while replacing its colour; layer 0 is left as is.
        final LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        progressDrawable.getDrawable(1).setColorFilter(getResources().getColor(R.color.rating_dialog_star_color, null), PorterDuff.Mode.SRC_ATOP);
        progressDrawable.getDrawable(2).setColorFilter(getResources().getColor(R.color.rating_dialog_star_color, null), PorterDuff.Mode.SRC_ATOP);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(submitButtonLabel, internalSubmitCallback)
                .setNegativeButton(dismissButtonLabel, defaultDismissCallback)
                .setView(view).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog buttons can only be fetched once the dialog exists and is starting, which is
        // why the lookup happens here and not in onCreateDialog; getDialog can return null if the
        // fragment shows no dialog.
        final AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null) {
            submitButton = dialog.getButton(Dialog.BUTTON_POSITIVE);

            Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.rating_dialog_dismiss_text_color, null));
            // Sets the initial state, with submit disabled while the bar still shows zero stars.
            updateSubmitButtonState();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        resultListener.onDismissed(committedRating);
    }

    /**
     * Returns false when the fragment could not be shown, in which case the listener is never
     * called.
     */
    public static boolean showDialog(final String title,
                                     final String message,
                                     final String submitButtonLabel,
                                     final String dismissButtonLabel,
                                     final String tag,
                                     final FragmentManager fragmentManager,
                                     final FeedbackDialogResultListener resultListener) {
        final FeedbackDialogSupportFragment dialogFragment = newInstance(
                title, message, submitButtonLabel, dismissButtonLabel, resultListener);
        return show(dialogFragment, fragmentManager, tag);
    }

    private void updateSubmitButtonState() {
        if (submitButton != null) {
            // A rating of exactly 0 disables submit, and any positive value enables it.
            final boolean enableButton = ratingBar.getRating() > 0f;
            submitButton.setEnabled(enableButton);
        }
    }

    private static boolean show(@NonNull final DialogFragment dialogFragment,
                                 @NonNull final FragmentManager fragmentManager,
                                 @NonNull final String tag) {
        // DialogFragment.show throws IllegalStateException when the host can no longer take
        // fragment transactions; it is logged and turned into a false return instead of crashing.
        try {
            dialogFragment.show(fragmentManager, tag);
            return true;
        } catch (final IllegalStateException e) {
            AxisLog.e("Dialog couldn't be shown, activity was most likely destroyed", e);
        }
        return false;
    }

    private static FeedbackDialogSupportFragment newInstance(final String title,
                                                      final String message,
                                                      final String submitButtonLabel,
                                                      final String dismissButtonLabel,
                                                      final FeedbackDialogResultListener resultListener) {
        final FeedbackDialogSupportFragment f = new FeedbackDialogSupportFragment();
        // Retaining the instance keeps these plain fields across configuration changes, since they
        // are not saved in an arguments bundle.
        f.setRetainInstance(true);
        f.title = title;
        f.message = message;
        f.submitButtonLabel = submitButtonLabel;
        f.dismissButtonLabel = dismissButtonLabel;
        f.resultListener = resultListener;
        return f;
    }
}
