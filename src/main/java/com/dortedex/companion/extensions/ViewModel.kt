/*
 * Returns the given coroutine scope, or the ViewModel's own viewModelScope when it is null.
 */
package com.dortedex.companion.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope

fun ViewModel.getViewModelScope(coroutineScope: CoroutineScope?): CoroutineScope{
    return coroutineScope ?: viewModelScope
}
