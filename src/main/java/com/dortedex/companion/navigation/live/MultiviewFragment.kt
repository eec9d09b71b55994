/*
 * Hosts a scrollable grid of live camera streams for the current site, with a composable toolbar,
 * a layout selector overlay and navigation to arm/disarm. Most state lives in view models taken
 * from the activity when one is attached. Their layout config and camera list flow through
 * observers into MultiviewLayoutManager and the stream provider, which feeds the adapter. The
 * lifecycle sets a strict order: the adapter is built in onViewCreated, attached in onStart and
 * detached in onStop, and the multiview is activated in onResume and inactivated in onPause.
 * positionBeforeLayoutChange is shared by the toolbar's selector click, updateLayout and onPause,
 * so the same camera stays in view after the grid changes.
 */
package com.dortedex.companion.navigation.live

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.R
import com.dortedex.companion.armdisarm.ArmDisarmStateHolder
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.FragmentMultiviewBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.installation.InstallationLauncherActivity
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel
import com.dortedex.companion.navigation.AnalyticsScrollToTop
import com.dortedex.companion.navigation.DebugMode
import com.dortedex.companion.navigation.NavigationFragmentClickSelfHandler
import com.dortedex.companion.navigation.SideAnimationStateMachineHolder
import com.dortedex.companion.navigation.SiteRefreshIndicatorViewModel
import com.dortedex.companion.navigation.SpeakerAudioTransmitterHolder
import com.dortedex.companion.navigation.live.toolbar.MultiviewToolbarViewModel
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.utilities.OrientationViewModel
import com.dortedex.companion.utilities.OrientationViewModelFactory
import com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.Multiview
import com.dortedex.lib.multiview.MultiviewAdapter
import com.dortedex.lib.multiview.MultiviewLayoutConfig
import com.dortedex.lib.multiview.MultiviewLayoutManager
import com.dortedex.lib.multiview.ViewItemInfo
import com.dortedex.lib.multiview.selector.LayoutSelectorConfig
import com.dortedex.lib.multiview.selector.LayoutSelectorFragment
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.StreamView
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

class MultiviewFragment : AnalyticsFragment(), NavigationFragmentClickSelfHandler {

    /**
     * Built in onViewCreated, but attached to the multiview only between onStart and onStop;
     * reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var multiviewAdapter: MultiviewAdapter
    /**
     * Starts from the persisted layout config. Later configs are applied to this same instance
     * through updateLayout rather than by replacing it.
     */
    private lateinit var multiviewLayoutManager: MultiviewLayoutManager
    /**
     * Fragment-scoped and created in onViewCreated, so onConfigurationChanged depends on
     * onViewCreated having run first.
     */
    private lateinit var orientationViewModel: OrientationViewModel
    /**
     * First visible item, captured when the layout selector is opened. updateLayout and onPause
     * scroll back to it with offset 0. For example, if item 8 is first visible in one grid,
     * picking another grid scrolls so item 8 is again the first visible cell.
     */
    private var positionBeforeLayoutChange: Int = 0

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _multiviewBinding: FragmentMultiviewBinding? = null

    /**
     * Activity scope is used when attached, so this state is shared with the activity's other
     * screens and outlives this fragment's view. Otherwise it falls back to the fragment's own
     * scope.
     */
    internal val multiviewViewModel: MultiviewViewModel by lazy {
        ViewModelProvider(activity ?: this)[MultiviewViewModel::class.java]
    }

    /**
     * The state machine and arm/disarm state are read from the activity-scoped holders first, so
     * every toolbar view model built here observes the same shared instances.
     */
    internal val multiviewViewToolbarViewModel: MultiviewToolbarViewModel by lazy {
        // Scopes the state holders to the activity.
        val sideNavAnimationStateMachine = ViewModelProvider(activity ?: this)[SideAnimationStateMachineHolder::class.java].stateMachine
        val armDisarmState = ViewModelProvider(activity ?: this)[ArmDisarmStateHolder::class.java].armDisarmState
        createViewModel {
            MultiviewToolbarViewModel(sideNavAnimationStateMachine, currentSiteArmDisarmState = armDisarmState)
        }
    }

    /**
     * Its transmitter is stopped in onPause, so audio never keeps sending while the screen is in
     * the background.
     */
    private val speakerAudioTransmitterHolder: SpeakerAudioTransmitterHolder by lazy {
        ViewModelProvider(activity ?: this)[SpeakerAudioTransmitterHolder::class.java]
    }

