package com.dortedex.companion.extensions

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the parent ViewModelStoreOwner.
 * If the parent is a (nested) ContextWrapper, loops through its chain of base contexts until
 * the parent ViewModelStoreOwner is found, or until there are no more base contexts.
 */
val View.viewModelStoreOwner: ViewModelStoreOwner?
    get() {
        var context: Context? = context
        while (context != null && context !is ViewModelStoreOwner) {
            // takeIf ends the walk when a wrapper returns itself as its base context, which would
            // otherwise loop forever.
            context = (context as? ContextWrapper)?.baseContext?.takeIf { it != context }
        }
        return context as? ViewModelStoreOwner
    }

/**
 * Returns the parent LifecycleOwner. For more information, see [viewModelStoreOwner].
 */
val View.lifeCycleOwner: LifecycleOwner?
    get() {
        var context: Context? = context
        while (context != null && context !is LifecycleOwner) {
            context = (context as? ContextWrapper)?.baseContext?.takeIf { it != context }
        }
        return context as? LifecycleOwner
    }

/**
 * Provides an instance of a [T] view model scoped to the parent of this view.
 */
inline fun <reified T> View.getViewViewModel(): T where T : ViewModel {

    val viewModelStoreOwner = this.viewModelStoreOwner

    // Throws IllegalStateException when no ViewModelStoreOwner is found along the context chain.
    return (viewModelStoreOwner?.let {
        ViewModelProvider(
            it
        ).get(T::class.java)
    }) ?: throw IllegalStateException("View model of type ${T::class.java.canonicalName} not found in viewModelStoreOwner: $viewModelStoreOwner")
}

/**
 * Set view visibility.
 */
@BindingAdapter(
    value = ["app:visibility", "app:defaultVisibility"],
    requireAll = true
)
/**
 * Both attributes must be bound for this adapter to run, and a null visibility falls back to
 * defaultVisibility.
 */
fun View.setVisibility(visibilityRes: Int?, defaultVisibility: Int) {
    this.visibility = visibilityRes ?: defaultVisibility
}
