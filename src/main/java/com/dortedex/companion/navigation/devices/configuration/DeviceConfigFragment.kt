/*
 * Shows the configuration screen for one device or video source, built from the ConfigurationData
 * passed in the fragment arguments. onCreateView reads that data, inflates the binding, and either
 * shows a live stream, a disconnected placeholder, or extra top padding. onViewCreated then
 * creates one view model per screen section, binds each to the layout, and collects their dialog,
 * toast and navigation flows on the view lifecycle. A property callback on AccessRevokedViewModel
 * sends the user back to the devices list once access is revoked. onCreateView must set
 * configurationData before onViewCreated runs, and onResume and onPause use view models that
 * onViewCreated creates.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentDeviceConfigBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.devices.DeviceAggregator
import com.dortedex.companion.devices.StorageConfigurationClientHolderViewModel
import com.dortedex.companion.folders.AccessRevokedViewModel
import com.dortedex.companion.navigation.DebugMode
import com.dortedex.companion.navigation.devices.DevicesItemViewModelProvider
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.OfflineSecurityViewModel
import com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationClient
import com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationViewModel
import com.dortedex.companion.navigation.live.CompanionStreamViewResource
import com.dortedex.companion.recordingarea.ConfigRecordingAreaActivity
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.stream.StreamView
import com.dortedex.lib.multiview.stream.StreamViewColors
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.DialogManager
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Fragment hosting every configuration section. Most state is created per view, while the view
 * models come from createViewModel.
 */
class DeviceConfigFragment : AnalyticsFragment() {

    companion object {
        /**
         * Argument key under which the caller puts the ConfigurationData parcelable that
         * onCreateView reads.
         */
        const val COMPANION_DEVICE_BUNDLE_KEY = "companion_device_bundle_key"

        /**
         * One tag shared by every dialog this screen shows through DialogManager.
         */
        private const val DEVICE_CONFIG_DIALOGS_TAG = "device_config_dialogs_tag"

        /**
         * Length of the height animation that reveals the advanced settings button.
         */
        private const val ADVANCED_SETTINGS_APPEARANCE_DURATION_MS = 125L
    }

    /**
     * Assigned in onCreateView. Every later lifecycle method and observer reads it.
     */
    private lateinit var binding: FragmentDeviceConfigBinding

    /**
     * Lazy, so findNavController is only looked up on first use, once the fragment is attached to
     * its navigation host.
     */
    internal val navController: NavController by lazy { findNavController() }

    /**
     * Set in onCreateView from the arguments. onViewCreated and the click handlers read it without
     * a check.
     */
    internal lateinit var configurationData: ConfigurationData

    private lateinit var restartDeviceViewModel: RestartDeviceViewModel
    private lateinit var removeDeviceViewModel: RemoveDeviceViewModel
    private lateinit var aboutViewModel: AboutViewModel
    internal lateinit var nameConfigurationViewModel: NameConfigurationViewModel
    private lateinit var deviceStorageViewModel: DeviceStorageViewModel
    private lateinit var deviceVideoSourcesViewModel: DeviceVideoSourcesViewModel
    private lateinit var advancedSettingsButtonViewModel: AdvancedSettingsButtonViewModel

    /**
     * Stays null when the stream section is hidden or the device is disconnected, so the safe
     * calls in onResume and onPause then do nothing.
     */
    private var streamView: StreamView? = null

    internal val deviceAggregator = DeviceAggregator()

    /**
     * Null when the device has no companion folder id. In that case no access revoke handling
     * runs.
     */
    private var accessRevokedViewModel: AccessRevokedViewModel? = null

