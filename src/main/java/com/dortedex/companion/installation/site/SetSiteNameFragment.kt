/*
 * Builds the site-name installation step. One TextInputModel, seeded with the site name already
 * held in installationData, is shared by the help-text view model and the next-button view model,
 * so each edit reaches both. Clicks arrive on a flow that is collected for the view's lifetime;
 * each click stores the chosen name and navigates to the organisation-name step. The field is
 * focused on creation, and a focus listener keeps the soft keyboard in step with it.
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
import com.dortedex.companion.databinding.FragmentInstallationSetSiteNameBinding
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.extensions.showKeyboard
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.launch

class SetSiteNameFragment : AnalyticsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentInstallationSetSiteNameBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_installation_set_site_name,
            container,
            false
        )

        // A new model is built on every view creation. If the view models already exist for this
        // fragment, though, the provider returns them without calling either factory, so they keep
        // the model from the earlier call.
        val inputModel = TextInputModel(
            InstallationNavigationActivity.installationData.siteName,
            INVALID_NAME_CHARACTERS
        )

        val siteNameViewModel =
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SiteNameViewModel(inputModel) as T
            }).get(SiteNameViewModel::class.java)

        binding.siteNameViewModel = siteNameViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        val siteNextButtonViewModel =
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SiteNextButtonViewModel(inputModel) as T
            }).get(SiteNextButtonViewModel::class.java)

        binding.nextButtonArea.viewModel = siteNextButtonViewModel

        // Collection runs in the view lifecycle scope, so it ends when the view is destroyed. The
        // view is looked up only when a click arrives, which is after onCreateView has returned.
        viewLifecycleOwner.lifecycleScope.launch {
            siteNextButtonViewModel.onButtonClicked.collect {
                InstallationNavigationActivity.installationData.siteName = it
                view?.findNavController()?.navigate(R.id.action_setSiteNameFragment_to_setOrganisationNameFragment)
            }
        }

        binding.siteNameInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, _ ->
                val hasFocus = view.hasFocus()
                val activity = activity
                if (hasFocus) {
                    activity?.showKeyboard(view)
                } else {
                    activity?.hideKeyboard(view)
                }
            }
        binding.siteNameInput.requestFocus()

        return binding.root
    }

    companion object {
        /**
         * Entries are two-character sequences matched as substrings, so "a'=b" is rejected while
         * "a'b" and "a=b" are accepted.
         */
        private val INVALID_NAME_CHARACTERS: List<String> = listOf("'=", "\"=", "'\"", "\"'")
    }

}