    /**
     * The speaker, tutorial and refresh view models below share the activity scope and are bound
     * into the layout in onViewCreated.
     */
    private val speakerFABViewModel: SpeakerFABViewModel by lazy {
        ViewModelProvider(activity ?: this)[SpeakerFABViewModel::class.java]
    }

    private val speakerFABAnimationViewModel: SpeakerFABAnimationViewModel by lazy {
        ViewModelProvider(activity ?: this)[SpeakerFABAnimationViewModel::class.java]
    }

    private val speakerTutorialViewModel: SpeakerTutorialViewModel by lazy {
        ViewModelProvider(activity ?: this)[SpeakerTutorialViewModel::class.java]
    }

    private val siteRefreshIndicatorViewModel: SiteRefreshIndicatorViewModel by lazy {
        ViewModelProvider(activity ?: this)[SiteRefreshIndicatorViewModel::class.java]
    }

    /**
     * Its visibility LiveData is watched while started, so the options menu can be rebuilt when
     * the indicator appears or disappears.
     */
    internal val installationOngoingIndicatorViewModel: InstallationOngoingIndicatorViewModel by lazy {
        ViewModelProvider(activity ?: this)[InstallationOngoingIndicatorViewModel::class.java]
    }

    /**
     * The cast throws if the activity has no NavHostFragment under nav_side_fragment, so this must
     * not be read before the activity layout exists.
     */
    private val sideNavController: NavController by lazy {
        (activity?.supportFragmentManager?.findFragmentById(R.id.nav_side_fragment) as NavHostFragment).navController
    }

    /**
     * Attached in onStart against the fragment lifecycle and detached in onStop.
     */
    private val multiviewRearrangeListener = MultiviewRearrangeListener()

