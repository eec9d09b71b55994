/*
 * Hosts the app's main navigation: a nav host with a bottom bar, badges on three tabs, a
 * side-drawer animation, Compose snackbar, modal sheet and offline dialogs, the speaker and
 * permission flows, and the starts of the installation activities. onCreate binds the layout and
 * wires the current-site manager. It then builds every view model in createViewModels before the
 * setup helpers that read them, so that order must be kept. Most reactions run as coroutines in
 * lifecycleScope, many inside repeatOnLifecycle, so they stop below STARTED or RESUMED and restart
 * afterwards. Helper collector classes call back into internal members here, such as navController
 * and showRationale, and system permission answers come back through onRequestPermissionsResult.
 */
package com.dortedex.companion.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.net.Uri
import android.net.nsd.NsdManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.dortedex.appcomposables.permission.SupportedRationalePermission
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.AnalyticsUserProperties
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.SideAnimator
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.audio.MicPermissionPreferences
import com.dortedex.companion.audio.MicPermissionUtils
import com.dortedex.companion.badges.BadgeViewModel
import com.dortedex.companion.badges.DeviceBadgeModel
import com.dortedex.companion.badges.DeviceBadgeViewModel
import com.dortedex.companion.badges.EventsBadgeModel
import com.dortedex.companion.badges.EventsBadgeViewModel
import com.dortedex.companion.databinding.ActivityNavigationWrapperBinding
import com.dortedex.companion.databinding.BadgeViewBinding
import com.dortedex.companion.devices.StorageConfigurationClientHolderViewModel
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.events.EventsManager
import com.dortedex.companion.firmware.FirmwareManager
import com.dortedex.companion.firmware.FirmwareManagerHolder
import com.dortedex.companion.installation.InstallationInstallingDevicesActivity
import com.dortedex.companion.installation.InstallationLauncherActivity
import com.dortedex.companion.installation.InstallationNewSiteActivity
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel
import com.dortedex.companion.installation.InstallationSelectDevicesActivity
import com.dortedex.companion.installation.installing.InstallationConfigurationState
import com.dortedex.companion.installation.installing.OngoingInstallationStateHolderViewModel
import com.dortedex.companion.navigation.appupdate.AppUpdateDataHolder
import com.dortedex.companion.navigation.devices.AnalyticsDeviceInfo
import com.dortedex.companion.navigation.devices.DevicesViewModel
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.BackgroundHttpsRepairer
import com.dortedex.companion.navigation.events.EventsManagerHolder
import com.dortedex.companion.navigation.events.EventsViewModel
import com.dortedex.companion.navigation.events.edge.EventFiltersViewModel
import com.dortedex.companion.navigation.live.MultiviewViewModel
import com.dortedex.companion.navigation.more.InvitationBadgeViewModel
import com.dortedex.companion.navigation.more.MoreBadgeModel
import com.dortedex.companion.navigation.more.MoreBadgeViewModel
import com.dortedex.companion.navigation.more.MoreTabTabUserManagementViewModel
import com.dortedex.companion.navigation.snackbar.SnackbarViewModel
import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder
import com.dortedex.companion.navigation.usersettings.notifications.UserSettingsSharedDataHolder
import com.dortedex.companion.navigation.usersettings.theme.ThemeViewModel
import com.dortedex.companion.notifications.remote.FCMTokenBookkeeper
import com.dortedex.companion.offline.InsecureDialogViewModel
import com.dortedex.companion.offline.OfflineDialogViewModel
import com.dortedex.companion.offline.OfflineModeDataHolder
import com.dortedex.companion.permission.BGExecutionDialogViewModel
import com.dortedex.companion.permission.GrantResult
import com.dortedex.companion.permission.PermissionCallbackHandler
import com.dortedex.companion.permission.PermissionRationaleFragment
import com.dortedex.companion.permission.PermissionRationaleViewModel
import com.dortedex.companion.permission.PermissionStatus
import com.dortedex.companion.permission.PermissionsChangedNotifier
import com.dortedex.companion.setVisibility
import com.dortedex.companion.systembanner.SystemBannerViewModel
import com.dortedex.companion.systembanner.publisher.MissingOfflineCredentialsBannerPublisher
import com.dortedex.companion.systembanner.publisher.OfflineSignInBannerPublisher
import com.dortedex.companion.systembanner.publisher.ServiceStatusBannerPublisher
import com.dortedex.companion.systembanner.publisher.SwitchOfflineModeBannerPublisher
import com.dortedex.companion.systembanner.publisher.SystemBannerPublisher
import com.dortedex.companion.tv.TvDiscoveryModel
import com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel
import com.dortedex.companion.video.live.speaker.SpeakerPreferences
import com.dortedex.companion.video.live.speaker.SpeakersListBottomSheetDialogFragment
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorial
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogManager
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NavigationWrapperActivity : AppCompatActivity(), InstallationLauncherActivity {

    internal lateinit var binding: ActivityNavigationWrapperBinding
    /**
     * Every lateinit view model field below is assigned inside createViewModels, directly or
     * through setupPermissionViewModel, and binding is assigned at the start of onCreate; reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var stateMachineHolder: SideAnimationStateMachineHolder
    private lateinit var devicesViewModel: DevicesViewModel
    private lateinit var deviceBadgeViewModel: DeviceBadgeViewModel
    private lateinit var firmwareManagerHolder: FirmwareManagerHolder
    internal lateinit var speakerFABViewModel: SpeakerFABViewModel
    internal lateinit var speakerAudioTransmitterHolder: SpeakerAudioTransmitterHolder
    private lateinit var speakerTutorialViewModel: SpeakerTutorialViewModel
    private lateinit var ongoingInstallationStateHolder: OngoingInstallationStateHolderViewModel
    private lateinit var multiviewViewModel: MultiviewViewModel
    private lateinit var systemBannerViewModel: SystemBannerViewModel
    internal lateinit var offlineModeDataHolder: OfflineModeDataHolder
    private lateinit var eventsManagerHolder: EventsManagerHolder
    private lateinit var eventsBadgeViewModel: EventsBadgeViewModel
    private lateinit var eventsViewModel: EventsViewModel
    private lateinit var moreBadgeViewModel: BadgeViewModel
    private lateinit var offlineDialogViewModel: OfflineDialogViewModel
    private lateinit var storageConfigurationClientHolder: StorageConfigurationClientHolderViewModel
    private lateinit var touchAreaViewModel: TouchAreaViewModel
    private lateinit var tvConfigurationButtonViewModel: TvConfigurationButtonViewModel
    private lateinit var installationOngoingIndicatorViewModel: InstallationOngoingIndicatorViewModel
    private lateinit var bgExecutionDialogViewModel: BGExecutionDialogViewModel
    private lateinit var permissionRationaleViewModel: PermissionRationaleViewModel

    /**
     * Resolved from the system service on first access; in this class only toggleSpeakerMode reads
     * it.
     */
    private val audioManager: AudioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    internal val speakersListDialog: SpeakersListBottomSheetDialogFragment by lazy {
        SpeakersListBottomSheetDialogFragment()
    }

    /**
     * The cast needs nav_host_fragment to be a NavHostFragment in the layout inflated by
     * setContentView, so the first access must come after that call; setupBottomNavMenu is the
     * first reader in onCreate.
     */
    internal val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /**
     * The emitted site is ignored; updateAnalyticsUserRole re-reads currentSiteLiveData.value
     * itself, so this observer and onResume share one code path.
     */
    private val userRoleAnalyticsObserver = Observer<CurrentSiteManager.CurrentSite> { updateAnalyticsUserRole() }

    companion object {
        /**
         * By default the activity starts in a new task with the existing task cleared, so it
         * becomes the only activity on the back stack; callers can pass other flags.
         */
        fun startActivity(context: Context, intentFlags: Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) {
            val intent = Intent(context, NavigationWrapperActivity::class.java).apply {
                flags = intentFlags
            }
            context.startActivity(intent)
        }

        private const val SPEAKERS_BOTTOM_SHEET_DIALOG_TAG = "navigation_wrapper_speakers_bottom_sheet_dialog"

        /**
         * Destinations in this list hide the bottom navigation, and every other destination shows
         * it again; see the destination listener in setupBottomNavMenu.
         */
        private val fullscreenFragmentsIds = listOf(
            R.id.firmwareUpgradeFragment,
            R.id.licensesFragment,
            R.id.permissionRationaleFragment,
            R.id.armDisarmFragment,
            R.id.cloudConnectInstallationFragment,
            R.id.installingDevicesFragment,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout through data binding; binding and the nav host fragment inside it
        // exist only from here on.
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_navigation_wrapper
        )

        // The singleton is registered as a lifecycle observer, initialized and then observed, in
        // that order; the observer only refreshes the analytics role.
        lifecycle.addObserver(CurrentSiteManager.instance())
        CurrentSiteManager.instance().initializeCurrentSite()
        CurrentSiteManager.instance().currentSiteLiveData.observe(this, userRoleAnalyticsObserver)

        lifecycle.addObserver(AnalyticsDeviceInfo())
        // Runs before createViewModels and is the first access to the lazy navController, which
        // the TvConfigurationButtonViewModel factory reads later.
        setupBottomNavMenu()
        // Must come before the lines below, which read systemBannerViewModel,
        // tvConfigurationButtonViewModel, the badge view models and bgExecutionDialogViewModel.
        createViewModels()
        binding.messageBanner.viewModel = systemBannerViewModel
        lifecycle.addObserver(tvConfigurationButtonViewModel)
        // Badges go on the devices, events and more tabs, each driven by its own BadgeViewModel.
        setupBottomNavigationBadge(deviceBadgeViewModel, R.id.devicesFragment)
        setupBottomNavigationBadge(eventsBadgeViewModel, R.id.eventsFragment)
        setupBottomNavigationBadge(moreBadgeViewModel, R.id.moreFragment)
        binding.stageIndicator.visibility = if (StagingToggle().enabled) View.VISIBLE else View.GONE
        // Gives the binding a lifecycle owner so that LiveData used in the layout's binding
        // expressions updates the views.
        binding.lifecycleOwner = this

        // A null value means there is nothing to show. The tag lookup skips a value when a dialog
        // with that tag is already added, so a value delivered again to a new observer, as
        // LiveData does after the activity is recreated, does not stack a second dialog.
        bgExecutionDialogViewModel.dialogLiveData.observe(this) {
            if (it == null) {
                return@observe
            }

            if (supportFragmentManager.findFragmentByTag("background_execution_dialog_tag")?.isAdded == true) {
                return@observe
            }

            AxisLog.d("Showing background permission dialog")
            DialogManager.showDialog(this, supportFragmentManager, "background_execution_dialog_tag", it)
        }

        // This collection is not wrapped in repeatOnLifecycle, so it and the offline error
        // collection below run for the whole life of lifecycleScope, even while the activity is
        // stopped.
        lifecycleScope.launch {
            bgExecutionDialogViewModel.navigateToSettingsFlow
                .collect {
                    startApplicationSettings()
                }
        }

        lifecycleScope.launch {
            // Speaker mode and haptics follow the speaker transmitter's state while STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SpeakerTransmitStateCollection(this@NavigationWrapperActivity).collect()
            }
        }

        lifecycleScope.launch {
            offlineDialogViewModel.errorDialog.collect(OfflineErrorDialogCollector(this@NavigationWrapperActivity))
        }

        // The launched coroutine's own scope is handed to the collection object, again with no
        // repeatOnLifecycle around it.
        lifecycleScope.launch {
            // A site that needs its offline password opens the password prompt.
            OfflinePasswordPromptCollection(this@NavigationWrapperActivity)(this)
        }

        // These helpers read view models created in createViewModels, such as InvitationDataHolder
        // and offlineModeDataHolder, so they must stay after it.
        setupInvitationSnackbar()
        setupAppUpdateDialog()
        configureSpeakerCallOut()
        setupInsecureOfflineModeDialog()

        FCMTokenBookkeeper.start()
    }

    /**
     * Runs on every resume, so the analytics role is sent again even when the current site has not
     * changed; the HTTPS repairer start is likewise repeated each time.
     */
    override fun onResume() {
        super.onResume()
        updateAnalyticsUserRole()
        BackgroundHttpsRepairer.getInstance().start()
    }

    /**
     * Two independent steps. A mic request updates the speaker FAB. Then, for any request code,
     * recognised permissions are turned into GrantResults for the current navigation fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Marks that the user has answered the mic prompt, then re-reads the status so the FAB
        // view model matches the new grant state.
        if (requestCode == AppPermissions.PERMISSIONS_REQUEST_RECORD_AUDIO) {
            MicPermissionPreferences(this).setPermissionDecisionMade(true)
            val micPermissionStatus = MicPermissionUtils().getMicPermissionStatus(this)
            speakerFABViewModel.setMicPermissionStatus(micPermissionStatus)
        }
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        fragment?.let { navHostFragment ->
            val frag = navHostFragment.childFragmentManager.primaryNavigationFragment
            // Pairs each permission with the grant result at the same index. Example: permissions
            // [RECORD_AUDIO, A] with grantResults [GRANTED] gives a result for index 0 only if
            // RECORD_AUDIO is in the supported list, and null for index 1 because getOrNull finds
            // no entry; filterNotNull drops those nulls and every unsupported permission.
            val results = permissions.mapIndexed { index, permission ->
                grantResults.getOrNull(index)?.let { result ->
                    val permi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        SupportedRationalePermission.allPermissions()
                    else
                        SupportedRationalePermission.android12Permissions()

                    permi.firstOrNull { it.permissionId == permission }
                        ?.let { supported -> GrantResult(supported, result == PackageManager.PERMISSION_GRANTED) }
                }
            }.filterNotNull()

            // Fired whenever the nav host is found, even if results is empty, and before the
            // fragment handles the callback.
            PermissionsChangedNotifier.instance.notifyChanged()

            // Only the primary navigation fragment receives the results, and only when it
            // implements PermissionCallbackHandler; other fragments get nothing from here.
            if (frag is PermissionCallbackHandler) {
                frag.handleCallback(results)
            }
        }
    }

    /**
     * Order matters because several factories read fields assigned by earlier ones:
     * eventsViewModel needs eventsManagerHolder, the speaker view models need multiviewViewModel
     * and speakerAudioTransmitterHolder, and touchAreaViewModel needs stateMachineHolder.
     */
    private fun createViewModels() {
        stateMachineHolder = createViewModel {
            SideAnimationStateMachineHolder()
        }

        eventsManagerHolder = createViewModel {
            EventsManagerHolder(EventsManager())
        }

        offlineModeDataHolder = createViewModel {
            OfflineModeDataHolder()
        }

        eventsViewModel = createViewModel {
            EventsViewModel(eventsManagerHolder.eventsManager)
        }

        eventsBadgeViewModel = createViewModel {
            // Despite the local name this is a Flow: the events LiveData is converted with asFlow,
            // and null values are dropped before they reach the badge model.
            val eventsAsLiveData = eventsManagerHolder.eventsManager.events.asFlow().filterNotNull()
            val eventsBadgeModel = EventsBadgeModel(eventsAsLiveData)
            EventsBadgeViewModel(eventsBadgeModel)
        }

        firmwareManagerHolder = createViewModel {
            FirmwareManagerHolder(FirmwareManager())
        }

        devicesViewModel = createViewModel {
            DevicesViewModel(resources)
        }

        deviceBadgeViewModel = createViewModel {
            val deviceBadgeModel = DeviceBadgeModel(
                firmwareStatus = firmwareManagerHolder.firmwareManager.siteFirmwareStatus
            )

            DeviceBadgeViewModel(deviceBadgeModel)
        }

        createViewModel {
            AddDevicesButtonViewModel()
        }

        ongoingInstallationStateHolder = createViewModel {
            OngoingInstallationStateHolderViewModel()
        }

        createViewModel {
            MoreTabTabUserManagementViewModel()
        }

        multiviewViewModel = createViewModel {
            MultiviewViewModel(resources)
        }

        // Three of the four publishers share offlineModeDataHolder's offlineSignInClient, so the
        // list must be built after that holder; SystemBannerViewModel receives it below.
        val systemBannerPublishers = listOf<SystemBannerPublisher>(
            MissingOfflineCredentialsBannerPublisher(offlineModeDataHolder.offlineSignInClient),
            OfflineSignInBannerPublisher(offlineModeDataHolder.offlineSignInClient),
            ServiceStatusBannerPublisher(),
            SwitchOfflineModeBannerPublisher(offlineModeDataHolder.offlineSignInClient),
        )
        speakerAudioTransmitterHolder = createViewModel {
            SpeakerAudioTransmitterHolder()
        }

        // Created before the FAB view model, which takes speakerTutorial from it. Each
        // distinctUntilChanged wrapper suppresses a speakers value equal to the one before it.
        speakerTutorialViewModel = createViewModel {
            SpeakerTutorialViewModel(
                SpeakerTutorial(
                    speakers = multiviewViewModel.multiviewSpeakers.distinctUntilChanged()
                )
            )
        }

        speakerFABViewModel = createViewModel {
            SpeakerFABViewModel(
                speakersLiveData = multiviewViewModel.multiviewSpeakers.distinctUntilChanged(),
                speakerPreferences = SpeakerPreferences(CompanionApplication.context),
                speakerTutorial = speakerTutorialViewModel.speakerTutorial,
                speakerAudioTransmitter = speakerAudioTransmitterHolder.speakerAudioTransmitter
            )
        }

        // Seeds the mic status at creation; onRequestPermissionsResult pushes later changes.
        speakerFABViewModel.setMicPermissionStatus(MicPermissionUtils().getMicPermissionStatus(this))

        // The emitted value is ignored and isTutorialVisible is queried instead, so the FAB is
        // hidden while the tutorial reports itself visible.
        speakerTutorialViewModel.tutorialIsVisible.observe(this) {
            speakerFABViewModel.setHidden(speakerTutorialViewModel.isTutorialVisible())
        }

        createViewModel {
            SpeakerFABAnimationViewModel(speakerAudioTransmitterHolder.speakerAudioTransmitter)
        }

        systemBannerViewModel = createViewModel {
            SystemBannerViewModel(
                systemBannerPublishers
            )
        }

        offlineDialogViewModel = createViewModel {
            OfflineDialogViewModel(offlineModeDataHolder.offlineSignInClient)
        }

        // Reads the lazy navController, already set up by setupBottomNavMenu, and builds the TV
        // discovery model from the application context's NSD service; onCreate also adds this view
        // model as a lifecycle observer.
        tvConfigurationButtonViewModel = createViewModel {
            TvConfigurationButtonViewModel(
                tvDiscoveryModel = TvDiscoveryModel(CompanionApplication.context.getSystemService(Context.NSD_SERVICE) as NsdManager),
                navigationController = navController
            )
        }

        installationOngoingIndicatorViewModel = createViewModel {
            InstallationOngoingIndicatorViewModel(
                ongoingInstallationStateHolder.installationConfigurationState,
                ongoingInstallationStateHolder.cloudConnectInstallationStatusPublisher,
            )
        }

        storageConfigurationClientHolder = createViewModel {
            StorageConfigurationClientHolderViewModel()
        }

        // TouchAreaViewModel, the SideAnimator below and the layout's sideDrawerViewModel all act
        // on the one stateMachine from stateMachineHolder.
        touchAreaViewModel = createViewModel {
            TouchAreaViewModel(stateMachineHolder.stateMachine)
        }

        createViewModel {
            UserSettingsSharedDataHolder()
        }

        createViewModel {
            ThemeViewModel()
        }

        // Kept only as a local here; setupInvitationSnackbar and setupAppUpdateDialog fetch
        // InvitationDataHolder again through ViewModelProvider.
        val invitationDataHolder = createViewModel {
            InvitationDataHolder()
        }

        createViewModel {
            InvitationBadgeViewModel(invitationDataHolder.repository)
        }

        moreBadgeViewModel = createViewModel<MoreBadgeViewModel> {
            MoreBadgeViewModel(MoreBadgeModel(invitationDataHolder.repository))
        }

        // repeatOnLifecycle cancels the block when the activity leaves RESUMED and runs it again
        // on the next resume, so invitations are refreshed once per resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                invitationDataHolder.repository.refreshInvitations()
            }
        }

        // The animator is not stored in a field; it gets lifecycleScope, this activity as
        // lifecycle owner and the layout view it animates.
        SideAnimator(
            coroutineScope = lifecycleScope,
            animatingView = binding.fragmentContainerNoToolbars,
            stateMachine = stateMachineHolder.stateMachine,
            animations = SideAnimator.Animations(
                toLeft = R.id.slide_main_to_left,
                toRight = R.id.slide_main_to_right,
                leftToMiddle = R.id.slide_main_back_from_right,
                rightToMiddle = R.id.slide_main_back_from_left,
            ),
            lifeCycleOwner = this
        )

        binding.sideDrawerViewModel = touchAreaViewModel

        // Created last among the view models, but still before onCreate observes its
        // dialogLiveData and navigateToSettingsFlow.
        bgExecutionDialogViewModel = createViewModel {
            BGExecutionDialogViewModel()
        }

        setupPermissionViewModel()

    }

    private fun setupInvitationSnackbar() {
        // ViewModelProvider returns the InvitationDataHolder already held in this activity's
        // ViewModelStore if there is one, and otherwise builds a new one with the default factory.
        val invitationDataHolder = ViewModelProvider(this).get(InvitationDataHolder::class.java)
        val snackbarViewModel =
            createViewModel<SnackbarViewModel>(SnackbarViewModelProvider(invitationDataHolder))
        lifecycleScope.launch {
            // The snackbar's view action opens the received invitations.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                InvitationNavigationCollection(invitationDataHolder, this@NavigationWrapperActivity).collect()
            }
        }

        // The snackbar host is Compose content inside the view layout, themed by
        // SnackbarThemeContent.
        binding.invitationSnackbar.setContent {
            SnackbarThemeContent(snackbarViewModel)()
        }
    }

    /**
     * Builds the shared modal bottom sheet. Its view model combines the app-update, invitation and
     * event-filter sheet states, and the same eventFiltersViewModel is also handed to
     * ModalSheetContent.
     */
    private fun setupAppUpdateDialog() {
        val appUpdateDataHolder: AppUpdateDataHolder = createViewModel {
            AppUpdateDataHolder()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while STARTED; the repeatOnLifecycle scope is passed to the
                // collection, and that scope is cancelled on stop.
                AppUpdateRequestCollection(appUpdateDataHolder, this@NavigationWrapperActivity)(this)
            }
        }

        val invitationDataHolder =
            ViewModelProvider(this).get(InvitationDataHolder::class.java)
        val eventFiltersViewModel =
            createViewModel { EventFiltersViewModel() }
        val modalSheetViewModel =
            createViewModel(ModalSheetViewModelProvider(appUpdateDataHolder, invitationDataHolder, eventFiltersViewModel))

        binding.modalBottomSheetDialog.setContent {
            AppTheme {
                Column {
                    ModalSheetContent(this@NavigationWrapperActivity, modalSheetViewModel, eventFiltersViewModel)()
                }
            }
        }
    }

    /**
     * Depends on offlineModeDataHolder from createViewModels for the insecure offline dialog
     * handler.
     */
    private fun setupInsecureOfflineModeDialog() {
        val viewModel = createViewModel {
            InsecureDialogViewModel(offlineModeDataHolder.insecureOfflineDialogHandler)
        }

        binding.offlineModeDialog.setContent {
            InsecureOfflineModeThemeContent(viewModel)()
        }
    }


    /**
     * Attaches a badge view to the bottom-navigation item whose view id equals menuItemId, at most
     * once per item.
     */
    private fun setupBottomNavigationBadge(
        viewModel: BadgeViewModel,
        menuItemId: Int
    ) {
        val device = binding.bottomNavigation.findViewById<ViewGroup>(menuItemId)
        val badgeLayout = device.findViewById<View>(R.id.badge_layout)

        // Make sure badge view only is added if it doesn't already exist
        if (badgeLayout !is FrameLayout) {
            // Inflated with the bottom navigation as parent only for its layout params, with
            // attachToRoot false, and then added to the item view itself; the binding's lifecycle
            // owner keeps the badge LiveData bound.
            val badgeViewBinding =
                DataBindingUtil.inflate<BadgeViewBinding>(
                    layoutInflater, R.layout.badge_view,
                    binding.bottomNavigation, false
                ).apply {
                    this.viewModel = viewModel
                    lifecycleOwner = this@NavigationWrapperActivity
                }

            // After adding, the badge is looked up again by badge_layout and shifted by
            // badgeTranslationX; the shift is skipped if that view is not a FrameLayout.
            device.addView(badgeViewBinding.root)

            (device.findViewById<View>(R.id.badge_layout) as? FrameLayout)?.translationX =
                viewModel.badgeTranslationX
        }
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles; the
     * guideline fractions are then re-read from resources that now match newConfig.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Update the side border guidelines from the current resources
        val leftSideMargin: Float
        val rightSideMargin: Float

        // Resources.getFloat exists only from API 29 (Q); older devices read the same dimen
        // through getFloatLegacySdk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            leftSideMargin =
                binding.fragmentContainerNoToolbars.resources.getFloat(R.dimen.left_side_border_percentage)
            rightSideMargin =
                binding.fragmentContainerNoToolbars.resources.getFloat(R.dimen.right_side_border_percentage)
        } else {
            leftSideMargin = binding.fragmentContainerNoToolbars.resources.getFloatLegacySdk(R.dimen.left_side_border_percentage)
            rightSideMargin = binding.fragmentContainerNoToolbars.resources.getFloatLegacySdk(R.dimen.right_side_border_percentage)
        }

        // The right fraction goes to the right-transition constraint set and the left fraction to
        // the left-transition set. setGuidelinePercent takes a fraction of the parent, so these
        // dimen values are fractions, not pixels.
        binding.fragmentContainerNoToolbars.let {
            it.getConstraintSet(R.id.scaled_down_main_for_right_transition)
                .setGuidelinePercent(R.id.right_side_border, rightSideMargin)
            it.getConstraintSet(R.id.scaled_down_main_for_left_transition)
                .setGuidelinePercent(R.id.left_side_border, leftSideMargin)
        }
    }

    /**
     * Reads the first installation state and reopens an ongoing installation if there is one.
     * Otherwise it needs the current site's folder and devices, and logs and stops if either is
     * null.
     */
    override fun launchDeviceInstallation() {
        lifecycleScope.launch {
            // first() suspends until the state flow yields one value and then stops collecting.
            val isOngoing = ongoingInstallationStateHolder.installationConfigurationState.state
                .first() is InstallationConfigurationState.State.Ongoing

            if (isOngoing) {
                InstallationInstallingDevicesActivity.startActivity(this@NavigationWrapperActivity)
                return@launch
            }

            val folder = CurrentSiteManager.instance().currentSiteLiveData.value
                ?.folder?.clone() ?: run {
                AxisLog.e("Unable to find folder of current site!")
                return@launch
            }

            // Each site device yields a list from toCompanionDevices and flatMap joins them; for
            // example, two devices yielding 1 and 2 entries give 3 devices.
            val devices = CurrentSiteManager.instance().currentSiteLiveData.value
                ?.devices?.flatMap { it.toCompanionDevices() } ?: run {
                AxisLog.e("Unable to find devices of current site!")
                return@launch
            }

            // The devices are set on the folder returned by clone(), and that folder and the same
            // list are passed to the selection activity.
            folder.devices = devices

            InstallationSelectDevicesActivity.startActivity(
                this@NavigationWrapperActivity,
                folder,
                devices
            )
        }
    }

    /**
     * Uses the same ongoing check as launchDeviceInstallation; without an ongoing installation it
     * starts the new-site flow and needs no current site.
     */
    override fun launchSiteInstallation() {
        lifecycleScope.launch {
            val isOngoing = ongoingInstallationStateHolder.installationConfigurationState.state
                .first() is InstallationConfigurationState.State.Ongoing

            if (isOngoing) {
                InstallationInstallingDevicesActivity.startActivity(this@NavigationWrapperActivity)
            } else {
                InstallationNewSiteActivity.startActivity(this@NavigationWrapperActivity)
            }
        }
    }

    /**
     * Hooks the bottom bar to navController and replaces its item-selected handling with a rule
     * that pops to multiview and then navigates.
     */
    private fun setupBottomNavMenu() = with(binding.bottomNavigation) {
        setupWithNavController(navController)
        setOnItemReselectedListener { menuItem ->
            // Pass the reselect click to the NavigationFragmentClickSelfHandler interface
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?)
                ?.let { navHostFragment ->
                    val currentFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
                    if (currentFragment is NavigationFragmentClickSelfHandler) {
                        currentFragment.onClickSelf()
                    }
                } ?: run {
                    AxisLog.e("Failed to find nav_host_fragment")
                }
        }

        // Always return to the multiview before navigating to the selected tab
        setOnItemSelectedListener { menuItem ->
            navController.popBackStack(R.id.multiviewFragment, false)
            // popBackStack with inclusive false removes everything above multiviewFragment but
            // keeps it. Example: with multiview, events and event detail on the stack, tapping
            // More pops to multiview and pushes more, so back from More returns to multiview. If
            // multiview is not on the stack, nothing is popped.
            navController.navigate(menuItem.itemId)
            // Returning false means the click itself does not mark the item selected; the checked
            // tab follows the destination listener that setupWithNavController registered.
            false
        }

        // Hides the bar with the short duration for fullscreen destinations and shows it with the
        // long duration for all others.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (fullscreenFragmentsIds.contains(destination.id)) {
                setVisibility(binding.bottomNavigation, false, R.integer.animation_duration_short)
            } else {
                setVisibility(binding.bottomNavigation, true, R.integer.animation_duration_long)
            }
        }
    }

    /**
     * Navigates when the item id matches a destination in the graph; otherwise falls back to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return item.onNavDestinationSelected(findNavController(R.id.nav_host_fragment)) ||
                super.onOptionsItemSelected(item)
    }

    /**
     * Passes null when there is no current site or folder.
     */
    private fun updateAnalyticsUserRole() {
        AnalyticsUserProperties.setUserRoleAsUserProperty(CurrentSiteManager.instance().currentSiteLiveData.value?.folder?.userRole)
    }

    internal fun startApplicationSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
            val uri = String.format(Locale.US, "package:%s", packageName)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        }
    }

    /**
     * Collects rationale requests while STARTED and stores the view model in
     * permissionRationaleViewModel.
     */
    private fun setupPermissionViewModel() {
        val permissionViewModel = createViewModel {
            PermissionRationaleViewModel()
        }
        permissionRationaleViewModel = permissionViewModel

        lifecycleScope.launch {
            // Created outside repeatOnLifecycle, so it survives each stop and restart.
            // PermissionRationaleCollector skips null and shows a permission only when its id
            // differs from this value, so a value delivered again on restart does not reopen the
            // rationale.
            val lastSeenPermissionId = Ref.ObjectRef<String?>()
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                PermissionRationaleCollection(permissionViewModel, lastSeenPermissionId, this@NavigationWrapperActivity).collect()
            }
        }
    }

    /**
     * On: speakerphone routing with MODE_IN_COMMUNICATION. Off: speakerphone off and MODE_NORMAL.
     */
    fun toggleSpeakerMode(on: Boolean) {
        // switching between speaker modes is done with audioManager
        audioManager.isSpeakerphoneOn = on
        audioManager.mode = if (on) {
            AudioManager.MODE_IN_COMMUNICATION
        } else {
            AudioManager.MODE_NORMAL
        }
    }

    /**
     * Returns early if the rationale screen is already showing, so repeated requests do not stack
     * it.
     */
    fun showRationale(permission: SupportedRationalePermission) {
        if (navController.currentDestination?.id == R.id.permissionRationaleFragment) {
            return
        }

        val bundle = PermissionRationaleFragment.startBundle(permission)

        // NavController resolves this action from the current destination; if it cannot, navigate
        // throws IllegalArgumentException.
        navController.navigate(
            R.id.action_multiview_to_permissionrationale,
            bundle
        )
    }

    /**
     * PERMISSION_REQUEST_NEEDED starts the system prompt, whose answer arrives in
     * onRequestPermissionsResult under PERMISSIONS_REQUEST_RECORD_AUDIO.
     * PERMISSION_INFO_WITH_SETTINGS_LINK_NEEDED opens MicPermissionUtils' dialog instead, and any
     * other status needs nothing.
     */
    internal fun handleMicPermission() {
        when (MicPermissionUtils().getMicPermissionStatus(this)) {
            PermissionStatus.PERMISSION_REQUEST_NEEDED -> {
                AppPermissions.requestPermission(
                    this@NavigationWrapperActivity,
                    android.Manifest.permission.RECORD_AUDIO,
                    AppPermissions.PERMISSIONS_REQUEST_RECORD_AUDIO
                )
            }

            PermissionStatus.PERMISSION_INFO_WITH_SETTINGS_LINK_NEEDED -> {
                MicPermissionUtils().showRequestForMicPermissionDialog(this)
            }

            else -> {
                // No action required
            }
        }
    }


    /**
     * Three separate coroutines, each bound to STARTED, so they collect at the same time, are all
     * cancelled on stop and are restarted on start.
     */
    private fun configureSpeakerCallOut() {

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                MicPermissionRequestCollection(this@NavigationWrapperActivity).collect()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                DisconnectedSpeakerCallOutCollection(this@NavigationWrapperActivity).collect()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The speakers dialog is one lazy instance reused for every request.
                LaunchSpeakersDialogCollection(this@NavigationWrapperActivity).collect()
            }
        }
    }
}

/**
 * Fallback for Resources.getFloat below API 29. It resolves the resource, following references,
 * into a TypedValue and returns its float, so the dimen must be stored as a float value.
 */
@Suppress("SpellCheckingInspection")
internal fun Resources.getFloatLegacySdk(id: Int): Float {
    TypedValue().apply {
        getValue(id, this, true)
        return float
    }
}
