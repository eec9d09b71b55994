/*
 * Runs the live video screen for one device, which arrives as a serialized intent extra. onCreate
 * checks login, hooks up access-revocation and proxy setup, and takes the camera and speaker audio
 * transmitters from a holder view model. It then builds the speaker, PTZ and feature view models,
 * sets up both toolbars and shows the live fragment. Toolbar menu items are kept up to date by
 * fragment listeners, LiveData observers and coroutines that collect only while the activity is
 * STARTED; callbacks that may run off the main thread go through runOnUiThread or a main-looper
 * Handler. The menu-item fields must be assigned in initBottomToolbarButtons before any of these
 * updaters run, and onPause stops both transmitters and restores normal audio routing.
 */
package com.dortedex.companion.video.live

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dortedex.companion.AnalyticsUserProperties
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.audio.DeviceAudioTransmitter
import com.dortedex.companion.audio.MicPermissionPreferences
import com.dortedex.companion.audio.MicPermissionUtils
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.vapixservice.StreamingResources
import com.dortedex.companion.customaction.CustomActionViewModel
import com.dortedex.companion.databinding.ActivityLiveBinding
import com.dortedex.companion.devices.SpeakerLookup
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.folders.AccessRevokedViewModel
import com.dortedex.companion.login.LoginActivity
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.BackgroundHttpsRepairer
import com.dortedex.companion.navigation.sites.CurrentSitePreferences
import com.dortedex.companion.notifications.AnalyticsNotification
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.p2p.DeviceProxyConfigurator
import com.dortedex.companion.permission.PermissionStatus
import com.dortedex.companion.user.UserPreferences
import com.dortedex.companion.utilities.OrientationViewModel
import com.dortedex.companion.utilities.OrientationViewModelFactory
import com.dortedex.companion.video.DynamicToolbar
import com.dortedex.companion.video.VideoActivityPicker
import com.dortedex.companion.video.live.doorstation.DoorStationDoorClient
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel
import com.dortedex.companion.video.live.speaker.SpeakerFABAnimationViewModel
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel
import com.dortedex.companion.video.live.speaker.SpeakersListBottomSheetDialogFragment
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.DrawableModificationHelper
import com.dortedex.lib.ui.fragments.DialogManager
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.launch
import java.io.Serializable

class LiveActivity : AppCompatActivity() {