    /**
     * Ignores sender and reads the view model's current flag instead. Only a true value navigates
     * away; changes back to false are ignored.
     */
    private val accessRevokedPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            accessRevokedViewModel?.accessRevoked?.let { observableBoolean ->
                if (observableBoolean.get()) {
                    AxisLog.d("User access was revoked, closing device config")
                    navController.navigate(R.id.action_deviceConfigFragment_to_devicesFragment)
                }
            }
        }
    }

    /**
     * Runs navigateToVideoSource in a coroutine of the view lifecycle scope, so the work is
     * cancelled if the view is destroyed first.
     */
    private val videoSourceClickHandler: DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener =
        object : DeviceConfigVideoSourcesAdapter.VideoSourcesListItemClickListener {
            override fun onClicked(source: DeviceConfigVideoSource) {
                viewLifecycleOwner.lifecycleScope.launch {
                    navigateToVideoSource(source)
                }
            }
        }

    /**
     * Lazy because resources need an attached context. The values are passed positionally to
     * StreamViewColors.
     */
    private val streamViewColors: StreamViewColors by lazy {
        StreamViewColors(
            resources.getColor(R.color.video_background, null),
            Color.WHITE,
            resources.getColor(R.color.app_primary_text, null),
            Color.TRANSPARENT,
            resources.getColor(R.color.progress_circle_video, null),
            Color.TRANSPARENT,
            0.5f
        )
    }

    // Shows dialogs emitted by the view models of this screen
    internal val deviceConfigDialogsListener = Observer<DialogData> { dialogData ->
        activity?.let { activity ->
            DialogManager.showDialog(
                activity,
                activity.supportFragmentManager,
                DEVICE_CONFIG_DIALOGS_TAG,
                dialogData,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // DataBindingUtil.inflate is called with the generic ViewDataBinding type, so the result
        // is cast to the screen's generated binding class.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_device_config, container, false
        ) as FragmentDeviceConfigBinding
        // Exposes this fragment to the layout's binding expressions, so they can call its public
        // methods such as onBackButtonClicked.
        binding.fragment = this

        val config = arguments?.getParcelable<ConfigurationData>(
            COMPANION_DEVICE_BUNDLE_KEY
        )

        // Without arguments it logs the error and returns the bare root. configurationData is left
        // unset in that case.
        if (config == null) {
            AxisLog.e("Failed to get configuration content")
            return binding.root
        }
        configurationData = config

        val companionDevice = configurationData.device

        // The site id comes from the device's companion folder. It is null when the device has no
        // folder.
        val deviceSiteId = companionDevice.companionFolder?.id
        if (deviceSiteId != null) {
            // The callback is registered right away. onPause removes it and onResume adds it
            // again.
            accessRevokedViewModel = createViewModel(AccessRevokedViewModelFactory(deviceSiteId))
            accessRevokedViewModel?.accessRevoked?.addOnPropertyChangedCallback(
                accessRevokedPropertyChanged
            )
        } else {
            AxisLog.w("Failed to determine site id for device ${companionDevice.id}, ignoring access revoke mechanism")
        }

        // Built directly rather than through createViewModel. It is used here only to decide
        // whether the stream section is shown.
        val videoStreamViewModel = DeviceConfigVideoStreamViewModel(configurationData)
        if (videoStreamViewModel.isStreamSectionVisible) {
            binding.streamViewContainer.isVisible = true

            // A connected device gets a StreamView that is inited, configured and activated in
            // that order. A disconnected device gets the placeholder layout instead.
            if (companionDevice.isConnected()) {
                val streamViewView = inflater.inflate(R.layout.stream, container, false)
                streamView = streamViewView as StreamView
                binding.streamViewContainer.addView(streamViewView)
                streamView?.init(streamViewColors, true, null)
                // DebugMode is read once here. Later changes do not reach this stream resource
                // until the view is recreated.
                val debugMode = DebugMode.state.value
                val streamViewResource =
                    CompanionStreamViewResource(
                        companionDevice,
                        debugMode = debugMode
                    )
                streamView?.configure(streamViewResource)
                streamView?.activate()
            } else {
                val deviceDisconnectedView =
                    inflater.inflate(R.layout.device_disconnected, container, false)
                binding.streamViewContainer.addView(deviceDisconnectedView as LinearLayout)
            }
        } else {
            // No stream section, pad the top of the config view instead
            val pixelDensity = resources.displayMetrics.density
            // 34 dp converted to pixels and rounded to the nearest pixel. At density 2.0 this gives
            // 68 px. At density 3.0 it gives 102 px.
            val topPaddingDp = 34 * pixelDensity
            // Example: at density 2.625 the padding is 34 × 2.625 = 89.25, which rounds to 89 px.
            binding.configView.setPadding(0, topPaddingDp.roundToInt(), 0, 0)
        }

        return binding.root
    }

    /**
     * While paused, the callback is detached, so a revocation that happened meanwhile is caught
     * here and navigates away at once. Otherwise the callback is attached again.
     */
    override fun onResume() {
        super.onResume()
        accessRevokedViewModel?.let { viewModel ->
            if (viewModel.accessRevoked.get()) {
                navController.navigate(R.id.action_deviceConfigFragment_to_devicesFragment)
            } else {
                viewModel.accessRevoked.addOnPropertyChangedCallback(accessRevokedPropertyChanged)
            }
        }
        // Storage data is fetched again on every resume, so values changed elsewhere show up when
        // returning.
        deviceStorageViewModel.fetchStorageData()
        streamView?.activate()
    }

    /**
     * Saves the typed name before super.onPause, so an edit that was never confirmed is still
     * passed to the view model when leaving.
     */
    override fun onPause() = with(binding) {
        // Store the typed name, drop the focus and hide the keyboard
        editDeviceName.also { editText ->
            nameConfigurationViewModel.setName(editText.text.toString())
            editText.clearFocus()
            editText.context.hideKeyboard(editText)
        }
        // Pairs with activate in onResume, so the stream only runs while the fragment is resumed.
        streamView?.deactivate()
        // Detached while paused. onResume checks the flag directly to cover changes made in that
        // gap.
        accessRevokedViewModel?.accessRevoked?.removeOnPropertyChangedCallback(
            accessRevokedPropertyChanged
        )
        super.onPause()
    }

    /**
     * Depends on configurationData, which onCreateView set from the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val companionDevice = configurationData.device

        val activity = activity

        // An activity-scoped holder lets fragments in the same activity share one storage client
        // per device. It falls back to this fragment's scope when no activity is attached.
        val holderViewModel = if (activity != null)
            ViewModelProvider(activity).get(StorageConfigurationClientHolderViewModel::class.java)
        else
            ViewModelProvider(this).get(StorageConfigurationClientHolderViewModel::class.java)

        val storageConfigurationClient = holderViewModel.getStorageConfigurationClient(
            companionDevice.id
        )

        val firmwareStatusViewModel = createViewModel {
            FirmwareStatusViewModel(
                configurationData,
                resources,
                storageConfigurationClient,
            )
        }
        binding.firmwareStatusViewModel = firmwareStatusViewModel
        // Collected for the whole life of the view, unlike the name failures below, which are only
        // collected while resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFirmwareDialogs(firmwareStatusViewModel)
        }

        advancedSettingsButtonViewModel = createViewModel {
            AdvancedSettingsButtonViewModel(configurationData, storageConfigurationClient)
        }
        binding.advancedSettingsButtonViewModel = advancedSettingsButtonViewModel
        // When visibility is unchanged it returns early, so repeated equal values, such as a
        // LiveData re-delivery, do not replay the animation. Hiding sets GONE at once, and only
        // showing is animated.
        advancedSettingsButtonViewModel.isButtonVisible.observe(viewLifecycleOwner) { isVisible ->
            val targetVisibility = if (isVisible) View.VISIBLE else View.GONE
            if (binding.advancedSettingsButton.visibility == targetVisibility)
                return@observe
            binding.advancedSettingsButton.visibility = targetVisibility

            if (binding.advancedSettingsButton.visibility == View.GONE)
                return@observe

            // Show animation
            val animator = ValueAnimator.ofInt(
                0,
                resources.getDimension(R.dimen.small_rounded_button_height).toInt()
            )
            animator.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Int
                val layoutParams = binding.advancedSettingsButton.layoutParams
                layoutParams.height = animatedValue
                // Reassigning layoutParams requests a new layout. Changing the height field alone
                // would not resize the button on screen.
                binding.advancedSettingsButton.layoutParams = layoutParams
            }
            animator.duration = ADVANCED_SETTINGS_APPEARANCE_DURATION_MS
            animator.start()
        }

        // The client depends on the configuration type, as getNameConfigurationClient shows.
        val nameConfigurationClient = getNameConfigurationClient(configurationData)
        nameConfigurationViewModel = createViewModel {
            NameConfigurationViewModel(
                configurationData,
                nameConfigurationClient
            )
        }
        // Collect flows from NameConfigurationViewModel while fragment is RESUMED
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the fragment's own lifecycle. Collection stops on pause and restarts on resume,
            // and the outer view-scoped launch ends it when the view is destroyed.
            this@DeviceConfigFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    collectNameUpdateFailures()
                }
            }
        }
        binding.nameConfigurationViewModel = nameConfigurationViewModel

        deviceStorageViewModel = createViewModel {
            DeviceStorageViewModel(
                configurationData = configurationData,
                storageConfigurationClient = storageConfigurationClient
            )
        }

        // Observe Toast messages
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted message is shown as a long toast.
            deviceStorageViewModel.toastMessage.collect { toastMessage ->
                Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_LONG).show()
            }
        }
        // Observe recording rules dialogs
        viewLifecycleOwner.lifecycleScope.launch {
            // Both recording rule switches send their dialogs into the same listener, so they
            // share the screen's dialog tag.
            deviceStorageViewModel.recordingRuleContinuousSwitchViewModel.dialogEvent.collect { dialogState ->
                deviceConfigDialogsListener.onChanged(dialogState)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            deviceStorageViewModel.recordingRuleMotionDetectionSwitchViewModel.dialogEvent.collect { dialogState ->
                deviceConfigDialogsListener.onChanged(dialogState)
            }
        }
        // The storage section and the recording rules section are bound to the same view model
        // instance.
        binding.storageSection.setDeviceStorageViewModel(deviceStorageViewModel)
        binding.recordingRules.setDeviceStorageViewModel(deviceStorageViewModel)

        // The factory receives this fragment along with the device.
        deviceVideoSourcesViewModel = createViewModel(DeviceVideoSourcesViewModelFactory(companionDevice, this))
        binding.videoSources.setDeviceVideoSourcesViewModel(deviceVideoSourcesViewModel)
        val recyclerView = binding.videoSources.videoSourcesList
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The click handler opens the chosen video source through navigateToVideoSource.
        val adapter = DeviceConfigVideoSourcesAdapter(
            viewLifecycleOwner,
            deviceId = companionDevice.id,
            clickHandler = videoSourceClickHandler
        )
        recyclerView.adapter = adapter

        aboutViewModel = createViewModel {
            AboutViewModel(configurationData)
        }
        binding.aboutViewModel = aboutViewModel

        // Restart uses the same per-device storage client as the other sections.
        restartDeviceViewModel = createViewModel(RestartDeviceViewModelFactory(companionDevice, storageConfigurationClient))
        binding.restartDeviceViewModel = restartDeviceViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses requireContext and requireActivity, whereas deviceConfigDialogsListener
            // silently skips when no activity is attached.
            restartDeviceViewModel.dialogFlow.collect { dialogState ->
                DialogManager.showDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager,
                    DEVICE_CONFIG_DIALOGS_TAG,
                    dialogState,
                )
            }
        }
        val offlineSecurityViewModel = createViewModel {
            OfflineSecurityViewModel(configurationData)
        }
        binding.offlineSecurityViewModel = offlineSecurityViewModel
        // Observe dialogs
        viewLifecycleOwner.lifecycleScope.launch {
            collectOfflineSecurityDialogs(offlineSecurityViewModel)
        }
        // appVersion is taken from the versionName string resource.
        removeDeviceViewModel = createViewModel {
            RemoveDeviceViewModel(
                configurationData = configurationData,
                appVersion = getString(R.string.versionName),
                storageConfigurationClient = storageConfigurationClient,
            )
        }
        binding.removeDeviceViewModel = removeDeviceViewModel
        // Observe dialog to remove or update device
        viewLifecycleOwner.lifecycleScope.launch {
            removeDeviceViewModel.dialogFlow.collect { dialogState ->
                DialogManager.showDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager,
                    DEVICE_CONFIG_DIALOGS_TAG,
                    dialogState,
                )
            }
        }
        // Observe update button presses
        viewLifecycleOwner.lifecycleScope.launch {
            // An update press and the closing of the success dialog both leave the screen through
            // onBackButtonClicked. A throwaway View is passed because the parameter is never read.
            removeDeviceViewModel.onUpdateButtonPressed.collect {
                onBackButtonClicked(View(requireContext()))
            }
        }
        // Observe when success dialog is closed
        viewLifecycleOwner.lifecycleScope.launch {
            removeDeviceViewModel.onSuccessDialogClosed.collect {
                onBackButtonClicked(View(requireContext()))
            }
        }

        // Created directly rather than through createViewModel, so a new instance is built with
        // each view.
        val deviceActionsViewModel =
            DeviceActionsViewModel(configurationType = configurationData.type)
        binding.deviceActionsViewModel = deviceActionsViewModel

        // Set last, so LiveData used in the layout's expressions follows the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    fun onBackButtonClicked(view: View?) {
        // The view argument is ignored. This pops the navigation back stack by one entry.
        navController.navigateUp()
    }

    /**
     * Opens ConfigRecordingAreaActivity for this device. Nothing happens when the fragment is
     * detached.
     */
    fun onLaunchAdvancedSettings(view: View) {
        context?.let { context ->
            ConfigRecordingAreaActivity.startActivity(context, configurationData.device)
        }
    }

    /**
     * A video source gets a new client. Every other type reuses the client held by the device's
     * shared list item view model.
     */
    private fun getNameConfigurationClient(configurationData: ConfigurationData) =
        when (configurationData.type) {
            ConfigurationType.VIDEO_SOURCE -> NameConfigurationClient()
            else -> {
                val deviceViewModel = DevicesItemViewModelProvider.getViewModel(
                    configurationData.device
                )
                deviceViewModel.deviceNameConfigurationClient
            }
        }
}
