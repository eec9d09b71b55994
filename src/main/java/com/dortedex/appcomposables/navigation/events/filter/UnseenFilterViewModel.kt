/*
 * Contract for a view model that toggles the unseen filter.
 */
package com.dortedex.appcomposables.navigation.events.filter

interface UnseenFilterViewModel {
    fun toggleUnseenFilter()
}
