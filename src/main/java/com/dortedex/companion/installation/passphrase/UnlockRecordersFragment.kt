/*
 * Walks the user through unlocking the disk of each recorder whose status in the shared
 * installation data is NEEDS_OLD or NEEDS_FORMAT, one device at a time. onViewCreated builds three
 * view models that share one disk unlocker, binds them to the layout, and copies the matching
 * devices into a working map. showNextDeviceToUnlockOrContinue takes the next device from that map
 * and resets the unlocker and input. Each Next click either marks the device for formatting or
 * runs an async unlock that marks it NOT_NEEDED, then moves on. Once the map is empty,
 * navigateToNextPage picks the next screen from the updated statuses.
 */
package com.dortedex.companion.installation.passphrase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bolts.CancellationTokenSource
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentUnlockRecordersBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.extensions.showKeyboard
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.passphrase.DiskChecker.PassphraseStatus
import com.dortedex.companion.navigation.BackButtonHandler
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.launch

class UnlockRecordersFragment : AnalyticsFragment(), BackButtonHandler {

    /**
     * Replaced before each unlock attempt and cancelled in onDestroy, so the cancel targets the
     * latest unlock.
     */
    private var cts = CancellationTokenSource()
    private lateinit var fragmentBinding: FragmentUnlockRecordersBinding
    private lateinit var unlockRecorderViewModel: UnlockRecorderViewModel
    private lateinit var diskUnlockerHolder: DiskUnlockerHolderViewModel
    private lateinit var nextButtonViewModel: UnlockRecordersNextButtonViewModel
    /**
     * Working queue of devices still to show on this screen; entries are removed as each one is
     * shown, while the shared passphraseStatus map keeps every device and receives the results.
     */
    private lateinit var devicesToHandle: MutableMap<OnboardingDevice, PassphraseStatus>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_unlock_recorders,
            container,
            false
        )
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: run {
            AxisLog.e("No activity found!")
            return
        }

        // The holder is created first because its diskUnlocker is passed to both other view
        // models, so all three work on the same unlocker and its state.
        diskUnlockerHolder = createViewModel {
            DiskUnlockerHolderViewModel()
        }

        unlockRecorderViewModel = createViewModel {
            UnlockRecorderViewModel(unlocker = diskUnlockerHolder.diskUnlocker)
        }

        nextButtonViewModel = createViewModel {
            UnlockRecordersNextButtonViewModel(
                unlockRecorderInputModel = unlockRecorderViewModel.unlockRecorderInputModel,
                unlockState = diskUnlockerHolder.diskUnlocker.state
            )
        }

        fragmentBinding.apply {
            viewModel = unlockRecorderViewModel
            nextButtonArea.viewModel = nextButtonViewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Collected on the view lifecycle scope so clicks stop being handled once the view is
        // destroyed; each emitted value is the typed old passphrase.
        viewLifecycleOwner.lifecycleScope.launch {
            nextButtonViewModel.onButtonClicked.collect {
                onNextButtonClicked(it)
            }
        }

        val installationData = InstallationNavigationActivity.installationData
        // For example, statuses {A: NEEDS_OLD, B: NOT_NEEDED, C: NEEDS_FORMAT} give a queue of A
        // and C.
        devicesToHandle = installationData.passphraseStatus.filter { (_, status) ->
            status == PassphraseStatus.NEEDS_OLD || status == PassphraseStatus.NEEDS_FORMAT
        }.toMutableMap()

        // With nothing to unlock, the screen leaves at once through back navigation instead of
        // showing an empty form.
        if (devicesToHandle.isEmpty()) {
            activity.onBackPressed()
            return
        }

        fragmentBinding.firstInput.onFocusChangeListener = OnInputFocusChangeListener(this)
        // Only triggers when the user taps the Done action on the keyboard.
        fragmentBinding.firstInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
            }
            // Returning false leaves the default editor action handling in place.
            false
        }

        // Turning the format option off puts focus back on the passphrase field, and the focus
        // listener then shows the keyboard.
        unlockRecorderViewModel.unlockRecorderInputModel.format.observe(viewLifecycleOwner) { format ->
            if (!format) {
                fragmentBinding.firstInput.requestFocus()
            }
        }

        showNextDeviceToUnlockOrContinue()
    }

    override fun onDestroy() {
        super.onDestroy()
        cts.cancel()
    }

    override fun onBackPressed(): Boolean {
        if (diskUnlockerHolder.diskUnlocker.state.value == DiskUnlocker.State.UNLOCKING) {
            // Block going back while an unlock is in progress
            return true
        }
        return false
    }

    private fun showNextDeviceToUnlockOrContinue() {
        if (devicesToHandle.isEmpty()) {
            navigateToNextPage()
        } else {
            // Takes the first key in the map's iteration order and removes it, so the next call
            // sees only the remaining devices; the removed status decides whether the input starts
            // with format selected.
            val device = devicesToHandle.keys.first()
            val currentState = devicesToHandle.remove(device)

            AxisLog.d("${device.serialNumber} needs unlocking, current state $currentState")

            unlockRecorderViewModel.device = device
            // Resetting clears the unlocker state left by the previous device, such as a finished
            // or failed unlock.
            diskUnlockerHolder.diskUnlocker.reset()
            unlockRecorderViewModel.unlockRecorderInputModel.reset(currentState == PassphraseStatus.NEEDS_FORMAT)
        }
    }

    private fun onNextButtonClicked(oldPassphrase: String) {
        val device = unlockRecorderViewModel.device
        if (device == null) {
            AxisLog.e("Unexpectedly tapped Next without any device")
            return
        }
        // Choosing format skips the unlock entirely: the device is recorded as NEEDS_FORMAT in the
        // shared data, even if it was NEEDS_OLD, and the next device is shown.
        if (unlockRecorderViewModel.unlockRecorderInputModel.format.value == true) {
            InstallationNavigationActivity.installationData.passphraseStatus[device] =
                PassphraseStatus.NEEDS_FORMAT
            showNextDeviceToUnlockOrContinue()
        } else {
            cts = CancellationTokenSource()
            val diskUnlocker = diskUnlockerHolder.diskUnlocker
            // Bolts runs the onSuccess block only when the task succeeds, so on failure or
            // cancellation the same device stays on screen and can be tried again.
            diskUnlocker.unlockAsync(device, oldPassphrase, cts.token).onSuccess {
                // Clears the entered passphrase before the next device is shown.
                fragmentBinding.firstInput.setText(R.string.app_empty)

                // The format case is handled above, so the disk has now been unlocked.
                InstallationNavigationActivity.installationData.passphraseStatus[device] =
                    PassphraseStatus.NOT_NEEDED

                showNextDeviceToUnlockOrContinue()
            }
        }
    }

    private fun navigateToNextPage() {
        // Checks every device, including those never queued here, so one NEEDS_NEW device alone is
        // enough to route to passphrase input; if all are NOT_NEEDED, the flow goes straight to
        // the to-be-installed screen.
        val needsPassphraseAction = InstallationNavigationActivity.installationData.passphraseStatus
            .any { (_, status) ->
                status == PassphraseStatus.NEEDS_NEW || status == PassphraseStatus.NEEDS_FORMAT
            }

        if (needsPassphraseAction) {
            findNavController().navigate(R.id.action_unlockRecordersFragment_to_inputPassphraseFragment)
        } else {
            findNavController().navigate(R.id.action_unlockRecordersFragment_to_toBeInstalledFragment)
        }
    }

    /**
     * Shows the keyboard when the input gains focus and hides it when focus is lost, for example
     * after Done clears focus.
     */
    private class OnInputFocusChangeListener(val fragment: UnlockRecordersFragment) :
        View.OnFocusChangeListener {
        override fun onFocusChange(inputView: View, hasFocus: Boolean) {
            if (hasFocus) {
                fragment.activity?.showKeyboard(inputView)
            } else {
                fragment.activity?.hideKeyboard(inputView)
            }
        }
    }
}
