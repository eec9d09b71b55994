/*
 * Shows the notification settings screen as a full-screen dialog built with Compose. onCreateView
 * takes the subscription manager from a holder shared with the activity and builds a view model
 * around it through a custom factory. It then starts fetching subscriptions and hosts the screen,
 * passing dismiss() as the close callback. onCreate sets the dialog style before any view is made.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.usersettings.notifications.UserNotificationSettingsScreen
import com.dortedex.lib.analytics.AnalyticsDialogFragment

class UserNotificationSettingsFragment : AnalyticsDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Use activity scope for access to data outside this fragment.
        val sharedVM: UserSettingsSharedDataHolder = activity?.run {
            ViewModelProvider(this).get(UserSettingsSharedDataHolder::class.java)
        } ?: ViewModelProvider(this).get(UserSettingsSharedDataHolder::class.java)

        val subscriptionManager = sharedVM.subscriptionManager
        // The factory ignores modelClass and always builds UserNotificationSettingsViewModel, so
        // it may only be used to request that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                UserNotificationSettingsViewModel(subscriptionManager) as T
        }
        val viewModel: UserNotificationSettingsViewModel = ViewModelProvider(this, factory).get(UserNotificationSettingsViewModel::class.java)
        // Runs each time the view is created, so every new view starts another fetch on the view
        // model.
        viewModel.fetchSubscriptions()

        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme {
                // The lambda closes this dialog when the screen asks to leave.
                UserNotificationSettingsScreen(viewModel) { dismiss() }
            }
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the style and the no-action-bar Material
        // theme take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar)
    }
}
