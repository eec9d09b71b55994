/*
 * Hides the activity's soft keyboard, even when no view has focus.
 */
package com.dortedex.companion.extensions

import android.app.Activity
import android.view.View

fun Activity.hideKeyboard() {
    hideKeyboard(currentFocus ?: View(this))
}
