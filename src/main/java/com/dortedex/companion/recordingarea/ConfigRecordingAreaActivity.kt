/*
 * Lets the user edit a device's include and exclude recording areas on top of its live video
 * stream and save them back to the device passed in the intent. onCreate creates the analytics
 * holder, the include/exclude client holder and the live stream player first, because
 * PlotAreaViewModel is built from the client, the stream state and the analytics handler. It then
 * wires LiveData observers and flow collectors that drive the toolbar title, toasts, error dialogs
 * and the options menu. onResume and onPause start and stop the stream and attach and detach the
 * access-revoked callback. A save runs asynchronously, and a failure comes back only through the
 * client's state LiveData.
 */
package com.dortedex.companion.recordingarea

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.databinding.ActivityRecordingAreaBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.folders.AccessRevokedViewModel
import com.dortedex.companion.p2p.DeviceProxyConfigurator
import com.dortedex.companion.video.live.LiveStreamPlayer
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.streaming.player.VideoPlayer
import com.dortedex.lib.streaming.ui.VideoView
import com.dortedex.lib.ui.fragments.DialogManager
import com.dortedex.lib.ui.fragments.OkDialogSupportFragment
import com.dortedex.lib.ui.fragments.TwoButtonsDialogSupportFragment
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.launch
import bolts.CancellationTokenSource as BoltsCancellationTokenSource

class ConfigRecordingAreaActivity : AppCompatActivity() {

    /**
     * Stays null when the device has no folder id; the activity then never closes because of
     * revoked access.
     */
    private var accessRevokedViewModel: AccessRevokedViewModel? = null

