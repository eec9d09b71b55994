/*
 * Fetches activity-scoped ViewModels, built either by a caller lambda when none is stored yet or
 * by the default factory.
 */
package com.dortedex.companion.extensions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T: ViewModel> FragmentActivity.createViewModel(crossinline creator : () -> T) = ViewModelProvider(this, object : ViewModelProvider.Factory {
    // The cast holds because get asks only for T.
    override fun <VM: ViewModel> create(modelClass: Class<VM>): VM = creator() as VM
}).get(T::class.java)

inline fun <reified T: ViewModel> FragmentActivity.getViewModel(): T = ViewModelProvider(this).get(T::class.java)
