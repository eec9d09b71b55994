/*
 * Shows two password fields bound to an InputPasswordViewModel, which wraps a PasswordModel seeded
 * from the shared installation data. The fragment collects the view model's next-button clicks and
 * writes the password back into that data. It then picks the next screen from the recorders'
 * passphrase statuses. A shared focus listener keeps the soft keyboard open while either field is
 * focused.
 */
package com.dortedex.companion.installation.password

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
import com.dortedex.companion.installation.passphrase.DiskChecker.PassphraseStatus
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.launch

class InputPasswordFragment : AnalyticsFragment() {
    private lateinit var fragmentBinding: FragmentInputPasswordBinding
    private lateinit var inputPasswordViewModel: InputPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached to the container here; the fragment hands back the root for the
        // framework to attach.
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_password, container, false)

        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity

        // Returning here leaves the view model uninitialised and no collector or focus listeners
        // installed.
        if (activity == null) {
            AxisLog.e("No activity found!")
            return
        }
        
        // The saved password prefills both fields unless it equals the dev password, in which case
        // the fields start empty.
        val passwordModel = PasswordModel(password = InstallationNavigationActivity.installationData.password)
        inputPasswordViewModel = createViewModel {
            InputPasswordViewModel(passwordModel)
        }

        fragmentBinding.inputPasswordViewModel = inputPasswordViewModel
        // The same view model also serves as the bottom button's model, so its click flow is the
        // one collected below.
        fragmentBinding.nextButtonArea.viewModel = inputPasswordViewModel
        // Without a lifecycle owner, the LiveData bindings in the layout would not update the
        // views.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // Collection is cancelled when the view is destroyed, and clicks emitted while not
        // collecting are dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            inputPasswordViewModel.onButtonClicked.collect { password -> onNextButtonClicked(password) }
        }


        val focusChangeListener = OnInputFocusChangeListener(this)

        fragmentBinding.firstInput.onFocusChangeListener = focusChangeListener
        fragmentBinding.secondInput.onFocusChangeListener = focusChangeListener

        // The first input should have focus by default:
        fragmentBinding.firstInput.requestFocus()
    }

    internal fun onNextButtonClicked(password: String) {
        // The password is stored before navigating so that the following screens read the new
        // value.
        InstallationNavigationActivity.installationData.password = password
        
        with(InstallationNavigationActivity.installationData.passphraseStatus) {
            // The order of the checks sets priority. For example, statuses {NEEDS_NEW,
            // NEEDS_FORMAT} go to the unlock screen, not the passphrase input. An empty status map
            // falls through to the to-be-installed screen.
            if (values.any { it in listOf(PassphraseStatus.NEEDS_OLD, PassphraseStatus.NEEDS_FORMAT) }) {
                findNavController().navigate(R.id.action_inputPasswordFragment_to_unlockRecordersFragment)
            } else if (values.any { it == PassphraseStatus.NEEDS_NEW }) {
                findNavController().navigate(R.id.action_inputPasswordFragment_to_inputPassphraseFragment)
            } else {
                findNavController().navigate(R.id.action_inputPasswordFragment_to_toBeInstalledFragment)
            }
        }
    }

    /**
     * Both fields share this listener. It checks both fields instead of the hasFocus argument, so
     * moving focus from one field to the other keeps the keyboard shown.
     */
    private class OnInputFocusChangeListener(val fragment: InputPasswordFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(inputView: View, hasFocus: Boolean) {
            with(fragment.fragmentBinding) {
                if (firstInput.hasFocus() || secondInput.hasFocus()) {
                    // keep the keyboard open
                    fragment.activity?.showKeyboard(inputView)
                } else {
                    fragment.activity?.hideKeyboard(inputView)
                }
            }
        }
    }
}
