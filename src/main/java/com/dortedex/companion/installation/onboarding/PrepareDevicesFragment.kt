/*
 * Shows the devices about to be onboarded and connects the layout to two view models.
 * onViewCreated reads the shared installation data held by InstallationNavigationActivity and
 * stops with a logged error if a required value is missing. It then gives the installation
 * passphrase to each device whose disk needs one and builds InstallationConfigurationViewModel
 * from the checked values. A success event from that view model navigates to the installing
 * screens, and a click on the bottom button finishes the host activity.
 */
package com.dortedex.companion.installation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentPrepareDevicesBinding
import com.dortedex.companion.extensions.addDividerItemDecoration
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.companion.installation.passphrase.DiskChecker
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.launch

class PrepareDevicesFragment : AnalyticsFragment() {
    private lateinit var installationConfigurationViewModel: InstallationConfigurationViewModel
    private lateinit var doneButtonViewModel: PrepareDevicesNextButtonViewModel
    /**
     * Inflated in onCreateView and used throughout onViewCreated; being lateinit, reading it
     * before onCreateView throws.
     */
    private lateinit var fragmentBinding: FragmentPrepareDevicesBinding

    private lateinit var adapter: OnboardingListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_prepare_devices, container, false)
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null activity is captured once so the click collector below can finish it
        // without checking again.
        val activity = this.activity
        if (activity == null) {
            AxisLog.e("No activity found!")
            return
        }

        val devicesToInstall = InstallationNavigationActivity.installationData.devicesToInstall
        // Each early return leaves the layout with no view model bound and no list adapter.
        if (devicesToInstall == null) {
            AxisLog.e("No devices to install!")
            return
        }

        // The password is required in every case, unlike the site and organisation names below.
        val password = InstallationNavigationActivity.installationData.password ?: run {
            AxisLog.e("No password set!")
            return
        }

        // A missing name is only allowed when installing into an existing folder
        val siteName =
            InstallationNavigationActivity.installationData.siteName ?: run {
                // The return inside run exits onViewCreated, so a null name gets past here only
                // when an existing folder is selected.
                if (InstallationNavigationActivity.installationData.currentFolder == null) {
                    AxisLog.e("No site name selected for new site!")
                    return
                }
                null
            }
        val organisationName =
            InstallationNavigationActivity.installationData.organisationName ?: run {
                if (InstallationNavigationActivity.installationData.currentFolder == null) {
                    AxisLog.e("No organisation name selected for new site!")
                    return
                }
                null
            }

        AxisLog.d("Will onboard ${devicesToInstall.size} devices")

        // Devices whose disks need a new passphrase or a format get the installation's passphrase.
        val onboardingDevicesNeedingPassphrase = InstallationNavigationActivity.installationData.passphraseStatus
            .filter { (_, status) -> status == DiskChecker.PassphraseStatus.NEEDS_NEW || status == DiskChecker.PassphraseStatus.NEEDS_FORMAT }
        // Devices with any other status keep their current encryptionPassphrase.
        onboardingDevicesNeedingPassphrase.keys.forEach { it.encryptionPassphrase = InstallationNavigationActivity.installationData.passphrase }

        // The factory captures the values checked above. ViewModelProvider calls create only when
        // this fragment has no instance yet, so a recreated view keeps the view model with its
        // first arguments.
        installationConfigurationViewModel =
            ViewModelProvider(this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        InstallationConfigurationViewModel(devicesToInstall, InstallationNavigationActivity.installationData.currentFolder, siteName, organisationName, password) as T
                })[InstallationConfigurationViewModel::class.java]

        // Collection is tied to the view lifecycle and stops when the view is destroyed. Each
        // success event triggers one navigation.
        viewLifecycleOwner.lifecycleScope.launch {
            installationConfigurationViewModel.onCloudRequestSuccess.collect {
                onCloudRequestSuccess()
            }
        }

        fragmentBinding.viewModel = installationConfigurationViewModel

        // The button view model needs no arguments, so its factory only constructs it.
        doneButtonViewModel =
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PrepareDevicesNextButtonViewModel() as T
            })[PrepareDevicesNextButtonViewModel::class.java]

        fragmentBinding.nextButtonArea.viewModel = doneButtonViewModel

        // A click finishes the host activity, which ends the whole installation flow.
        viewLifecycleOwner.lifecycleScope.launch {
            doneButtonViewModel.onButtonClicked.collect {
                activity.finish()
            }
        }

        // The adapter displays the onboarding clients that belong to the configuration view model.
        adapter = OnboardingListAdapter(installationConfigurationViewModel.devicesOnboarder.onboardingClients)
        fragmentBinding.deviceList.adapter = adapter
        fragmentBinding.deviceList.layoutManager = LinearLayoutManager(activity)
        fragmentBinding.deviceList
            .addDividerItemDecoration(R.drawable.select_devices_divider_item_decoration, RecyclerView.VERTICAL)
        // This lets LiveData-backed bindings in the layout follow the view lifecycle.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
    }

    private fun onCloudRequestSuccess() {
        findNavController().navigate(R.id.action_prepareDevicesFragment_to_installing_devices_graph)
    }
}