    /**
     * Created lazily, so the system service is looked up on first use, which is after the activity
     * has a context.
     */
    private val audioManager: AudioManager by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }
    /**
     * A single dialog instance is built on first access and then reused for every later showing.
     */
    internal val speakersListDialog: SpeakersListBottomSheetDialogFragment by lazy { SpeakersListBottomSheetDialogFragment() }

    /**
     * Read from the intent in onCreate; reading it before that throws because it is lateinit.
     */
    lateinit var device: CompanionDevice
    /**
     * The menu-item fields are assigned in initBottomToolbarButtons during onCreate, so any
     * listener or updater that touches them must run after that point.
     */
    private lateinit var snapshotActionButton: MenuItem
    lateinit var unlockDoorActionButton: MenuItem
    lateinit var doorStationDoorClient: DoorStationDoorClient
    private lateinit var customActionsActionButton: MenuItem
    private lateinit var qualityActionButton: MenuItem
    private lateinit var ptzPresetsActionButton: MenuItem
    private lateinit var micActionButton: MenuItem
    private var deviceProxyConfigurator: DeviceProxyConfigurator? = null

    private lateinit var topToolbar: Toolbar
    private lateinit var bottomToolbar: DynamicToolbar
    private lateinit var userPreferences: UserPreferences

    private lateinit var ptzPresetsButtonViewModel: PtzPresetsButtonViewModel
    /**
     * Stays null when the device has no folder id; onCreateOptionsMenu then hides the playback
     * item.
     */
    private var playbackIconViewModel: PlaybackIconViewModel? = null
    private lateinit var ptzViewViewModel: PtzViewViewModel
    private lateinit var orientationViewModel: OrientationViewModel

    private var micPermissionPrefs: MicPermissionPreferences? = null
    lateinit var cameraAudioTransmitter: DeviceAudioTransmitter
    lateinit var speakerAudioTransmitter: DeviceAudioTransmitter

    private lateinit var customActionViewModel: CustomActionViewModel
    private lateinit var liveModelHolderViewModel: LiveModelHolderViewModel
    private var accessRevokedViewModel: AccessRevokedViewModel? = null
    private lateinit var animationViewModel: SpeakerFABAnimationViewModel

    lateinit var speakerTutorialViewModel: SpeakerTutorialViewModel
    lateinit var speakerFABViewModel: SpeakerFABViewModel
    lateinit var featuresViewModel: CameraFeaturesViewModel
    lateinit var binding: ActivityLiveBinding

    /**
     * Closes the screen as soon as the observed revoked flag reads true. It is registered only
     * when the device has a folder id.
     */
    private val accessRevokedPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            if (accessRevokedViewModel?.accessRevoked?.get() == true) {
                AxisLog.d("User access was revoked, closing activity")
                finish()
            }
        }
    }

    /**
     * getLiveFragment can return null, in which case the tap only logs the analytics event.
     */
    private val snapshotButtonListener = MenuItem.OnMenuItemClickListener {
        AnalyticsLive.logSnapshotTapped()
        getLiveFragment()?.trySaveSnapshotToFile()
        false // Runs default action, e.g. collapsing overflow menu
    }
    private val customActionsActionButtonListener = MenuItem.OnMenuItemClickListener {
        getLiveFragment()?.showCustomActionSheet()
        false // Run default action
    }
    /**
     * The unlock runs in lifecycleScope, so the listener returns at once and the work is cancelled
     * if the activity is destroyed.
     */
    private val unlockDoorButtonListener = MenuItem.OnMenuItemClickListener {
        AnalyticsLive.logUnlockDoorTapped()
        lifecycleScope.launch {
            unlockDoorFromButton()
        }
        false // Runs default action, e.g. collapsing overflow menu
    }
    private val micButtonListener = MenuItem.OnMenuItemClickListener {
        // The flag is true when the transmitter is currently Idle, which is the case where this
        // tap starts transmission.
        AnalyticsLive.logMicTapped(
            micIsOn = cameraAudioTransmitter.state.value is DeviceAudioTransmitter.TransmitState.Idle
        )
        // Without permission, the tap only triggers the request or settings dialog and does not
        // toggle the mic, so the user taps again after granting.
        if (isMicPermissionGranted()) {
            toggleMicTransmission()
        } else {
            handleMicPermission()
        }
        false // Runs default action, e.g. collapsing overflow menu
    }
    private val qualityButtonListener = MenuItem.OnMenuItemClickListener {
        getLiveFragment()?.onVideoQualityUpdated()
        false //Run default action
    }
    private val ptzPresetsButtonListener = MenuItem.OnMenuItemClickListener {
        getLiveFragment()?.showPtzPresetsFragment()
        false //Run default action
    }
    /**
     * The fragment may report from another thread, so the menu item is changed on the UI thread.
     */
    private val snapshotButtonVisibleListener = object : LiveFragment.VideoViewVisibleListener {
        override fun onVisibleChanged(isVideoViewVisible: Boolean) {
            runOnUiThread { snapshotActionButton.isEnabled = isVideoViewVisible }
        }
    }

    private val streamStateListener = object : LiveFragment.StreamStateListener {
        override fun onStreamStateChanged(state: LiveStreamPlayer.State) {
            runOnUiThread {
                val menuItem = qualityActionButton
                val icon = menuItem.icon
                // While the stream is TRANSITIONING, the quality button is greyed and disabled so
                // the profile cannot be switched mid-change; every other state turns it back on.
                if (state == LiveStreamPlayer.State.TRANSITIONING) {
                    if (icon != null) {
                        setColorFilter(icon, R.color.menu_item_disabled)
                    }
                    menuItem.isEnabled = false
                } else {
                    if (icon != null) {
                        setColorFilter(icon, R.color.menu_item)
                    }
                    menuItem.isEnabled = true
                }
            }
        }
    }

    private val qualityButtonStateListener = object : LiveFragment.StreamProfileListener {
        override fun onStreamProfileChanged(streamProfileName: StreamingResources.StreamProfileName) {
            runOnUiThread {
                // sdMode is true only for HIGH. For example, HIGH gives a checked item, the
                // ic_high_resolution icon and a stored useHighResolution of true; any other
                // profile gives unchecked, the low-resolution icon and false.
                val sdMode = streamProfileName == StreamingResources.StreamProfileName.HIGH
                val iconResId = if (sdMode) {
                    R.drawable.ic_high_resolution
                } else {
                    R.drawable.ic_low_resolution
                }

                with(qualityActionButton) {
                    isChecked = sdMode
                    setIcon(iconResId)
                }

                // Storing the choice lets initBottomToolbarButtons restore the same icon and
                // checked state on the next launch.
                userPreferences.useHighResolution = sdMode
            }
        }
    }

    /**
     * LiveData observer that forwards each update request to the UI thread.
     */
    private val ptzPresetsButtonUpdateRequestListener = Observer<Unit> {
        runOnUiThread { updatePtzButton() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a logged in user, jump to the login screen instead.
        if (!AuthenticationPreferences.instance.isAuthorized) {
            // finishAffinity closes this activity and the ones below it in the task, and the
            // return skips all setup. Because the activity is finished inside onCreate, it goes
            // straight to onDestroy and onPause is not reached.
            LoginActivity.startActivity(applicationContext)
            finishAffinity()
            return
        }

        userPreferences = UserPreferences(CompanionApplication.context)

        setContentView(R.layout.activity_live)
        // The cast throws if the extra is missing or is not a CompanionDevice, so callers must put
        // one under EXTRA_KEY_DEVICE, as startActivityAsLatest does.
        device = intent.getSerializableExtra(EXTRA_KEY_DEVICE) as CompanionDevice
        val folderId = device.companionFolder?.id
        // started is true only when a folder id exists and the view model exposes its revoked
        // flag. Otherwise a warning is logged and the screen stays open whatever the access state.
        val started = folderId?.let { id ->
            accessRevokedViewModel = createViewModel(AccessRevokedViewModelProvider(id))
            accessRevokedViewModel?.accessRevoked?.let {
                it.addOnPropertyChangedCallback(accessRevokedPropertyChanged)
                true
            }
        } ?: false
        if (!started) {
            AxisLog.w("Failed to determine site id for device ${device.id}, ignoring access revoke mechanism")
        }

        deviceProxyConfigurator = DeviceProxyConfigurator(
            scope = lifecycleScope,
        )
        deviceProxyConfigurator?.configureAsync(device, true)

        // The notification extras are read only when the screen was opened from a notification. In
        // that case the user role, the current site and the response analytics are updated; the
        // topic may be null.
        if (intent.getBooleanExtra("notification", false)) {
            AxisLog.d("User responded to notification")
            AnalyticsUserProperties.setUserRoleAsUserProperty(device.companionFolder?.userRole)
            updateCurrentSiteId(device.companionFolder)
            val topic = intent.getStringExtra("notification_topic")
            AnalyticsNotification.logNotificationRespond(MetadataEventTopicParser.toMetadataType(topic))
        }

        micPermissionPrefs = MicPermissionPreferences(this)
        // Both transmitters are taken from the holder view model rather than created here.
        liveModelHolderViewModel = createViewModel(LiveModelHolderViewModelProvider)
        cameraAudioTransmitter = liveModelHolderViewModel.cameraAudioTransmitter
        // repeatOnLifecycle starts the collection each time the activity reaches STARTED and
        // cancels it at STOPPED, so transmit-state UI updates happen only while the screen is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cameraAudioTransmitter.state.collect(TransmitStateCollector(this@LiveActivity))
            }
        }
        speakerAudioTransmitter = liveModelHolderViewModel.speakerAudioTransmitter
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSpeakerTransmitState()
            }
        }

        // Without a folder, the speaker view models still get a source, an empty list.
        val availableSpeakers = device.companionFolder
            ?.let { SpeakerLookup().getAvailableSpeakers(it) }
            ?: MutableLiveData(emptyList())

        customActionViewModel = createViewModel { CustomActionViewModel(device) }
        // LiveData delivers only once the owner is at least STARTED, which is after
        // initBottomToolbar has assigned customActionsActionButton, so the observer can use that
        // field.
        customActionViewModel.customActions.observe(this) { customActions ->
            customActionsActionButton.isVisible = customActions.isNotEmpty()
        }
        // Registered as a lifecycle observer so the view model receives this activity's lifecycle
        // events.
        lifecycle.addObserver(customActionViewModel)

        speakerTutorialViewModel = createViewModel(SpeakerTutorialViewModelInitializer(availableSpeakers))
        speakerFABViewModel = createViewModel(SpeakerFabViewModelInitializer(availableSpeakers, this))
        // Sets the starting permission status; onRequestPermissionsResult refreshes it after the
        // user answers.
        speakerFABViewModel.setMicPermissionStatus(MicPermissionUtils().getMicPermissionStatus(this))

        animationViewModel = createViewModel {
            SpeakerFABAnimationViewModel(speakerAudioTransmitter)
        }

        // Initiates data binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live)
        binding.speakerFABViewModel = speakerFABViewModel
        binding.animationViewModel = animationViewModel
        binding.speakerTutorial.viewModel = speakerTutorialViewModel
        // The binding needs a lifecycle owner so LiveData used in the layout keeps the views
        // updated.
        binding.lifecycleOwner = this

        // Each collector gets its own coroutine because a collect call suspends, so putting them
        // in one block would let the first stop the rest.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectMicPermissionRequests(this@LiveActivity)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSpeakersDialogLaunches(this@LiveActivity)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectDisconnectedSpeakerCallOuts(this@LiveActivity)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectStreamErrors(this@LiveActivity)
            }
        }

        // featuresViewModel has to exist before the PTZ view models below, since both take its
        // features flow.
        featuresViewModel = createViewModel {
            CameraFeaturesViewModel(device = device)
        }

        ptzViewViewModel = createViewModel {
            PtzViewViewModel(
                device,
                featuresViewModel.features,
                UserPreferences(CompanionApplication.context)
            )
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every features emission re-checks which bottom toolbar buttons are shown.
                featuresViewModel.features.collect { invalidateBottomToolbar() }
            }
        }

        // Both toolbars are assigned before handleOrientation, which sets their heights.
        topToolbar = binding.liveTopToolbar.topToolbar
        bottomToolbar = binding.liveBottomToolbar.bottomToolbar
        initTopToolbar()
        initBottomToolbar()

        handleOrientation()
        // After recreation, the fragment already in the manager is reused; otherwise a new one is
        // launched. The listeners added here are removed again in onDestroy.
        showLiveFragment().apply {
            addStreamProfileListener(qualityButtonStateListener)
            addStreamStateListener(streamStateListener)
        }

        ptzPresetsButtonViewModel = createViewModel {
            PtzPresetsButtonViewModel(
                device,
                featuresViewModel.features,
                userPreferences,
                speakerAudioTransmitter
            )
        }
        // updatePtzButton reads ptzPresetsActionButton, which initBottomToolbar has already set by
        // this point.
        ptzPresetsButtonViewModel.requestPtzPresetsButtonUpdate.observe(
            this, ptzPresetsButtonUpdateRequestListener
        )

        // Seeded with the orientation at creation; onConfigurationChanged passes later changes on.
        orientationViewModel = ViewModelProvider(
            this,
            OrientationViewModelFactory(
                CoreCategory.LIVE_VIEW,
                resources.configuration.orientation
            )
        ).get(OrientationViewModel::class.java)

        // On every tutorial visibility change, the speaker button is hidden while the tutorial
        // shows and the fragment is asked to show its PTZ info dialog.
        speakerTutorialViewModel.tutorialIsVisible.observe(this) {
            speakerFABViewModel.setHidden(hidden = speakerTutorialViewModel.isTutorialVisible())
            getLiveFragment()?.showPtzInfoDialog()
        }

        // Playback needs a folder id. Without one, an error is logged and playbackIconViewModel
        // stays null.
        device.companionFolder?.id?.let { folderId ->
            playbackIconViewModel = createViewModel(PlaybackIconViewModelProvider(folderId, this))
            playbackIconViewModel?.isVisible?.observe(this) {
                // Rebuild the top menu so the playback button follows the new visibility.
                invalidateOptionsMenu()
            }
        } ?: AxisLog.e("Missing folder id for device ${device.serialNumber}, skipping playback support")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment may already be gone, so listener removal is skipped when it is null.
        getLiveFragment()?.apply {
            removeStreamProfileListener(qualityButtonStateListener)
            removeStreamStateListener(streamStateListener)
        }
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so the snapshot button follows the video view only
        // while the screen is in the foreground.
        getLiveFragment()?.addVideoViewVisibilityListener(snapshotButtonVisibleListener)

        // The repairer singleton is started on every resume; nothing in this class stops it.
        BackgroundHttpsRepairer.getInstance().start()
    }

    override fun onPause() {
        super.onPause()
        // Stopping both transmitters and resetting speaker mode keeps audio from flowing, and the
        // audio mode from staying in communication, while the screen is not in the foreground.
        cameraAudioTransmitter.stop()
        speakerAudioTransmitter.stop()
        toggleSpeakerMode(false)
        getLiveFragment()?.removeVideoViewVisibilityListener(snapshotButtonVisibleListener)
    }

    override fun onBackPressed() {
        // The fragment handles the back event first, then the default behaviour runs.
        getLiveFragment()?.onBackPressed()
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.live_top, menu)

        val playbackIconButton = menu.findItem(R.id.playback_action_button)
        // Reads the current LiveData value; the observer in onCreate calls invalidateOptionsMenu
        // so this runs again whenever that value changes.
        playbackIconButton.isVisible = playbackIconViewModel?.isVisible?.value == true
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen and consumes the event.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.playback_action_button -> {
                PlaybackActivity.startActivityAsLatest(this, device, null)
                // Passing zero for both animations makes the switch to playback look instant.
                overridePendingTransition(0, 0)
                finish() // Do not leave LiveActivity on the stack
            }
            else -> {
                // no op
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Toolbar heights and fullscreen depend on orientation, so they are recomputed before the
        // view model is told of the new orientation.
        handleOrientation()
        orientationViewModel.setOrientation(newConfig.orientation)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            AppPermissions.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_SNAPSHOT -> {
                // If any requested permission was refused, the explanation dialog is shown and no
                // snapshot is saved.
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                    DialogManager.showDialog(
                        this,
                        supportFragmentManager,
                        SAVE_SNAPSHOT_PERMISSION_DIALOG_FRAGMENT_TAG,
                        dialogData { }
                    )
                    return
                }
                // at this point all permissions are granted.
                getLiveFragment()?.trySaveSnapshotToFile()
                return
            }

            AppPermissions.PERMISSIONS_REQUEST_RECORD_AUDIO -> {
                // The decision is recorded whatever the outcome, and the speaker button gets the
                // fresh permission status.
                val micPermissionPrefs = MicPermissionPreferences(context = this)
                micPermissionPrefs.setPermissionDecisionMade(true)
                speakerFABViewModel.setMicPermissionStatus(
                    MicPermissionUtils().getMicPermissionStatus(this)
                )
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * setSupportActionBar makes this toolbar the action bar, so onCreateOptionsMenu inflates the
     * top menu into it.
     */
    private fun initTopToolbar() {
        topToolbar.setNavigationIcon(R.drawable.ic_action_up)
        val toolbarTitle = findViewById<TextView>(R.id.topToolbar_title)
        toolbarTitle.text = device.videoSourceName
        setSupportActionBar(topToolbar)
    }

    private fun initBottomToolbar() {
        bottomToolbar.inflateMenu(R.menu.live_bottom)
        val bottomMenu = bottomToolbar.menu

        initBottomToolbarButtons(bottomMenu)

        // Passes the limit of five visible items to the dynamic toolbar.
        bottomToolbar.show(MAX_BOTTOM_TOOLBAR_ITEMS)
    }

    private fun initBottomToolbarButtons(bottomMenu: Menu) {
        snapshotActionButton = bottomMenu.findItem(R.id.video_snapshot_action_button).apply {
            setOnMenuItemClickListener(snapshotButtonListener)
        }

        customActionsActionButton = bottomMenu.findItem(R.id.custom_actions_action_button).apply {
            setOnMenuItemClickListener(customActionsActionButtonListener)
        }

        unlockDoorActionButton = bottomMenu.findItem(R.id.video_unlock_door_button).apply {
            setOnMenuItemClickListener(unlockDoorButtonListener)
        }
        // This collection is not tied to STARTED, so it runs until lifecycleScope is cancelled.
        // The unlock button is disabled for as long as the door reports unlocked.
        doorStationDoorClient = DoorStationDoorClient()
        lifecycleScope.launch {
            doorStationDoorClient.isDoorUnlocked.collect { isUnlocked ->
                unlockDoorActionButton.isEnabled = !isUnlocked
            }
        }

        qualityActionButton = bottomMenu.findItem(R.id.video_resolution_action_button).apply {
            setOnMenuItemClickListener(qualityButtonListener)
            // Restores the resolution choice that qualityButtonStateListener stored earlier.
            isChecked = userPreferences.useHighResolution
            setIcon(
                if (isChecked) {
                    R.drawable.ic_high_resolution
                } else {
                    R.drawable.ic_low_resolution
                }
            )
        }

        ptzPresetsActionButton =
            bottomMenu.findItem(R.id.video_ptz_presets_action_button).apply {
                setOnMenuItemClickListener(ptzPresetsButtonListener)
            }

        micActionButton = bottomMenu.findItem(R.id.video_mic_button).apply {
            setOnMenuItemClickListener(micButtonListener)
        }
    }

    /**
     * May be called from any thread. On the main thread the buttons change right away; otherwise
     * the update is posted to the main looper.
     */
    fun invalidateBottomToolbar() {
        val mainLooper = Looper.getMainLooper()
        val isMainThread = Thread.currentThread() == mainLooper.thread
        if (isMainThread) {
            showToolbarButtons()
        } else {
            Handler(mainLooper).post {
                showToolbarButtons()
            }
        }
    }

    /**
     * The mic and unlock buttons get their tint reset and are shown only when the features support
     * them; the PTZ state is then applied and the toolbar laid out again.
     */
    private fun showToolbarButtons() {
        micActionButton.icon?.let {
            setColorFilter(it, R.color.menu_item)
        }
        micActionButton.isVisible = featuresViewModel.isSpeakerSupported
        unlockDoorActionButton.icon?.let {
            setColorFilter(it, R.color.menu_item)
        }
        unlockDoorActionButton.isVisible = featuresViewModel.isUnlockDoorSupported
        updatePtzButton()
        bottomToolbar.show(MAX_BOTTOM_TOOLBAR_ITEMS)
    }

    fun updateMicButton() {
        runOnUiThread {
            with(micActionButton) {
                val cameraState = cameraAudioTransmitter.state.value
                // Checked means the camera transmitter is in any state other than Idle.
                isChecked = cameraState !is DeviceAudioTransmitter.TransmitState.Idle

                val isTransitioning = cameraState is
                    DeviceAudioTransmitter.TransmitState.Starting ||
                    cameraState is
                    DeviceAudioTransmitter.TransmitState.Stopping
                val isSpeakerUsed = speakerAudioTransmitter.state.value is
                    DeviceAudioTransmitter.TransmitState.Active
                // Examples: a Starting camera state gives checked and disabled, with the mic-on
                // icon in the disabled tint. Idle while the speaker is Active gives unchecked and
                // disabled. Idle with an inactive speaker gives unchecked and enabled, with the
                // mic-off icon in the normal tint.
                isEnabled = !(isTransitioning || isSpeakerUsed)
                val drawableId = if (isChecked) {
                    R.drawable.ic_action_mic_on
                } else {
                    R.drawable.ic_action_mic_off
                }
                val tintId = when {
                    isEnabled -> R.color.menu_item
                    else -> R.color.menu_item_disabled
                }

                // setIcon replaces the drawable, so the tint has to be applied after it.
                setIcon(drawableId)
                icon?.let {
                    setColorFilter(it, tintId)
                }
            }
        }
    }

    /**
     * The tint, enabled state and visibility all come from the presets view model.
     */
    private fun updatePtzButton() {
        ptzPresetsActionButton.icon?.let {
            setColorFilter(
                it,
                ptzPresetsButtonViewModel.presetIconColorFilter
            )
        }

        ptzPresetsActionButton.isEnabled =
            ptzPresetsButtonViewModel.isEnabled
        ptzPresetsActionButton.isVisible =
            ptzPresetsButtonViewModel.isVisible
    }

    /**
     * Resolves the color resource to a color value, then tints with SRC_IN so the icon keeps its
     * shape and alpha but takes the new color.
     */
    fun setColorFilter(icon: Drawable, colorResource: Int) {
        val color = ContextCompat.getColor(this, colorResource)

        DrawableModificationHelper.setColorFilter(icon, color, DrawableModificationHelper.ColorMode.SRC_IN)
    }

    private fun handleOrientation() {
        val actionBarHeight = resources.getDimensionPixelSize(R.dimen.action_bar_default_height)
        topToolbar.layoutParams.height = actionBarHeight
        topToolbar.minimumHeight = actionBarHeight
        bottomToolbar.layoutParams.height = actionBarHeight
        bottomToolbar.minimumHeight = actionBarHeight

        // Landscape goes fullscreen and portrait leaves it. The presets panel is hidden on every
        // call, including the first one in onCreate.
        if (isOrientationLandscape()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        getLiveFragment()?.hidePtzPresetsFragment()
    }

    private fun isOrientationLandscape() = resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE

    /**
     * Returns null before the fragment exists or when the tag belongs to another fragment type.
     */
    private fun getLiveFragment(): LiveFragment? {
        return supportFragmentManager.findFragmentByTag("live_fragment") as? LiveFragment
    }

    private fun showLiveFragment(): LiveFragment {
        return getLiveFragment() ?: LiveFragment.launchFragment(this, device)
    }

    private fun toggleMicTransmission() {
        // Idle turns on speakerphone and communication mode, then starts sending in a coroutine.
        // Any other state, such as Starting, Active or Stopping, restores normal audio and stops.
        if (cameraAudioTransmitter.state.value is DeviceAudioTransmitter.TransmitState.Idle) {
            toggleSpeakerMode(true)
            lifecycleScope.launch {
                cameraAudioTransmitter.start(
                    device.toVapixDevice(),
                    shouldIncreaseOutputGain(device, device.companionFolder?.userRole)
                )
            }
        } else {
            toggleSpeakerMode(false)
            cameraAudioTransmitter.stop()
        }
    }

    /**
     * True only when a role is present, that role allows changing output gain, and the device is a
     * camera; a null role gives false.
     */
    private fun shouldIncreaseOutputGain(device: CompanionDevice, userRole: UserRole?): Boolean =
        (userRole?.allowModifyOutputGain() ?: false) && device.isCamera()

    fun toggleSpeakerMode(on: Boolean) {
        // Communication mode together with speakerphone routes two-way audio through the
        // loudspeaker; turning off restores normal mode.
        if (on) {
            audioManager.isSpeakerphoneOn = true
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else {
            audioManager.isSpeakerphoneOn = false
            audioManager.mode = AudioManager.MODE_NORMAL
        }
    }

    private fun isMicPermissionGranted() = (
        MicPermissionUtils().getMicPermissionStatus(this) == PermissionStatus.PERMISSION_GRANTED
        )

    fun handleMicPermission() {
        // Only these two statuses lead to an action; any other status, including granted, does
        // nothing.
        when (MicPermissionUtils().getMicPermissionStatus(this)) {
            PermissionStatus.PERMISSION_REQUEST_NEEDED -> {
                // The request code is handled in onRequestPermissionsResult.
                AppPermissions.requestPermission(this, Manifest.permission.RECORD_AUDIO, AppPermissions.PERMISSIONS_REQUEST_RECORD_AUDIO)
            }
            PermissionStatus.PERMISSION_INFO_WITH_SETTINGS_LINK_NEEDED -> {
                MicPermissionUtils().showRequestForMicPermissionDialog(this)
            }
            else -> { }
        }
    }

    fun launchAudioTransmissionErrorDialog() {
        Looper.getMainLooper()
        // Shows the two-way audio error dialog through the support fragment manager.
        TwoWayAudioDialog.showErrorDialog(this, supportFragmentManager)
    }

    /** Tries to update the current site by only using the given folder of the device.
     * No remote resources are used to resolve a site, so the site is only updated
     * when the device already is bound to one.
     */
    private fun updateCurrentSiteId(folder: CompanionFolder?) {
        if (folder == null) {
            AxisLog.e("Tried to update current site id but site was null")
            return
        }

        val id = folder.id
        // TextUtils.isEmpty rejects both null and empty ids.
        if (TextUtils.isEmpty(id)) {
            AxisLog.e("Tried to update current site id but was invalid")
            return
        }
        CurrentSitePreferences(this).siteId = id
    }

    companion object {

        /**
         * The same key is written by startActivityAsLatest and read in onCreate.
         */
        const val EXTRA_KEY_DEVICE = "extraDevice"
        private const val MAX_BOTTOM_TOOLBAR_ITEMS = 5
        private const val SAVE_SNAPSHOT_PERMISSION_DIALOG_FRAGMENT_TAG = "save_snapshot_permission_dialog"
        /**
         * Records live as the latest video screen, then starts this activity with the device
         * attached as a Serializable extra.
         */
        fun startActivityAsLatest(context: Context, device: CompanionDevice) {
            val intent = Intent(context, LiveActivity::class.java)
                .putExtra(EXTRA_KEY_DEVICE, device as Serializable)
            VideoActivityPicker.setLiveAsLatest()
            context.startActivity(intent)
        }
    }
}
