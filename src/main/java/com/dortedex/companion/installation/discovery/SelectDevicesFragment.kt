/*
 * Runs device discovery, shows the found devices in a selectable list, and hands the chosen ones
 * on to the installation flow. Setup happens in onViewCreated: the disk checker and storage
 * assigner holders are built first, because their states feed both the discovery view model and
 * the next-button view model. A next-button click stops discovery, checks each device's disk
 * passphrase status, then assigns storage and navigates to password input, storing results in
 * InstallationNavigationActivity.installationData. A cloud version check runs alongside and shows
 * an upgrade dialog when the service demands one.
 */
package com.dortedex.companion.installation.discovery

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.companion.R
import com.dortedex.companion.appupgrade.AppUpgradeResources
import com.dortedex.companion.databinding.FragmentSelectDevicesBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.installation.AnalyticsInstallation
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.passphrase.DiskChecker
import com.dortedex.companion.installation.passphrase.DiskCheckerHolderViewModel
import com.dortedex.companion.installation.storage.StorageDeviceInfo
import com.dortedex.companion.installation.version.VersionClient
import com.dortedex.companion.installation.version.VersionResponse
import com.dortedex.companion.navigation.live.ClickCounter
import com.dortedex.companion.navigation.live.toolbar.AxisSdCardFeatureToggle
import com.dortedex.companion.navigation.sites.AnalyticsSites
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.OkDialogSupportFragment
import com.dortedex.lib.ui.fragments.TwoButtonsDialogSupportFragment
import kotlinx.coroutines.launch

/**
 * Fragment to listen for new devices on the network. Devices that are found are shown. Each device
 * shown in a list can be clicked and thus chosen to be installed and get storage assigned for their
 * recordings.
 */
class SelectDevicesFragment : AnalyticsFragment() {

    /**
     * All lateinit fields are assigned in onViewCreated; onNextButtonClicked and the private
     * helpers read them, so calling these before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storageAssignerHolder: StorageAssignerHolderViewModel
    private lateinit var diskCheckerHolder: DiskCheckerHolderViewModel
    private lateinit var discoveryViewModel: DiscoveryViewModel
    private lateinit var selectedDevicesHolder: SelectedDevicesHolderViewModel
    private lateinit var fragmentBinding: FragmentSelectDevicesBinding
    private lateinit var adapter: DiscoveryListAdapter
    private lateinit var nextButtonViewModel: DiscoveryNextButtonViewModel
    /**
     * Starts as null and is set by the coroutine in onViewCreated; both the next-button view model
     * and versionResponseObserver read it.
     */
    private val versionResponse = MutableLiveData<VersionResponse?>(null)

    /**
     * Lazy, so the singleton is fetched only when the click counter first fires.
     */
    private val axisSdCardFeatureToggle: AxisSdCardFeatureToggle by lazy {
        AxisSdCardFeatureToggle.instance
    }
    private val installationUnsupportedHardwareList = InstallationUnsupportedHardwareList()

