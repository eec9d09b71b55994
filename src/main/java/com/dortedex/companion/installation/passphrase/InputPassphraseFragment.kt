/*
 * Runs the passphrase entry step of the installation flow: it inflates a data-bound layout and
 * builds an InputPasswordViewModel seeded with the passphrase already held in the shared
 * installationData. It then collects the view model's button-click flow. Each emitted string is
 * stored back into installationData before navigating onward. A single focus listener, shared by
 * both input fields, shows or hides the keyboard. onCreateView must run before onViewCreated,
 * because the binding and the focus listener depend on the lateinit binding set there.
 */
package com.dortedex.companion.installation.passphrase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentInputPasswordBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.extensions.showKeyboard
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.companion.installation.password.InputPasswordViewModel
import com.dortedex.companion.installation.password.PasswordModel
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.launch

class InputPassphraseFragment : AnalyticsFragment() {

    /**
     * Assigned only in onCreateView; the focus listener reads it too, so it must not be touched
     * before inflation.
     */
    private lateinit var fragmentBinding: FragmentInputPasswordBinding
    private lateinit var inputPasswordViewModel: InputPasswordViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_input_password, container, false
        )
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity

        // Returning here leaves the view model uninitialised, so no bindings, click collection or
        // focus listeners are set up.
        if (activity == null) {
            AxisLog.e("No activity found!")
            return
        }

        // Seeding from installationData means returning to this screen shows the passphrase
        // entered earlier.
        val passwordModel = PasswordModel(
            InstallationNavigationActivity.installationData.passphrase,
            emptyList()
        )

        inputPasswordViewModel = createViewModel {
            InputPasswordViewModel(
                passwordModel,
                headerResId = R.string.installation_passphrase_activity_header,
                infoTitleResId = R.string.installation_passphrase_activity_info_title,
                defaultInfoResId = R.string.installation_passphrase_activity_info
            )
        }

        fragmentBinding.inputPasswordViewModel = inputPasswordViewModel
        fragmentBinding.nextButtonArea.viewModel = inputPasswordViewModel
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not update
        // the views.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted if the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            inputPasswordViewModel.onButtonClicked.collect {
                onNextButtonClicked(it)
            }
        }

        // The listener ignores its hasFocus argument and checks both fields. The keyboard is
        // hidden only when neither field holds focus at the moment of the callback.
        val onFocusChangeListener = OnInputFocusChangeListener(this)
        fragmentBinding.firstInput.onFocusChangeListener = onFocusChangeListener
        fragmentBinding.secondInput.onFocusChangeListener = onFocusChangeListener
        // Giving the first field focus fires the listener, which opens the keyboard as the screen
        // appears.
        fragmentBinding.firstInput.requestFocus()
    }

    private fun onNextButtonClicked(passphrase: String) {
        // Written to shared static data so later installation steps, and a return to this screen,
        // read the chosen passphrase.
        InstallationNavigationActivity.installationData.passphrase = passphrase
        findNavController().navigate(R.id.action_inputPassphraseFragment_to_toBeInstalledFragment)
    }

    private class OnInputFocusChangeListener(val fragment: InputPassphraseFragment) :
        View.OnFocusChangeListener {
        override fun onFocusChange(inputView: View, hasFocus: Boolean) {
            val binding = fragment.fragmentBinding
            if (binding.firstInput.hasFocus() || binding.secondInput.hasFocus()) {
                fragment.activity?.showKeyboard(inputView)
            } else {
                fragment.activity?.hideKeyboard(inputView)
            }
        }
    }
}
