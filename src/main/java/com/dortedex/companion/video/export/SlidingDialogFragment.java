/*
 * Base for dialogs that slide in from the bottom edge, configured entirely through an arguments
 * Bundle. ArgumentsBuilder writes a theme, a dimming flag and an animation flag. onCreate applies
 * the theme before the dialog exists, and onCreateDialog reads the flags to set up the window.
 * Subclasses extend the builder so their own keys sit in the same Bundle.
 */
package com.dortedex.companion.video.export;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.dortedex.companion.R;

public abstract class SlidingDialogFragment extends DialogFragment {

    private static final String BUNDLE_TAG_THEME = "theme";
    private static final String BUNDLE_TAG_FORCE_BACKGROUND_DIMMING = "forceBackgroundDimming";
    private static final String BUNDLE_TAG_USE_WINDOW_ANIMATIONS_FROM_STYLE
            = "useWindowAnimationsFromStyle";

    public SlidingDialogFragment() {
        // Default arguments mean the getArguments reads below find every key even when no other
        // bundle is supplied.
        Bundle arguments = new ArgumentsBuilder().build();
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the standard dialog frame. The theme resource comes from the
        // arguments and is AppBaseTheme by default.
        setStyle(STYLE_NO_FRAME, getArguments().getInt(BUNDLE_TAG_THEME));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom edge and sizes its height to its content.
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        boolean addDimming = getArguments().getBoolean(BUNDLE_TAG_FORCE_BACKGROUND_DIMMING);
        // Dimming is added, at a dimAmount of 0.6, only when the flag is set. When it is false,
        // the window keeps whatever dimming the theme gives.
        if (addDimming) {
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = 0.6f;

        }
        // This flag is false by default, so the sliding animation style replaces any window
        // animation from the theme.
        if (!getArguments().getBoolean(BUNDLE_TAG_USE_WINDOW_ANIMATIONS_FROM_STYLE)) {
            window.setWindowAnimations(R.style.SlidingDialogWindowAnimationStyle);
        }

        return dialog;
    }

    public static class ArgumentsBuilder {

        private int theme = R.style.AppBaseTheme;
        private boolean backgroundDimEnabled = true;
        private boolean useWindowAnimationsFromStyle = false;

        public ArgumentsBuilder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public ArgumentsBuilder forceBackgroundDimming(boolean enable) {
            backgroundDimEnabled = enable;
            return this;
        }

        public ArgumentsBuilder useWindowAnimationsFromStyle(boolean useAnimationsFromStyle) {
            useWindowAnimationsFromStyle = useAnimationsFromStyle;
            return this;
        }

        public Bundle build() {
            Bundle arguments = new Bundle();
            arguments.putInt(BUNDLE_TAG_THEME, theme);
            arguments.putBoolean(BUNDLE_TAG_FORCE_BACKGROUND_DIMMING, backgroundDimEnabled);
            arguments.putBoolean(BUNDLE_TAG_USE_WINDOW_ANIMATIONS_FROM_STYLE, useWindowAnimationsFromStyle);
            return arguments;
        }
    }
}