    // 426: Upgrade Required
    private val versionResponseObserver =
        Observer { response: VersionResponse? ->
            if (response?.responseCode == AppUpgradeResources.HTTP_UPGRADE_REQUIRED) {
                // Runs only when the response code matches the upgrade constant; a null response
                // or any other code does nothing.
                AxisLog.w("The app needs to be updated!")
                val versionName = getString(R.string.versionName)
                AnalyticsSites.logAddDevicesUpgradeRequired(versionName)
                showUpgradeRequiredDialog(activity!!)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_select_devices,
                container,
                false
            ) as FragmentSelectDevicesBinding
        // Each tap on the large title counts toward the hidden bypass that enables the SD card
        // toggle, see selectDevicesClickCounter.
        fragmentBinding.toolbarTitleExpanded.largeTitle.setOnClickListener { selectDevicesClickCounter.click() }
        return fragmentBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity nothing is set up and the lateinit fields stay unassigned.
        val activity = activity ?: run {
            AxisLog.e("No activity found!")
            return
        }

        // Created before the discovery and next-button view models, since both read this holder's
        // storageAssigner state.
        storageAssignerHolder = createViewModel { StorageAssignerHolderViewModel() }

        diskCheckerHolder = createViewModel { DiskCheckerHolderViewModel() }

        // The discoverer receives the fragment lifecycle and the devices already in
        // installationData.currentDevices.
        discoveryViewModel = createViewModel {
            DiscoveryViewModel(
                deviceDiscoverer = DeviceDiscoverer(
                    lifecycle,
                    InstallationNavigationActivity.installationData.currentDevices
                ),
                storageAssignerState = storageAssignerHolder.storageAssigner.state,
                diskCheckerState = diskCheckerHolder.diskChecker.state
            )
        }

        selectedDevicesHolder = createViewModel { SelectedDevicesHolderViewModel() }

        // The adapter shares the discovered and selected LiveData, so selections made in the list
        // are what getDiskEncryptionStatuses reads later.
        adapter = DiscoveryListAdapter(
            discoveryViewModel.deviceDiscoverer.discoveredDevices,
            selectedDevicesHolder.selectedDevices,
            viewLifecycleOwner
        )
        // Discovery runs from here until getDiskEncryptionStatuses stops it.
        discoveryViewModel.deviceDiscoverer.start()
        fragmentBinding.discoveryViewModel = discoveryViewModel

        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // The lower-contrast drawable replaces the default divider only when both the context and
        // the drawable are non-null.
        context?.let { context ->
            ContextCompat.getDrawable(context, R.drawable.list_divider_lower_contrast)?.let {
                dividerItemDecoration.setDrawable(
                    it
                )
            }
        }
        fragmentBinding.deviceList.addItemDecoration(dividerItemDecoration)
        fragmentBinding.deviceList.adapter = adapter
        fragmentBinding.deviceList.layoutManager = LinearLayoutManager(activity)

        // The button's state combines the selection, both checker states and the version response.
        nextButtonViewModel = createViewModel {
            DiscoveryNextButtonViewModel(
                selectedDevicesHolder.selectedDevices,
                storageAssignerHolder.storageAssigner.state,
                diskCheckerHolder.diskChecker.state,
                versionResponse
            )
        }

        fragmentBinding.nextButtonArea.setViewModel(nextButtonViewModel)

        // Needed so the binding's LiveData expressions update with the view lifecycle.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        // Collection stops with the view lifecycle; each emission from onButtonClicked starts the
        // disk check.
        viewLifecycleOwner.lifecycleScope.launch {
            nextButtonViewModel.onButtonClicked.collect {
                onNextButtonClicked()
            }
        }

        // Observed with the activity as owner, so the observer stays registered for the activity's
        // lifecycle rather than the view's.
        versionResponse.observe(
            activity,
            versionResponseObserver
        )
        // Assigning the result to value notifies versionResponseObserver and the next-button view
        // model.
        lifecycleScope.launch {
            versionResponse.value = VersionClient().getVersion().also {
                AxisLog.d("Cloud service version response: $it")
            }
        }
    }

    fun onNextButtonClicked() {
        val activity = activity ?: run {
            AxisLog.e("No activity found!")
            return
        }

        getDiskEncryptionStatuses(activity)
    }

