/*
 * Shows the progress of a device installation and handles the button that ends it. The layout is
 * inflated with data binding. Its failed-device list reads from a state holder shared with the
 * activity. A ConfigurationStateMachine is set up when the view is created and torn down when the
 * view is destroyed, and both view models are built around it. Click events from the next-button
 * view model are collected while the view is started and lead to closing, hiding or navigating
 * onward.
 */
package com.dortedex.companion.installation.installing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentInstallingDevicesBinding
import com.dortedex.companion.extensions.addDividerItemDecoration
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.installing.statemachine.ConfigurationStateMachine
import com.dortedex.companion.notifications.local.InstallationCompleteNotification
import com.dortedex.companion.notifications.local.NotificationUtils
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.launch

class InstallingDevicesFragment : AnalyticsFragment() {
    private lateinit var installingDevicesViewModel: InstallingDevicesViewModel
    /**
     * Scoped to the activity when one is attached, so the same installation state is seen by other
     * fragments of that activity. Without an activity it falls back to this fragment's own scope.
     */
    private val installingDevicesStateHolder: OngoingInstallationStateHolderViewModel by lazy {
        activity?.run {
            ViewModelProvider(this)[OngoingInstallationStateHolderViewModel::class.java]
        } ?: ViewModelProvider(this)[OngoingInstallationStateHolderViewModel::class.java]
    }
    private var doneButtonViewModel: InstallingDevicesNextButtonViewModel? = null

    /**
     * Created once per fragment object, while setup and teardown run once per view. If the view is
     * recreated, setup runs again on this same machine.
     */
    private val stateMachine = ConfigurationStateMachine()

    private lateinit var fragmentBinding: FragmentInstallingDevicesBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_installing_devices,
            container,
            false
        )

        // The adapter gets the view lifecycle owner rather than the fragment, so it stops
        // receiving state once the view is destroyed.
        adapter =
            InstallingDevicesFailedListAdapter(
                installingDevicesStateHolder.installationConfigurationState,
                viewLifecycleOwner
            )
        with(fragmentBinding) {
            deviceList.adapter = adapter
            deviceList.layoutManager = LinearLayoutManager(activity)
            deviceList.addDividerItemDecoration(
                drawableRes = R.drawable.list_divider_lower_contrast, orientation = DividerItemDecoration.VERTICAL
            )
        }

        // Set up before either view model is built around the machine.
        stateMachine.setup()

        installingDevicesViewModel =
            createViewModel {
                InstallingDevicesViewModel(
                    stateMachine = stateMachine
                )
            }

        fragmentBinding.viewModel = installingDevicesViewModel
        setupButtonViewModel(stateMachine)
        // Without a lifecycle owner, the layout's LiveData bindings would not refresh.
        fragmentBinding.lifecycleOwner = viewLifecycleOwner

        return fragmentBinding.root
    }

    private lateinit var adapter: InstallingDevicesFailedListAdapter

    override fun onDestroyView() {
        // Tears the machine down before the base class destroys the view, pairing with the setup
        // call in onCreateView.
        stateMachine.teardown()
        super.onDestroyView()
    }

    private fun setupButtonViewModel(
        stateMachine: ConfigurationStateMachine,
    ) {
        val viewModel =
            createViewModel {
                InstallingDevicesNextButtonViewModel(
                    stateMachine
                )
            }
        fragmentBinding.nextButtonArea.setViewModel(viewModel)
        doneButtonViewModel = viewModel

        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels on
        // STOPPED, so clicks are not handled while the view is stopped.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            val service = findNavController()
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.clickEvent.collect {
                    when (it) {
                        InstallingDevicesNextButtonViewModel.ClickEvent.Close -> {
                            // Close clears stored device configuration, cancels the completion
                            // notification and refreshes the site before leaving. Hide leaves all
                            // three untouched.
                            ConfigurationDeviceDataStore.getInstance().clearAll()

                            with (NotificationUtils(CompanionApplication.context)) {
                                cancel(InstallationCompleteNotification())
                            }
                            // Re-fetch current site info
                            CurrentSiteManager.instance().refreshCurrentSite()
                            dismissView()
                        }
                        InstallingDevicesNextButtonViewModel.ClickEvent.Hide -> {
                            dismissView()
                        }
                        InstallingDevicesNextButtonViewModel.ClickEvent.NavigateToCloudConnect -> {
                            service.navigate(R.id.action_installing_to_cloud_connect)
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the activity when there is no earlier back stack entry or when that entry is the
     * prepare-devices screen, and otherwise pops a single entry. For example, with an earlier
     * entry of prepareDevicesFragment the whole activity closes instead of returning there.
     */
    fun dismissView() {
        val navController = findNavController()
        val previous = navController.previousBackStackEntry?.destination?.id
        if (previous == null) {
            activity?.finish()
        } else if (previous == R.id.prepareDevicesFragment) {
            activity?.finish()
        } else {
            navController.popBackStack()
        }
    }

}
