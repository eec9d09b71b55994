/*
 * Shows the installation step where the organisation name is entered. It inflates the data-bound
 * layout and builds one text model seeded from the stored name. That model is handed to both the
 * name view model and the next button's view model, so the button sees what the user types. When
 * the button sends a name, the name is written back to the installation data and the app navigates
 * to device selection. The field shows or hides the keyboard as it gains or loses focus, and it
 * takes focus as soon as the view is built.
 */
package com.dortedex.companion.installation.site

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentInstallationSetOrganisationNameBinding
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.extensions.showKeyboard
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.launch

class SetOrganisationNameFragment : AnalyticsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding = DataBindingUtil.inflate<FragmentInstallationSetOrganisationNameBinding>(
            inflater,
            R.layout.fragment_installation_set_organisation_name,
            container,
            false
        )

        // A new model is built on every view creation, but ViewModelProvider calls the factories
        // only when no view model is stored yet, so reused view models keep the model they were
        // first given.
        val siteNameModel = TextInputModel(
            InstallationNavigationActivity.installationData.organisationName
        )

        dataBinding.organisationNameViewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        OrganisationNameViewModel(
                            siteNameModel
                        ) as T
                }
            )[OrganisationNameViewModel::class.java]

        // Lets LiveData in the layout update the views only while the fragment's view is alive.
        dataBinding.lifecycleOwner = viewLifecycleOwner

        val nextButtonViewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        SiteNextButtonViewModel(siteNameModel) as T
                }
            )[SiteNextButtonViewModel::class.java]

        dataBinding.nextButtonArea.setViewModel(nextButtonViewModel)

        val buttonObserver = nextButtonViewModel.onButtonClicked

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            buttonObserver.collect { s: String ->
                InstallationNavigationActivity.installationData.organisationName = s
                // If the view is already gone, the name is still saved but navigation is skipped.
                view?.let {
                    val navController = it.findNavController()
                    navController.navigate(R.id.action_setOrganisationNameFragment_to_selectDevicesGraph)
                }
            }
        }

        val focusChangeListener =
            View.OnFocusChangeListener { v: View, _ ->
                val hasFocus = v.hasFocus()
                val activity = activity
                if (hasFocus) {
                    if (activity != null) {
                        activity.showKeyboard(v)
                    }
                } else {
                    if (activity != null) {
                        activity.hideKeyboard(v)
                    }
                }
            }

        dataBinding.siteNameInput.onFocusChangeListener = focusChangeListener
        // Taking focus here fires the listener above, so the keyboard opens without a tap.
        dataBinding.siteNameInput.requestFocus()

        return dataBinding.root
    }

}
