/*
 * Sends installation indicator navigation events to the fragment's navigation controller.
 */
package com.dortedex.companion.navigation.live

suspend fun MultiviewFragment.collectNavigationEvents() {
    installationOngoingIndicatorViewModel.navigationEvent
        .collect(NavigationEventCollector(this))
}