    private fun getDiskEncryptionStatuses(activity: FragmentActivity) {
        // Discovery and validation are stopped first, so the snapshots read below don't change
        // during the disk check.
        discoveryViewModel.deviceDiscoverer.stop()
        adapter.stopAnyValidation()
        // Null LiveData values become empty lists, so an empty selection still goes through the
        // disk check.
        val discoveredDevices = discoveryViewModel.deviceDiscoverer.discoveredDevices.value ?: emptyList()
        val selectedDevices = selectedDevicesHolder.selectedDevices.value ?: emptyList()
        AxisLog.d("Selected devices: ${selectedDevices.joinToString(", ") { it.discoveredName.rawName }}")
        logDiscoveredDevicesResult(discoveredDevices, selectedDevices)
        val devicesToInstall: List<OnboardingDevice> = selectedDevices.map { discoveredDevice: DiscoveredDevice -> OnboardingDevice(discoveredDevice) }

        // The callback runs only if the passphrase check succeeded.
        diskCheckerHolder.diskChecker.needsPassphraseAsync(devicesToInstall).onSuccess(
            { task: Task<Map<OnboardingDevice, DiskChecker.PassphraseStatus>> ->
                val passphraseStatuses: Map<OnboardingDevice, DiskChecker.PassphraseStatus> = task.result!!
                // Example: with three selected devices where one reports ERROR, the dialog lists
                // that one serial number, nothing is saved and storage is not assigned.
                val devicesWithErrors: Map<OnboardingDevice, DiskChecker.PassphraseStatus> = passphraseStatuses.filter { it.value == DiskChecker.PassphraseStatus.ERROR }
                if (devicesWithErrors.isEmpty()) {
                    // Statuses are stored only when no device had ERROR; later steps read them
                    // from installationData.
                    InstallationNavigationActivity.installationData.passphraseStatus = passphraseStatuses.toMutableMap()
                    assignStorageAndContinue(devicesToInstall, activity)
                } else {
                    showDiskCheckFailedDialog(activity, devicesWithErrors.keys.map(OnboardingDevice::serialNumber).toSet())
                }
            }
        )
    }

    private fun assignStorageAndContinue(
        devicesToInstall: List<OnboardingDevice>,
        activity: FragmentActivity
    ) {
        // The same token is given to the assignment and both continuations.
        val cts = CancellationTokenSource()
        // Recorders come from the current folder's devices, keeping those that are recorders, not
        // excluded by model, and connected; with no current folder this is null.
        val storageRecorderDevices = InstallationNavigationActivity.installationData.currentFolder?.devices?.filter { it.isRecorder() && (!installationUnsupportedHardwareList.isExcluded(it.model)) }?.filter { it.isConnected() }
        // Each recorder becomes a StorageDeviceInfo with its serial number, id and legacy flag.
        val storageRecorders = storageRecorderDevices?.map { StorageDeviceInfo(it.serialNumber, it.id, it.isLegacyRecorder()) }
        val assignStorageTask = storageAssignerHolder.storageAssigner.assignStorageAsync(devicesToInstall, storageRecorders, cts.token)
        assignStorageTask
            .onSuccess(
                { task: Task<Void?> ->
                    InstallationNavigationActivity.installationData.devicesToInstall = devicesToInstall
                    // Navigation happens on the UI thread and only after assignment succeeds; the
                    // devices are stored just before it.
                    findNavController().navigate(R.id.action_selectDevicesFragment_to_inputPasswordFragment)
                },
                Task.UI_THREAD_EXECUTOR,
                cts.token
            )
            .continueWith(
                { task: Task<Unit> ->
                    if (task.isFaulted) {
                        // A fault in the assignment passes through onSuccess and is handled here;
                        // the failure is logged even when no dialog is shown.
                        showStorageAssignerFailedDialog(activity)
                        AxisLog.e("Storage assignment failed: ${task.error?.message}", task.error)
                    } else if (task.isCancelled) {
                        AxisLog.d("Storage assignment cancelled")
                    }
                },
                cts.token
            )
    }

    private fun showStorageAssignerFailedDialog(activity: FragmentActivity) {
        // Without an error reason no dialog is shown.
        val errorReason = storageAssignerHolder.storageAssigner.errorReason ?: return
        val errorMessageResId = errorReason.messageResId
        val arg = storageAssignerHolder.storageAssigner.errorArgument
        // The reason's own message, formatted with errorArgument, is embedded in the outer failure
        // string.
        val errorMessage = getString(R.string.installation_storage_assigner_failed, getString(errorMessageResId, arg))
        showFailureDialog(
            activity as AppCompatActivity,
            getString(errorReason.titleResId),
            errorMessage,
            getString(R.string.app_ok)
        )
    }

