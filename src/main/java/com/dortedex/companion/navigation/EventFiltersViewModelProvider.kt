/*
 * Supplies a fresh EventFiltersViewModel each time it is invoked, acting as a factory function.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.events.edge.EventFiltersViewModel

object EventFiltersViewModelProvider : () -> EventFiltersViewModel {
    override fun invoke() = EventFiltersViewModel()
}
