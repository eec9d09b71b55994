/*
 * Builds an OrientationViewModel with a fixed category and starting orientation for
 * ViewModelProvider.
 */
package com.dortedex.companion.utilities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortedex.lib.analytics.events.Category

class OrientationViewModelFactory(
    val category: Category,
    val orientation: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only OrientationViewModel or one of its supertypes is accepted.
        if (!modelClass.isAssignableFrom(OrientationViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return OrientationViewModel(category, orientation) as T
    }
}
