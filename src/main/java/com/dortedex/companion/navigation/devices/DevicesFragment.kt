/*
 * Shows the current site's devices in a list. It also provides toolbar buttons for adding devices
 * and configuring TVs, an installation-in-progress icon and a firmware upgrade banner.
 * onCreateView inflates the binding and starts the icon animation collector, then onViewCreated
 * wires the adapter, binding variables, event collectors and click handlers. onDestroyView clears
 * the binding, so devicesBinding is usable only between these two callbacks. Device item clicks,
 * the add and TV buttons and the banner all check offline mode first and show a dialog instead of
 * acting.
 */
package com.dortedex.companion.navigation.devices

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.FragmentDevicesBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.firmware.FirmwareManagerHolder
import com.dortedex.companion.firmware.FirmwareUpgradeListProvider
import com.dortedex.companion.installation.InstallationLauncherActivity
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel
import com.dortedex.companion.navigation.AddDevicesButtonViewModel
import com.dortedex.companion.navigation.AnalyticsFirmwareBanner
import com.dortedex.companion.navigation.AnalyticsScrollToTop
import com.dortedex.companion.navigation.NavigationFragmentClickSelfHandler
import com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel
import com.dortedex.companion.navigation.TvConfigurationButtonViewModel
import com.dortedex.companion.navigation.banner.FirmwareUpgradeBannerViewModel
import com.dortedex.companion.navigation.devices.configuration.ConfigurationData
import com.dortedex.companion.navigation.devices.configuration.ConfigurationType
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.showConfigurationNotAllowedInOfflineModeDialog
import com.dortedex.companion.tv.TvConfigurationActivity
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.SingleChoiceDialogSupportFragment
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class DevicesFragment : AnalyticsFragment(), NavigationFragmentClickSelfHandler {

    /**
     * Holds the binding only while the view exists; the non-null getter below throws if it is read
     * before onCreateView or after onDestroyView.
     */
    private var _devicesBinding: FragmentDevicesBinding? = null
    private val devicesBinding get() = _devicesBinding!!
    /**
     * Rebuilt on every onViewCreated, so it always belongs to the current view lifecycle.
     */
    private var deviceRecyclerViewAdapter: DevicesFragmentListAdapter? = null

    /**
     * Uses the activity as the ViewModel store when attached, so other screens of the same
     * activity share the instance. If this is first read while detached, it falls back to a
     * fragment-scoped instance, and lazy keeps that one for the fragment's lifetime.
     */
    private val devicesViewModel: DevicesViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(DevicesViewModel::class.java)
        } ?: ViewModelProvider(this).get(DevicesViewModel::class.java)
    }

    internal val tvConfigurationButtonViewModel: TvConfigurationButtonViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(TvConfigurationButtonViewModel::class.java)
        } ?: ViewModelProvider(this).get(TvConfigurationButtonViewModel::class.java)
    }

    private val addDevicesButtonViewModel: AddDevicesButtonViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(AddDevicesButtonViewModel::class.java)
        } ?: ViewModelProvider(this).get(AddDevicesButtonViewModel::class.java)
    }

    private val siteRefreshIndicatorViewModel: SiteRefreshIndicatorViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(SiteRefreshIndicatorViewModel::class.java)
        } ?: ViewModelProvider(this).get(SiteRefreshIndicatorViewModel::class.java)
    }

    private val firmwareManagerHolder: FirmwareManagerHolder by lazy {
        activity?.run {
            ViewModelProvider(this).get(FirmwareManagerHolder::class.java)
        } ?: ViewModelProvider(this).get(FirmwareManagerHolder::class.java)
    }

    /**
     * Same activity-or-fragment scoping as the view models above; internal rather than private, so
     * it can be read from outside this class within the module.
     */
    internal val installationOngoingIndicatorViewModel:
            InstallationOngoingIndicatorViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(InstallationOngoingIndicatorViewModel::class.java)
        } ?: ViewModelProvider(this).get(InstallationOngoingIndicatorViewModel::class.java)
    }

    private val navController: NavController by lazy { findNavController() }

    companion object {
        /**
         * Tag under which the TV chooser dialog is added to the activity's fragment manager.
         */
        private const val TV_DIALOG_FRAGMENT_TAG = "CONFIGURE_TV_DIALOG"
    }

    private val devicesListItemClickListener = object :
        DevicesFragmentListAdapter.DevicesListItemClickListener {

        // Checks run in order: offline mode, then an ongoing site refresh, then the device's
        // folder. A device whose folder or organization id is null is silently ignored.
        override fun onClicked(device: CompanionDevice) {
            if (OfflineManager.instance().isOffline) {
                showInOfflineModeDialog()
                return
            }

            if (siteRefreshIndicatorViewModel.isLoading) {
                AxisLog.d("Device item click ignored, view model is loading")
                return
            }

            val bundle = Bundle()
            val siteId = device.companionFolder?.id ?: return
            val organizationId = device.companionFolder?.organizationId ?: return
            // Packs the device with its site and organization into a DEVICE-type ConfigurationData
            // for the configuration screen.
            bundle.putParcelable("companion_device_bundle_key", ConfigurationData(ConfigurationType.DEVICE, device,
                    siteId, organizationId))

            navController.navigate(R.id.action_devicesFragment_to_deviceConfigFragment, bundle)
        }
    }

    /**
     * Logs the banner-shown analytics event at most once per fragment instance. The flag lives in
     * this field rather than the view, so it survives view recreation; for example, visibility
     * values GONE, VISIBLE, GONE, VISIBLE log once.
     */
    private val bannerVisibilityLogger = object : Observer<Int> {
        private val hasLogged = AtomicBoolean(false)
        override fun onChanged(value: Int) {
            if (value == View.VISIBLE && !hasLogged.get()) {
                hasLogged.set(true)
                AnalyticsFirmwareBanner.logDidShowFirmwareUpgradeBannerInDevices()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _devicesBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_devices,
                container, false
        )
        val view = devicesBinding.root
        devicesBinding.swipeView.setColorSchemeResources(R.color.swipe_refresh_progress_circle)
        // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it
        // on the next start, so the icon only follows the animation state while visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Read inside the repeating block, so each restart uses the binding of the current
                // view.
                val installationIcon = devicesBinding.installationIcon.installationOngoingIcon
                installationOngoingIndicatorViewModel.animationState.collect {
                    when (it) {
                        InstallationOngoingAnimationViewModelInterface.AnimationState.Playing -> {
                            installationIcon.playAnimation()
                        }
                        InstallationOngoingAnimationViewModelInterface.AnimationState.Paused -> {
                            installationIcon.pauseAnimation()
                        }
                    }
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected for the whole view lifecycle, not only while started; nothing happens if the
        // host activity is not an InstallationLauncherActivity.
        viewLifecycleOwner.lifecycleScope.launch {
            devicesViewModel.launchSiteInstallationEvent.collect {
                (activity as? InstallationLauncherActivity)?.launchSiteInstallation()
            }
        }

        // The adapter receives the view lifecycle owner together with the view model's device
        // source, so it can observe the devices for as long as this view lives.
        val mCompanionDevices = devicesViewModel.currentSiteDevices
        deviceRecyclerViewAdapter =
                DevicesFragmentListAdapter(
                        mCompanionDevices,
                        viewLifecycleOwner,
                        devicesListItemClickListener
                )

        // Refresh the toolbar when its content changes
        lifecycleScope.launch {
            // Bound to the fragment's own lifecycle, not the view's; notifyChange re-evaluates
            // every binding expression so the toolbar buttons reflect the new content.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                tvConfigurationButtonViewModel.toolbarContentChangedEvent.collect {
                    AxisLog.d("Attempting to update toolbar in devices fragment.")
                    devicesBinding.notifyChange()
                }
            }
        }

        //Set up the recycler view.
        val mLayoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
        )

        // If there is no context or the drawable is missing, the decoration keeps its default
        // divider.
        val divider = context?.let {
            ContextCompat.getDrawable(it, R.drawable.list_divider_lower_contrast)
        }
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider)
        }

        devicesBinding.deviceList.addItemDecoration(dividerItemDecoration)
        devicesBinding.deviceList.layoutManager = mLayoutManager
        devicesBinding.deviceList.adapter = deviceRecyclerViewAdapter

        // Hook up the viewmodel.
        devicesBinding.devicesViewModel = devicesViewModel
        devicesBinding.refreshIndicatorViewModel = siteRefreshIndicatorViewModel
        devicesBinding.infoView.setViewModel(devicesViewModel)
        devicesBinding.installationIndicatorViewModel = installationOngoingIndicatorViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                installationOngoingIndicatorViewModel.navigationEvent.collect {
                    // The exhaustive when maps each navigation event to exactly one action id, so
                    // a new event type must get an entry here.
                    val navigationId = when (it) {
                        InstallationOngoingIndicatorViewModel.NavigationEvent.AcsEdgeConfiguration ->
                            R.id.action_devices_to_installingDevices
                        InstallationOngoingIndicatorViewModel.NavigationEvent.CloudConnectOnboarding ->
                            R.id.action_devices_to_cloud_connect
                    }
                    findNavController().navigate(navigationId)
                }
            }
        }
        // Unlike the buttons below, this click is not gated by offline mode.
        devicesBinding.installationIconContainer.setOnClickListener {
            installationOngoingIndicatorViewModel.onClick()
        }
        devicesBinding.addDevicesMenuItemViewModel = addDevicesButtonViewModel
        devicesBinding.tvConfigurationMenuItemViewModel = tvConfigurationButtonViewModel
        devicesBinding.menuIconAddDevices.setOnClickListener {
            if (OfflineManager.instance().isOffline) {
                showInOfflineModeDialog()
                return@setOnClickListener
            }
            launchDeviceInstallation()
        }
        devicesBinding.menuIconTvConfiguration.setOnClickListener {
            if (OfflineManager.instance().isOffline) {
                showInOfflineModeDialog()
                return@setOnClickListener
            }
            showTvConfigDialog()
        }

        // The banner view model gets the upgrade list derived from the site firmware status and
        // the current site as a flow. It also gets the current site LiveData directly.
        val bannerViewModel = createViewModel {
            FirmwareUpgradeBannerViewModel(FirmwareUpgradeListProvider(
                firmwareManagerHolder.firmwareManager.siteFirmwareStatus,
                CurrentSiteManager.instance().currentSiteLiveData.asFlow()
            ).fwUpgradeList, CurrentSiteManager.instance().currentSiteLiveData)
        }
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed while its logged flag persists.
        bannerViewModel.visibility().observe(viewLifecycleOwner, bannerVisibilityLogger)
        devicesBinding.firmwareUpgradeBanner.setViewModel(bannerViewModel)
        devicesBinding.firmwareUpgradeBanner.banner.setOnClickListener {
            if (OfflineManager.instance().isOffline) {
                showInOfflineModeDialog()
                return@setOnClickListener
            }
            navController.navigate(R.id.action_devicesFragment_to_firmwareUpgradeFragment)
        }
        // Without a lifecycle owner, LiveData used in binding expressions would not update.
        // executePendingBindings applies the bindings now instead of on the next frame.
        devicesBinding.lifecycleOwner = viewLifecycleOwner
        devicesBinding.executePendingBindings()
    }

    /**
     * On a configuration change, the info view's top margin is reset to the default dimension,
     * resolved from the resources for the new configuration. Nothing changes if the container's
     * layout params are not margin params.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layoutParams = devicesBinding.infoView.infoViewContainer
            .layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.topMargin = resources.getDimensionPixelSize(R.dimen.info_view_margin_top_default)
    }

    /**
     * Called through NavigationFragmentClickSelfHandler; it scrolls the content to the top,
     * returns the motion layout to its start state and logs the event.
     */
    override fun onClickSelf() {
        // Scroll fragment to top
        devicesBinding.nestedscrollviewlayout.smoothScrollTo(0, 0)
        // Reset the motion layout to its start state
        devicesBinding.motionLayout.transitionToStart()
        AnalyticsScrollToTop.logScrollToTop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any later access through devicesBinding throws until the
        // next onCreateView.
        _devicesBinding = null
    }

    /**
     * Lists the TVs from the view model with the first preselected. The choice callback runs in a
     * coroutine on the fragment's lifecycle and starts TV configuration with the chosen TV and the
     * available cameras.
     */
    private fun showTvConfigDialog() {
        SingleChoiceDialogSupportFragment.showDialog(
            resources.getString(R.string.tv_dialog_title),
            null,
            tvConfigurationButtonViewModel.getTVs(),
            0,
            resources.getString(R.string.tv_dialog_button),
            { _, which ->
                lifecycleScope.launch {
                    // Re-reads the TV list when a choice is made and proceeds only if the index
                    // still fits; with three TVs, indexes 0 to 2 pass and 3 is skipped.
                    if (tvConfigurationButtonViewModel.getTVs().size - 1 >= which) {
                        TvConfigurationActivity.Companion.startActivity(
                            activity as Context,
                            tvConfigurationButtonViewModel.getTvAtIndex(which),
                            tvConfigurationButtonViewModel.getAvailableCameras()
                        )
                    }
                }
            },
            requireActivity().supportFragmentManager,
            TV_DIALOG_FRAGMENT_TAG
        )
    }

    /**
     * Does nothing when the fragment is not attached to a context.
     */
    private fun showInOfflineModeDialog() {
        (context ?: return).showConfigurationNotAllowedInOfflineModeDialog(
                parentFragmentManager
        )
    }

    /**
     * A no-op when the host activity is not an InstallationLauncherActivity.
     */
    private fun launchDeviceInstallation() {
        (activity as? InstallationLauncherActivity)?.launchDeviceInstallation()
    }
}
