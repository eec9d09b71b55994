package com.dortedex.companion.navigation.usersettings.theme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreen
import com.dortedex.lib.analytics.AnalyticsFragment

/**
 * Hosts the [ThemeSelectionScreen] composable and navigates back to the previous screen
 * when the user goes back.
 */
class ThemingFragment : AnalyticsFragment() {
    /**
     * Builds the Compose UI that renders the theme picker.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Prefer the activity-scoped ViewModel, falling back to this fragment's own
        val viewModel =
            activity?.let {
                // The activity-scoped instance is shared within that activity and outlives this
                // fragment; the fallback only runs when activity is null.
                ViewModelProvider(it)[ThemeViewModel::class.java]
            } ?: ViewModelProvider(this)[ThemeViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                // AppTheme wraps the picker so it uses the app's styling.
                AppTheme {
                    // Back pops this destination from the navigation stack.
                    ThemeSelectionScreen(
                        viewModel = viewModel,
                        onCloseClicked = {
                            findNavController().popBackStack()
                        },
                    )
                }
            }
        }
    }
}
