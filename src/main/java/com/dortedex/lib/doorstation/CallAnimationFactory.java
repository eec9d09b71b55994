package com.dortedex.lib.doorstation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The call screen's button animations: implode shrinks a view to nothing, explode grows it back to
 * full size.
 */
final class CallAnimationFactory {

    private static final long DURATION_MILLIS = 200;

    private CallAnimationFactory() {
    }

    static ViewPropertyAnimator getImplodeAnimator(final View view) {
        return getImplodeAnimator(view, null);
    }

    static ViewPropertyAnimator getImplodeAnimator(final View view, final AnimatorListenerAdapter listener) {
        return view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION_MILLIS).setListener(listener);
    }

    static ViewPropertyAnimator getExplodeAnimator(final View view, final AnimatorListenerAdapter listener) {
        return view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MILLIS).setListener(listener);
    }
}