    // Closes an open layout selector on back press, otherwise passes the back press on
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Disabling this callback before re-dispatching lets the dispatcher skip it and reach the
        // next handler. Without that, the call would loop back here forever. Re-enabling it means
        // the next back press checks for an open selector again.
        override fun handleOnBackPressed() {
            if (!tryCloseLayoutSelector()) {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Receives layout picks from the selector and is passed to the selector fragment each time it
     * is shown.
     */
    private val layoutSelectorChangeHandler = MultiviewLayoutSelectorChangeHandler(this)

    /**
     * Null configs are logged and dropped. Any other config rebuilds the grid and restores the
     * saved scroll position.
     */
    private val multiviewLayoutConfigChangeObserver =
        Observer<MultiviewLayoutConfig> { newConfig ->
            if (newConfig == null) {
                AxisLog.e("Received null config from layout change observer, ignore")
                return@Observer
            }

            updateLayout(newConfig)
        }


    /**
     * Uses the fragment's lifecycleScope rather than the view's, so its coroutines survive view
     * recreation and end only when the fragment is destroyed.
     */
    private val streamProvider =
        CompanionMultiviewStreamProvider(DebugMode, lifecycleScope)

    /**
     * The emitted list is ignored; the provider is refreshed from the view model's getSiteCameras
     * instead.
     */
    private val currentSiteDevicesObserver =
        Observer<List<CompanionDevice>> {
            AxisLog.d("New devices received")
            streamProvider.setDevices(multiviewViewModel.getSiteCameras())
        }

    /**
     * Every clicked item is cast to CompanionStreamViewResource, so any other ViewItemInfo type
     * throws ClassCastException. The view model's answer comes back through cameraClickedEvent,
     * which is collected in onViewCreated.
     */
    private val multiviewCellClickListener =
        object : MultiviewAdapter.MultiviewItemClickListener {
            override fun onItemClicked(
                viewItemInfo: ViewItemInfo,
                streamView: StreamView?
            ) {
                val companionStreamViewResource = viewItemInfo as CompanionStreamViewResource
                lifecycle.coroutineScope.launch {
                    multiviewViewModel.onCameraClicked(companionStreamViewResource)
                }
            }
        }

    /**
     * Starts site installation only when the host is an InstallationLauncherActivity; any other
     * host ignores the request.
     */
    private val siteCreationRequestListener = Observer<Unit> {
        if (activity is InstallationLauncherActivity) {
            (activity as InstallationLauncherActivity).launchSiteInstallation()
        }
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val multiviewBinding: FragmentMultiviewBinding
        get() = _multiviewBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // We want to receive options menu callbacks
        setHasOptionsMenu(true)

        // Back handling is registered here, but it only takes effect while the fragment is
        // resumed.
        setupOnBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.multiview_tab_menu, menu)

        // The multiview tab items are inflated before super, which places them ahead of anything
        // the superclass adds.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        _multiviewBinding =  DataBindingUtil.inflate(
            inflater, R.layout.fragment_multiview, container, false
        )

        val view: View = multiviewBinding.root

        multiviewBinding.swipeToRefreshLayoutMultiview.setColorSchemeResources(R.color.swipe_refresh_progress_circle)
        multiviewBinding.swipeToRefreshLayoutForInfoView.setColorSchemeResources(R.color.swipe_refresh_progress_circle)

        // Keeps the side panel on switch-site, and navigates only when it is not already there, so
        // repeated view creation does not push duplicate destinations.
        val navigation = sideNavController.currentDestination
        if (navigation == null || navigation.id != R.id.navigation_switch_site) {
            sideNavController.navigate(R.id.action_user_settings_to_switch_site)
        }

        // Initialize the toolbar.
        multiviewBinding.toolbar.setContent {
            AppTheme {
                // The composable receives the fragment itself and reaches its view models through
                // the internal properties.
                MultiviewToolbarContent(
                    multiviewFragment = this,
                )
            }
        }

        // Clicks arriving while the fragment is not resumed are dropped. The first visible
        // position is stored before the selector opens, so it can be restored after a new layout
        // is applied.
        viewLifecycleOwner.lifecycleScope.launch {
            multiviewViewToolbarViewModel.onLayoutSelectorClicked.collect {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    positionBeforeLayoutChange = multiviewLayoutManager.findFirstVisibleItemPosition()
                    showLayoutSelectorFragment()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            multiviewViewToolbarViewModel.onArmDisarmClicked.collect {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    showArmDisarmView()
                }
            }
        }

        // The observer is added each time the view starts and removed in finally when it stops.
        // Any visibility change then rebuilds the options menu.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val visibilityObserver = Observer<Any?> {
                    activity?.invalidateOptionsMenu()
                }
                installationOngoingIndicatorViewModel.isVisibleLiveData.observe(viewLifecycleOwner, visibilityObserver)
                try {
                    awaitCancellation()
                } finally {
                    installationOngoingIndicatorViewModel.isVisibleLiveData.removeObserver(visibilityObserver)
                }
            }
        }

        // The installation indicator's taps lead to cloud-connect onboarding or the installing view.
        viewLifecycleOwner.lifecycleScope.launch {
            collectNavigationEvents()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter shares the fragment-scoped coroutine scope with the stream provider.
        multiviewAdapter = MultiviewAdapter(streamProvider, multiviewCellClickListener,
                lifecycleScope, resources)

        // Initially use the layout name that we found from settings repository from previous session
        multiviewLayoutManager = MultiviewLayoutManager(activity, multiviewViewModel.getCurrentLayoutConfigCopy(), false)

        // The layout manager must be set before the scroll restore posted below can call
        // scrollToPositionWithOffset.
        multiviewBinding.multiview.layoutManager = multiviewLayoutManager
        multiviewBinding.multiview.activateGravitySnapHelper(Multiview.GravitySnap.HORIZONTALLY)

        multiviewBinding.multiviewViewModel = multiviewViewModel
        multiviewBinding.speakerFABViewModel = speakerFABViewModel
        multiviewBinding.animationViewModel = speakerFABAnimationViewModel
        multiviewBinding.speakerTutorial.viewModel = speakerTutorialViewModel
        multiviewBinding.refreshIndicatorViewModel = siteRefreshIndicatorViewModel
        multiviewBinding.infoView.viewModel = multiviewViewModel

        // After state restoration we want the scroll position to be updated to what we had before
        // We perform this on the next UI pass so the Multiview component is initialized and ready
        multiviewBinding.multiview.post {
            // Reads the position saved in onPause. A null value, such as on first entry, leaves
            // the grid at its default position.
            multiviewViewModel.positionInCameras.value?.let {
                multiviewLayoutManager.scrollToPositionWithOffset(
                    it,
                    0
                )
            }
        }

        // Without a lifecycle owner, LiveData-bound expressions in the layout would not refresh;
        // tying it to the view lifecycle stops updates once the view is destroyed.
        multiviewBinding.lifecycleOwner = viewLifecycleOwner

        // Offline mode takes priority and every cell gets OFFLINE_LOCAL. Online, items that are
        // not CompanionStreamViewResource get OTHER, and companion items get whatever stream type
        // P2PManager reports for their device's serial number.
        multiviewAdapter.setConnectionInfo { viewItemInfo: ViewItemInfo? ->
            when {
                OfflineManager.instance().isOffline -> ConnectionInfo.StreamType.OFFLINE_LOCAL
                else -> {
                    val device = viewItemInfo as? CompanionStreamViewResource ?: return@setConnectionInfo ConnectionInfo.StreamType.OTHER
                    P2PManager.getInstance().streamTypeForDevice(device.device.serialNumber)
                }
            }
        }

        // Watch for any layout changes
        multiviewViewModel.currentLayoutConfig.observe(
            viewLifecycleOwner,
            multiviewLayoutConfigChangeObserver
        )

        // Watch for any devices changes
        multiviewViewModel.currentSiteCameras.observe(
            viewLifecycleOwner,
            currentSiteDevicesObserver
        )
        // Site creation requests are routed through the same observer that checks the host
        // activity type.
        viewLifecycleOwner.lifecycleScope.launch {
            multiviewViewModel.launchSiteInstallationEvent
                .collect { siteCreationRequestListener.onChanged(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            multiviewViewModel.cameraClickedEvent.collect { handleItemClicked(it) }
        }

        // Observe orientation and report changes to analytics
        val category = CoreCategory.MULTI_VIEW
        val orientation = resources.configuration.orientation
        // The factory's arguments matter only when the view model is first created. Later
        // orientation changes reach it through onConfigurationChanged.
        orientationViewModel = ViewModelProvider(
            this, OrientationViewModelFactory(category, orientation)
        )[OrientationViewModel::class.java]
    }

    override fun onStart() {
        // The adapter is reattached before super.onStart, and the provider is given the adapter
        // and then the current cameras, since onStop cleared the adapter.
        multiviewBinding.multiview.adapter = multiviewAdapter
        multiviewBinding.multiview.attachRearrangeCamerasListener(
            multiviewRearrangeListener, lifecycle
        )

        streamProvider.setAdapter(multiviewAdapter)
        streamProvider.setDevices(multiviewViewModel.getSiteCameras())

        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // Activated here and inactivated again in onPause
        multiviewBinding.multiview.activate()
    }

    override fun onPause() {
        // Stop audio transmission on the background
        speakerAudioTransmitterHolder.speakerAudioTransmitter.stop()

        multiviewBinding.multiview.inactivate()

        // Save the position so that when we enter again we're at the correct scroll state
        multiviewViewModel.positionInCameras.value =
            multiviewLayoutManager.findFirstVisibleItemPosition()

        // Don't leave the layout selector open after pausing
        if (tryCloseLayoutSelector()) {
            // Update layout to ensure that position can be properly scrolled to
            multiviewLayoutManager.updateLayout(activity, multiviewViewModel.getCurrentLayoutConfigCopy())
            // When a selector was closed, the view model's current config is reapplied and the
            // grid returns to where it was before the selector opened.
            multiviewLayoutManager.scrollToPositionWithOffset(positionBeforeLayoutChange, 0)
        }

        super.onPause()
    }

    override fun onStop() {
        // Mirrors onStart, so the listener and adapter are held only while the fragment is
        // started.
        multiviewBinding.multiview.detachRearrangeCamerasListener(multiviewRearrangeListener)
        multiviewBinding.multiview.adapter = null

        super.onStop()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Updating top margin in info overlay with dimension given by orientation.
        val params = multiviewBinding.infoView.infoViewContainer?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = resources.getDimensionPixelSize(R.dimen.multiview_info_view_margin_top)
        orientationViewModel.setOrientation(newConfig.orientation)
    }


    override fun onClickSelf() {
        // Detect if the user have clicked self multiple times in quick succession.
        debugClickCounter.click()

        // Smooth scroll back to the first camera when the already-selected tab is tapped again.
        multiviewBinding.multiview?.smoothScrollToPosition(0)

        AnalyticsScrollToTop.logScrollToTop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment holds no views while only the fragment itself is
        // alive.
        _multiviewBinding = null
    }


    private fun setupOnBackPressed() {
        // Uses the fragment lifecycle, not the view lifecycle. The callback is added on every
        // resume and removed in finally on pause, and because it is the most recently added it is
        // consulted before earlier callbacks.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The callback is only registered while the fragment is resumed
                requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
                try {
                    awaitCancellation()
                } finally {
                    onBackPressedCallback.remove()
                }
            }
        }
    }

    private fun showArmDisarmView() {
        val controller = findNavController()
        // Skips navigation when already on armDisarmFragment, so quick repeated taps do not stack
        // the destination.
        if (controller.currentDestination?.id != R.id.armDisarmFragment) {
            controller.navigate(R.id.action_multiview_to_armDisarm)
        }
    }

    private fun showLayoutSelectorFragment() {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager == null) {
            AxisLog.e("Failed to start layout selector, failed to retrieve fragment manager")
            return
        }

        // Reuses a selector already added under the tag, or builds a new one. An already visible
        // selector stops the call, so double taps add nothing.
        val layoutSelectorFragment = getLayoutSelectorFragment()
        if (layoutSelectorFragment.isVisible) {
            AxisLog.d("Layout selector already visible, ignore presenting")
            return
        }

        // The config carries a copy of the current layout, the selection limit of 16,
        // MAX_LAYOUT_SIDE_COUNT passed for two arguments, and colours.
        val bundle = Bundle().apply {
            putParcelable(
                "ARGUMENT_LAYOUT_SELECTOR_CONFIG",
                LayoutSelectorConfig(
                    multiviewViewModel.getCurrentLayoutConfigCopy(),
                    MAX_LAYOUT_SELECTION_COUNT,
                    MAX_LAYOUT_SIDE_COUNT,
                    MAX_LAYOUT_SIDE_COUNT,
                    resources.getColor(R.color.multiview_layout_selector_item, null),
                    true,
                    R.color.app_accent,
                )
            )
        }
        layoutSelectorFragment.arguments = bundle
        // The listener is set again on each show because the fragment may be a reused instance.
        layoutSelectorFragment.setChangeLayoutListener(layoutSelectorChangeHandler)

        // Added to the toolbar override container under the tag. getLayoutSelectorFragment finds
        // it by that tag and tryCloseLayoutSelector finds it by container id.
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.layout_selector_fade_in,
                R.anim.layout_selector_fade_out,
                R.anim.layout_selector_fade_in,
                R.anim.layout_selector_fade_out
            )
            .add(
                R.id.fragment_container_toolbar_override,
                layoutSelectorFragment,
                "MULTIVIEW_LAYOUT_SELECTOR_FRAGMENT"
            )
            .commit()
    }

    private fun getLayoutSelectorFragment(): LayoutSelectorFragment {
        // Falls back to a new instance when no fragment has the tag or the activity is detached.
        return activity?.supportFragmentManager?.findFragmentByTag("MULTIVIEW_LAYOUT_SELECTOR_FRAGMENT") as LayoutSelectorFragment?
            ?: LayoutSelectorFragment.newInstance()
    }

    /**
     * Closes any currently open layout selector fragment.
     * @return True if a layout selector was found and closed, otherwise false.
     */
    internal fun tryCloseLayoutSelector(): Boolean {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager == null) {
            AxisLog.e("Failed to close layout selector, failed to retrieve fragment manager")
            return false
        }

        // Whatever fragment occupies the override container is removed, whatever its type.
        val layoutSelectorFragment: Fragment? =
            fragmentManager.findFragmentById(R.id.fragment_container_toolbar_override)
        if (layoutSelectorFragment == null) {
            return false
        }

        // The commit is asynchronous, so the removal happens on a later pass even though the
        // method returns true at once.
        fragmentManager.beginTransaction()
            .remove(layoutSelectorFragment)
            .commit()

        return true
    }


    /**
     * Called by the config observer. It reapplies the config, forces a layout pass, then restores
     * the first visible camera captured before the selector opened.
     */
    internal fun updateLayout(layoutConfig: MultiviewLayoutConfig) {
        multiviewLayoutManager.updateLayout(activity, layoutConfig)
        multiviewBinding.multiview.requestLayout()
        multiviewLayoutManager.scrollToPositionWithOffset(positionBeforeLayoutChange, 0)
    }

    companion object {

        private const val MAX_LAYOUT_SELECTION_COUNT = 16
        private const val MAX_LAYOUT_SIDE_COUNT = 6

        private const val NUMBER_OF_CLICKS_DEBUG_MODE = 5
        private const val DEBUG_MODE_ENABLE_DURATION = 5000 // milliseconds
        /**
         * Built with the duration and click count constants and a callback that toggles DebugMode;
         * living in the companion object, it is shared by every instance of this fragment.
         */
        private val debugClickCounter = ClickCounter(
                DEBUG_MODE_ENABLE_DURATION,
                NUMBER_OF_CLICKS_DEBUG_MODE) {
            DebugMode.toggle()
        }
    }
}
