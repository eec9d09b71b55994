/*
 * Lists the more tab's actions: a diagnostics-and-usage toggle carrying its enabled flag, two
 * argument-free commands, and a nested set of navigation routes.
 */
package com.dortedex.appcomposables.navigation.moretab

sealed interface Action {
    class DiagnosticsAndUsageClicked(
        val enabled: Boolean,
    ) : Action

    object RevokeAccessToken : Action
    object ForceOfflineBanner : Action
    /**
     * Nesting routes under Route lets a handler match every navigation target with one type check.
     */
    sealed interface Route : Action {
        data object TestUi : Route
        data object ManageUsers : Route
        data object Theming : Route
        data object ReportAProblem : Route
        data object OnlineManual : Route
        data object Eula : Route
        data object SystemStatus : Route
        data object PrivacyPolicy : Route
        data object SoftwareLicenses : Route
        data object UserSettings : Route
    }
}