    /**
     * Fires on any change of the observed property but finishes only when the value is true; it is
     * attached only between onResume and onPause.
     */
    private val accessRevokedPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            if (accessRevokedViewModel?.accessRevoked?.get() == true) {
                AxisLog.d("User access was revoked, closing recording area config")
                finish()
            }
        }
    }

    private lateinit var binding: ActivityRecordingAreaBinding
    private lateinit var plotAreaViewModel: PlotAreaViewModel
    private lateinit var includeExcludeAreasClientHolder: IncludeExcludeAreasClientHolderViewModel
    private lateinit var vmdVMDConfigurationAnalyticsHandlerHolder: VMDConfigurationAnalyticsHandlerHolder
    private lateinit var device: CompanionDevice
    private lateinit var deviceProxyConfigurator: DeviceProxyConfigurator
    private lateinit var liveStreamPlayer: LiveStreamPlayer
    private lateinit var videoView: VideoView
    private lateinit var plotAreaViewResizer: PlotAreaViewResizer

    /**
     * Reacts only to the FAILED state, and the client's error picks the dialog; other errors and
     * other states are ignored.
     */
    private val includeExcludeAreasStateObserver = Observer<IncludeExcludeAreasClient.State> { state ->
        if (state == IncludeExcludeAreasClient.State.FAILED) {
            when (includeExcludeAreasClientHolder.includeExcludeAreasClient.error) {
                IncludeExcludeAreasClient.Error.INITIALIZATION_FAILURE -> showInitFailedDialog()
                IncludeExcludeAreasClient.Error.UPDATE_FAILURE -> showUpdateFailureDialog()
                else -> Unit
            }
        }
    }

    /**
     * Runs only when the configuration change is handed to this activity instead of recreating it,
     * so the layout has to be adjusted by hand here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation(newConfig.orientation)
    }

    private fun handleOrientation(orientation: Int) {
        // Cloning the current constraints changes only the title's visibility; applyTo writes them
        // back to the root layout.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootLayout)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraintSet.setVisibility(R.id.title, View.GONE)
            binding.bottomToolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this@ConfigRecordingAreaActivity,
                    R.color.video_background
                )
            )
        } else {
            // Any orientation other than landscape, undefined included, gets the portrait look.
            constraintSet.setVisibility(R.id.title, View.VISIBLE)
            binding.bottomToolbar.setBackgroundColor(
                ContextCompat.getColor(
                    this@ConfigRecordingAreaActivity,
                    R.color.advanced_configuration_settings_bottom_toolbar_background
                )
            )
        }
        constraintSet.applyTo(binding.rootLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come first, since every later step reads views through the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recording_area)

        // The cast throws if the extra is missing or is not a CompanionDevice, so callers must go
        // through startActivity below.
        device = intent.getSerializableExtra(EXTRA_KEY_DEVICE) as CompanionDevice
        device.companionFolder?.id?.let { siteId ->
            accessRevokedViewModel = AccessRevokedViewModel(siteId, UserRole.ADMIN)
        } ?: run {
            AxisLog.w("Failed to determine site id for device ${device.id}, ignoring access revoke mechanism")
        }
        // Tied to lifecycleScope, so its work is cancelled when the activity is destroyed.
        deviceProxyConfigurator = DeviceProxyConfigurator(scope = lifecycleScope)
        deviceProxyConfigurator.configureAsync(device, true)

        vmdVMDConfigurationAnalyticsHandlerHolder = createViewModel {
            VMDConfigurationAnalyticsHandlerHolder(VMDConfigurationAnalyticsHandler())
        }

        // Must be created before PlotAreaViewModel, which reads its client.
        includeExcludeAreasClientHolder = createViewModel {
            val includeExcludeAreasClient = IncludeExcludeAreasClient(device)
            IncludeExcludeAreasClientHolderViewModel(includeExcludeAreasClient)
        }

        // Setup action bar
        val toolbar: Toolbar = binding.topToolbar.topToolbar
        toolbar.setNavigationIcon(R.drawable.ic_action_up)
        this.setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayShowTitleEnabled(false)

        videoView = binding.videoView
        binding.plotAreaView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        val videoPlayer = VideoPlayer(videoView)
        // The player's streamState is passed into PlotAreaViewModel, so the player must exist
        // before that view model is built.
        liveStreamPlayer = LiveStreamPlayer(device, videoPlayer)

        plotAreaViewResizer = PlotAreaViewResizer(videoView, binding.plotAreaView)

        // This local shadows the field and is copied into it below; it depends on the three
        // objects created above.
        val plotAreaViewModel = createViewModel {
            val includeExcludeClient = includeExcludeAreasClientHolder.includeExcludeAreasClient
            val streamState = liveStreamPlayer.streamState
            val analyticsHandler = vmdVMDConfigurationAnalyticsHandlerHolder.analyticsHandler
            PlotAreaViewModel(includeExcludeClient, streamState, analyticsHandler)
        }

        // Needed so the layout's LiveData bindings follow this activity's lifecycle.
        binding.lifecycleOwner = this
        this.plotAreaViewModel = plotAreaViewModel
        binding.plotAreaViewModel = plotAreaViewModel

        // The LiveData holds a string resource id, not text.
        plotAreaViewModel.title.observe(this, Observer { titleResId ->
            binding.topToolbar.topToolbarTitle.text = resources.getString(titleResId)
        })

        includeExcludeAreasClientHolder.includeExcludeAreasClient.state
            .observe(this, includeExcludeAreasStateObserver)

        // Both collectors run from creation until the activity is destroyed, not only while it is
        // visible.
        lifecycleScope.launch {
            plotAreaViewModel.handleMinVerticiesReached.collect {
                Toast.makeText(
                    this@ConfigRecordingAreaActivity,
                    resources.getString(R.string.advanced_settings_cannot_remove_point_min_reached),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        lifecycleScope.launch {
            plotAreaViewModel.handleMaxVerticiesReached.collect {
                Toast.makeText(
                    this@ConfigRecordingAreaActivity,
                    resources.getString(R.string.advanced_settings_cannot_remove_point_max_reached),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The layout's default is the portrait look, so only landscape needs a first adjustment;
        // later changes arrive through onConfigurationChanged.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handleOrientation(orientation)
        }

        // Rebuilding the menu on each change makes onCreateOptionsMenu read the save button's
        // enabled state and colour again.
        plotAreaViewModel.plotAreas.observe(this, Observer {
            invalidateOptionsMenu()
        })

        plotAreaViewModel.refresh()

        showVmdConfigInfoDialog()
    }

    override fun onResume() {
        super.onResume()
        // The current value is checked first because a revocation while paused is not seen by the
        // detached callback.
        accessRevokedViewModel?.also {
            if (it.accessRevoked.get()) {
                finish()
            } else {
                it.accessRevoked.addOnPropertyChangedCallback(accessRevokedPropertyChanged)
            }
        }
        // A FAILED stream is never retried, and a STARTED one is left alone; every other state
        // starts a new stream.
        if (liveStreamPlayer.state != LiveStreamPlayer.State.FAILED) {
            if (liveStreamPlayer.state != LiveStreamPlayer.State.STARTED) {
                liveStreamPlayer.startStreamAsync()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopped on every pause and started again in onResume.
        liveStreamPlayer.stopStreamAsync()
        accessRevokedViewModel?.accessRevoked?.removeOnPropertyChangedCallback(accessRevokedPropertyChanged)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.configuration_recording_area, menu)
        val item = menu.findItem(R.id.action_save)
        // A LiveData value that is not set yet counts as disabled.
        item.isEnabled = plotAreaViewModel.isSaveButtonEnabled.value ?: false
        val title = item.title.toString()
        val spannableTitle = SpannableString(title)
        val spanColor =
            resources.getColor(plotAreaViewModel.getSaveButtonTextColorResource(), null)
        // The span covers the whole title, so the colour from the view model applies to the full
        // label.
        spannableTitle.setSpan(ForegroundColorSpan(spanColor), 0, spannableTitle.length, 0)
        item.title = spannableTitle
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation goes through onBackPressed, so unsaved changes still trigger the leave
            // prompt.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_save -> {
                savePlotAreas()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // With pending changes the dialog decides, and the activity stays open until a choice is
        // made.
        if (plotAreaViewModel.hasPendingChangesToSave()) {
            showConfirmOnLeaveDialog()
            return
        }
        super.onBackPressed()
    }

    private fun savePlotAreas() {
        // Nothing is sent when there are no pending changes or when the area list is null or
        // empty.
        if (!plotAreaViewModel.hasPendingChangesToSave()) {
            return
        }
        val plotAreas = plotAreaViewModel.plotAreas.value ?: emptyList()
        if (plotAreas.isEmpty()) {
            return
        }
        // Only the first include area is sent, along with every exclude area; areas of any other
        // type are dropped. For example, [exclude, include, include, exclude] sends the second
        // item and two exclude areas.
        val includeArea = plotAreas.firstOrNull { it.userData == PlotAreaType.INCLUDE_AREA }
        val excludeAreas = plotAreas.filter { it.userData == PlotAreaType.EXCLUDE_AREA }
        // The result is not awaited here; a failure comes back through the client state observer
        // as the update failure dialog.
        lifecycleScope.launch {
            includeExcludeAreasClientHolder.includeExcludeAreasClient.updateAreas(
                includeArea,
                excludeAreas,
                BoltsCancellationTokenSource(),
                vmdVMDConfigurationAnalyticsHandlerHolder.analyticsHandler.analyticsValues
            )
        }
    }

    /**
     * The listener passed here finishes the activity without saving; the trailing null gives the
     * other button no action beyond dismissing.
     */
    private fun showConfirmOnLeaveDialog() {
        TwoButtonsDialogSupportFragment.showDialog(
            null,
            resources.getString(R.string.advanced_settings_on_leave_message),
            resources.getString(R.string.app_yes),
            resources.getString(R.string.app_no),
            SAVE_ON_LEAVE_DIALOG_FRAGMENT_TAG,
            supportFragmentManager,
            true,
            true,
            DialogInterface.OnClickListener { _, _ -> finish() },
            null
        )
    }

    /**
     * Pressing OK finishes the activity, so editing cannot go on after a failed initialisation.
     */
    private fun showInitFailedDialog() {
        OkDialogSupportFragment.showDialog(
            getString(R.string.app_d_error_title),
            getString(R.string.advanced_settings_failure_init_error_message),
            getString(R.string.app_ok),
            ERROR_DIALOG_TAG,
            supportFragmentManager,
            false,
            false,
            DialogInterface.OnClickListener { _, _ -> finish() })
    }

    /**
     * Unlike the init failure, this leaves the activity open, so the user can try saving again.
     */
    private fun showUpdateFailureDialog() {
        OkDialogSupportFragment.showDialog(
            getString(R.string.app_d_error_title),
            getString(R.string.app_d_error_message),
            getString(R.string.app_ok),
            ERROR_DIALOG_TAG,
            supportFragmentManager
        )
    }

    private fun showVmdConfigInfoDialog() {
        // The shared preferences decide whether the dialog is shown at all.
        if (!AdvancedSettingsPrefs.getInstance().shouldShowVmdConfigInfoDialog()) {
            return
        }

        // Marked as shown for this session before the dialog appears.
        AdvancedSettingsPrefs.getInstance().setHasShownVmdConfigDialogThisSession(true)

        DialogManager.showDialog(
            this,
            supportFragmentManager,
            VMD_CONFIG_DIALOG_TAG,
            dialogData {
                titleRes = R.string.advanced_configuration_settings_vmd_dialog_information_title
                messageRes = R.string.advanced_configuration_settings_vmd_dialog_message
                cancelOnTouchOutside = false
                cancelOnBack = false

                withOneButton {
                    labelRes = R.string.app_ok
                    // A checked box stores false, so the dialog is not shown again; an unchecked
                    // box keeps it enabled.
                    dismissAction = {
                        AdvancedSettingsPrefs.getInstance()
                            .setShowVmdConfigInfoDialogPreference(!isVmdConfigInfoCheckboxChecked)
                    }
                }

                withCheckbox {
                    checkboxDialogTextRes = R.string.app_dont_show_again
                    // The state is stored in the companion object, so it is shared by all
                    // instances and nothing here resets it to false between showings.
                    checkboxAction = { checked -> isVmdConfigInfoCheckboxChecked = checked }
                }
            }
        )
    }

    companion object {
        /**
         * Key under which startActivity puts the Serializable device and onCreate reads it back.
         */
        const val EXTRA_KEY_DEVICE = "extraDevice"
        /**
         * Kept at class level and read only when the info dialog's OK button dismisses it.
         */
        private var isVmdConfigInfoCheckboxChecked = false

        const val VMD_CONFIG_DIALOG_TAG = "vmd_config_dialog_tag"

        /**
         * The required entry point, since it puts the device extra that onCreate casts without a
         * null check.
         */
        fun startActivity(context: Context, device: CompanionDevice) {
            val intent = Intent(context, ConfigRecordingAreaActivity::class.java).apply {
                putExtra(EXTRA_KEY_DEVICE, device)
            }
            context.startActivity(intent)
        }
        private const val SAVE_ON_LEAVE_DIALOG_FRAGMENT_TAG = "save_on_leave_dialog_fragment_tag"
        private const val ERROR_DIALOG_TAG = "include_exclude_area_error_dialog_tag"
    }
}
