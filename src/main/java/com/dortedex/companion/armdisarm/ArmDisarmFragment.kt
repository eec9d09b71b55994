/*
 * Shows the arm/disarm feature as a Compose screen themed by AppTheme, building an
 * ArmDisarmViewModel whose initial state comes from a shared ArmDisarmStateHolder.
 */
package com.dortedex.companion.armdisarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dortedex.appcomposables.armdisarm.ArmDisarmView
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.lib.analytics.AnalyticsFragment

/**
 * Fragment that contains the Arm/disarm feature
 */
class ArmDisarmFragment : AnalyticsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The lambda builds the view model, and its inner viewModel is the state holder, not this
        // ArmDisarmViewModel.
        val viewModel: ArmDisarmViewModel = createViewModel {

            // Scoping the holder to the activity when one is attached shares its state with other
            // fragments of that activity and keeps it when the fragment is recreated; without an
            // activity it falls back to fragment scope.
            val viewModel = activity?.let { ViewModelProvider(it).get(ArmDisarmStateHolder::class.java) }
                ?: ViewModelProvider(this).get(ArmDisarmStateHolder::class.java)

            val initialArmDisarmState = viewModel.armDisarmState.state
            ArmDisarmViewModel(
                state = initialArmDisarmState
            )
        }

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    ArmDisarmView(
                        viewModel = viewModel,
                        navController = findNavController()
                    )
                }
            }
        }
    }
}
