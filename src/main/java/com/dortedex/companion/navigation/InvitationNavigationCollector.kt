/*
 * Navigates the activity's navController to the user invitations dialog on every Unit emitted to
 * it.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.R

import kotlinx.coroutines.flow.FlowCollector

class InvitationNavigationCollector(private val activity: NavigationWrapperActivity) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.navController.navigate(R.id.navigation_user_invitations_dialog)
    }
}