    private fun showDiskCheckFailedDialog(activity: FragmentActivity, devicesWithErrors: Set<String>) {
        // Serial numbers are joined with ", ", so two failing devices appear as "A, B" in the
        // message.
        val errorMessage = getString(R.string.installation_disk_check_failed, devicesWithErrors.joinToString(", "))
        showFailureDialog(
            activity as AppCompatActivity,
            getString(R.string.installation_select_devices_error_title),
            errorMessage,
            getString(R.string.app_ok)
        )
    }

    /**
     * After BYPASS_AXIS_SD_CARD_CLICK_COUNT clicks within BYPASS_AXIS_SD_CARD_CLICK_DURATION the
     * SD card toggle is enabled.
     */
    private val selectDevicesClickCounter = ClickCounter(BYPASS_AXIS_SD_CARD_CLICK_DURATION, BYPASS_AXIS_SD_CARD_CLICK_COUNT) { axisSdCardFeatureToggle.setEnabled(true) }
    /**
     * The positive button opens the store listing through AppUpgradeResources; cancel has no
     * listener.
     */
    private fun showUpgradeRequiredDialog(activity: FragmentActivity) {
        TwoButtonsDialogSupportFragment.showDialog(
            getString(R.string.app_update_required_dialog_title),
            getString(R.string.app_update_required_add_devices_msg),
            getString(R.string.app_update_required_positive_button),
            getString(R.string.button_cancel),
            UPGRADE_REQUIRED_DIALOG_TAG,
            activity.supportFragmentManager,
            true,
            true,
            { _, _ -> AppUpgradeResources.launchGooglePlay(activity) },
            null
        )
    }

    companion object{
        /**
         * Tags identify the dialogs in the activity's fragment manager.
         */
        private const val UPGRADE_REQUIRED_DIALOG_TAG = "UPGRADE_REQUIRED_DIALOG"
        private const val FAILURE_DIALOG_TAG = "FAILURE_DIALOG"

        /**
         * Shows a failure dialog with a single button.
         */
        private fun showFailureDialog(
            activity: AppCompatActivity,
            title: String,
            message: String,
            positiveButtonMsg: String,
            onDismissListener: DialogInterface.OnClickListener? = null
        ): Boolean = OkDialogSupportFragment.showDialog(
            title,
            message,
            positiveButtonMsg,
            FAILURE_DIALOG_TAG,
            activity.supportFragmentManager,
            onDismissListener
        )

        /**
         * Logs per-type counts for both collections and sends three analytics events, each given a
         * list copy of its collection.
         */
        private fun logDiscoveredDevicesResult(discoveredDevices: Collection<DiscoveredDevice>, selectedDevices: Collection<DiscoveredDevice>) {
            AxisLog.d("Discovered devices: ${discoveredDevices.asString()}")
            AxisLog.d("Selected devices: ${selectedDevices.asString()}")

            AnalyticsInstallation.logDiscoveredDeviceCount(discoveredDevices.toList())
            AnalyticsInstallation.logSelectedDeviceCount(selectedDevices.toList())
            AnalyticsInstallation.logSupportableUnknownDevices(discoveredDevices.toList())
        }

        /**
         * Groups by onboardingDeviceType in first-seen order; two devices of type X and one of
         * type Y give "X: 2, Y: 1".
         */
        private fun Collection<DiscoveredDevice>.asString(): String =
            this
                .groupBy { it.onboardingDeviceType }
                .toList()
                .joinToString(", ") { "${it.first}: ${it.second.size}" }

        /**
         * Thresholds for the hidden title-tap bypass set up in onCreateView.
         */
        private const val BYPASS_AXIS_SD_CARD_CLICK_COUNT = 5
        private const val BYPASS_AXIS_SD_CARD_CLICK_DURATION = 5000
    }
}
