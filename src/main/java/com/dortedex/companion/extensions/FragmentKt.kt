/*
 * Fragment helpers that forward keyboard calls to the host activity, look up ViewModels in
 * activity scope first, and build a vertical list divider from a drawable resource.
 */
package com.dortedex.companion.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.dortedex.companion.R

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or no attached activity.
    view?.let { activity?.hideKeyboard(it) }
}

fun Fragment.showKeyboard() {
    view?.let { activity?.showKeyboard(it) }
}

inline fun <reified T : ViewModel> Fragment.getViewModel(): T {
    val model = activity?.let { ViewModelProvider(it).get(T::class.java) }
    // Falls back to fragment scope only when no activity is attached; otherwise the ViewModel is
    // shared with the activity and its other fragments.
    return model ?: ViewModelProvider(this).get(T::class.java)
}

inline fun <reified T: ViewModel> Fragment.createViewModel(crossinline creator : () -> T) = ViewModelProvider(this, object : ViewModelProvider.Factory {
    override fun <VM: ViewModel> create(modelClass: Class<VM>): VM = creator() as VM
}).get(T::class.java)

fun getListDivider(activity: Activity): DividerItemDecoration {
    val dividerItemDecoration =
        DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
    val drawable = ContextCompat.getDrawable(activity, R.drawable.list_divider)
    // The non-null assertion throws if getDrawable returns null.
    dividerItemDecoration.setDrawable(drawable!!)
    return dividerItemDecoration
}
