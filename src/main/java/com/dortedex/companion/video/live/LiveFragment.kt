/*
 * Shows the live video stream of one camera device and slides the activity's top and bottom
 * toolbars in and out around it. onCreateView reads the device from the fragment arguments and
 * builds a chain from VideoView through VideoPlayer and LiveStreamPlayer to LiveViewModel, plus
 * the PTZ pieces that share one communicator. onResume loads a cached snapshot and starts the
 * stream, and onPause stores the last frame and stops it. Stream state, profile and error
 * callbacks go out to registered listener lists and alert dialogs. Two visibility flags track
 * toolbar state, and every show method checks them before it animates.
 */
package com.dortedex.companion.video.live

import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.StreamingResources.StreamProfileName
import com.dortedex.companion.customaction.CustomActionBottomSheetDialogFragment
import com.dortedex.companion.databinding.FragmentLiveBinding
import com.dortedex.companion.snapshot.SnapshotClient
import com.dortedex.companion.snapshot.SnapshotKey
import com.dortedex.companion.video.DynamicToolbar
import com.dortedex.companion.video.SnapshotFileSaver
import com.dortedex.companion.video.live.ptz.CompanionPtzCommunicator
import com.dortedex.companion.video.live.ptz.CompanionPtzModeCommunicator
import com.dortedex.companion.video.live.ptz.PtzAdapter
import com.dortedex.companion.video.live.ptz.PtzPreferences
import com.dortedex.companion.video.live.speaker.SpeakerFABViewModel
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialViewModel
import com.dortedex.companion.video.live.sourcevalue.CameraFeaturesViewModel
import com.dortedex.domain.snapshots.SnapshotCacheHelper
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ptz.communication.PtzCommunicator
import com.dortedex.lib.ptz.presets.PtzPresetsFragment
import com.dortedex.lib.streaming.player.VideoPlayer
import com.dortedex.lib.streaming.ui.OnTapListener
import com.dortedex.lib.streaming.ui.VideoView
import com.dortedex.lib.ui.fragments.DialogManager
import com.dortedex.lib.ui.fragments.dialogData

import java.util.ArrayList

import kotlinx.coroutines.launch

class LiveFragment : Fragment() {

  /**
   * Backing field for the binding. It is non-null only from onCreateView until onDestroyView sets
   * it back to null.
   */
  private var _liveBinding: FragmentLiveBinding? = null
  private lateinit var videoView: VideoView
  private lateinit var ptzCommunicator: PtzCommunicator
  private lateinit var ptzPresetsFragment: PtzPresetsFragment
  private lateinit var videoSnapshot: ImageView
  private lateinit var ptzAdapter: PtzAdapter

  internal lateinit var device: CompanionDevice
  internal lateinit var liveStreamPlayer: LiveStreamPlayer
  internal var liveModelHolderViewModel: LiveModelHolderViewModel? = null
  /**
   * Non-null view of _liveBinding. Reading it before onCreateView or after onDestroyView fails the
   * !! assertion.
   */
  private var liveBinding: FragmentLiveBinding
    get() = _liveBinding!!
    set(liveBinding) {
      _liveBinding = liveBinding
    }

  /**
   * Listeners are called in the order they were added, from streamStateListener. Nothing removes
   * duplicates, so a listener added twice is called twice, and remove drops only one copy.
   */
  private val videoViewVisibilityListeners = ArrayList<VideoViewVisibleListener>()
  private val streamProfileListeners = ArrayList<StreamProfileListener>()
  private val streamStateListeners = ArrayList<StreamStateListener>()
  /**
   * These flags mirror what the toolbars show, so showTopToolbar and showBottomToolbar can skip a
   * redundant animation. Both start true, meaning the toolbars are treated as shown on entry.
   */
  private var isTopToolbarVisible = true
  private var isBottomToolbarVisible = true
  private val snapshotClient = SnapshotClient()
  /**
   * Uses the activity scope so this fab state is shared with others in the same activity, and
   * falls back to fragment scope only when no activity is attached. Because it is lazy, the first
   * access decides the scope.
   */
  private val speakerFABViewModel: SpeakerFABViewModel by
  lazy {
    // Get existing activity scoped fab view model.
    activity?.let {
      ViewModelProvider(it).get(SpeakerFABViewModel::class.java)
    } ?: ViewModelProvider(this).get(SpeakerFABViewModel::class.java)
  }
  private val speakerTutorialViewModel: SpeakerTutorialViewModel by
  lazy {
    // Get existing activity scoped tutorial view model.
    activity?.let {
      ViewModelProvider(it).get(SpeakerTutorialViewModel::class.java)
    } ?: ViewModelProvider(this).get(SpeakerTutorialViewModel::class.java)
  }

  /**
   * Read by the camera audio collector in onViewCreated, where hasEchoCancellation decides whether
   * camera audio state reaches the player.
   */
  internal val cameraFeaturesViewModel: CameraFeaturesViewModel by
  lazy {
    // Get existing viewModel for capabilities information.
    activity?.let {
      ViewModelProvider(it).get(CameraFeaturesViewModel::class.java)
    } ?: ViewModelProvider(this).get(CameraFeaturesViewModel::class.java)
  }

  /**
   * isPtzViewVisible decides whether the PTZ info dialog appears, and its ptzModeChangedEvent
   * resets the video zoom.
   */
  private val ptzViewViewModel: PtzViewViewModel by
  lazy {
    // Get existing ptz view view model.
    activity?.let {
      ViewModelProvider(it).get(PtzViewViewModel::class.java)
    } ?: ViewModelProvider(this).get(PtzViewViewModel::class.java)
  }

  /**
   * One sheet instance is kept for the fragment. The isAdded and isVisible checks in
   * showCustomActionSheet and showToolbars therefore always refer to the same dialog.
   */
  private val customActionBottomSheetDialog: CustomActionBottomSheetDialogFragment by lazy {
    CustomActionBottomSheetDialogFragment()
  }
  private lateinit var liveViewModel: LiveViewModel

  /**
   * Coil target that puts the cached snapshot into videoSnapshot. On failure it only logs, and the
   * image view keeps whatever it showed before.
   */
  private val snapshotTarget = object : Target {
    override fun onStart(placeholder: Drawable?) { }

    override fun onSuccess(result: Drawable) {
      videoSnapshot.setImageDrawable(result)
    }

    override fun onError(error: Drawable?) { AxisLog.d("Failed to load snapshot for device ${device.deviceName}") }
  }
  /**
   * A tap on the video and a click on the no-video view both toggle the toolbars.
   */
  private val onVideoTapListener = OnTapListener { toggleToolbarVisibility() }
  private val onNoVideoViewClickListener = View.OnClickListener {
    toggleToolbarVisibility()
  }
  /**
   * A manual retry restarts the stream and records an analytics event. This is the only way shown
   * here out of the FAILED state, because onResume does not restart a failed stream.
   */
  private val onTryAgainClickListener = View.OnClickListener {
    liveStreamPlayer.startStreamAsync()
    AnalyticsLive.logManualRetry()
  }

  /**
   * Connects LiveViewModel callbacks to this fragment. On each state change it first pushes the
   * current video visibility to every visibility listener, then handles PTZ, then forwards the
   * state.
   */
  private val streamStateListener = object : LiveViewModel.StreamStateListener {
    override fun onStreamStateChanged(state: LiveStreamPlayer.State) {
      AxisLog.v("New stream state: ${state.name}")
      for (videoViewVisibilityListener in videoViewVisibilityListeners) {
        videoViewVisibilityListener.onVisibleChanged(liveViewModel.isVideoViewVisible)
      }
      //If the ptz controls are visible when the live video stream has been started we show the dialog
      //containing information about the controls.
      if (state == LiveStreamPlayer.State.STARTED && ptzViewViewModel.isPtzViewVisible) {
        showPtzInfoDialog()
        // Make sure that the top toolbar is visible so that the user can interact with the dialog.
        val isVideoLive = ptzPresetsFragment.isAdded
        if (isVideoLive) {
          showTopToolbar(true)
        } else {
          showToolbars(true)
        }
      }
      for (streamStateListener in streamStateListeners) {
        streamStateListener.onStreamStateChanged(state)
      }
    }

    // Only UNSUPPORTED_MEDIA and ALL_RETRIES_FAILED show a dialog. Every other error is only
    // logged.
    override fun onError(error: LiveStreamPlayer.Error) {
      AxisLog.e("Stream error: ${error.name}")
      when (error) {
        LiveStreamPlayer.Error.UNSUPPORTED_MEDIA -> {
          showUnsupportedVideoResolutionDialog()
        }
        LiveStreamPlayer.Error.ALL_RETRIES_FAILED -> {
          showConnectionLostDialog()
        }
        else -> {}
      }
    }

    override fun onStreamProfileChanged(streamProfile: StreamProfileName) {
      AxisLog.v("New stream profile: ${streamProfile.profileName}")
      for (streamProfileListener in streamProfileListeners) {
        streamProfileListener.onStreamProfileChanged(streamProfile)
      }
    }
  }
  /**
   * When the presets fragment reports back, it is closed through hidePtzPresetsFragment, which
   * pops the back stack entry and restores the toolbars.
   */
  private val ptzPresetListener = PtzPresetsFragment.PtzPresetsFragmentListener {
    hidePtzPresetsFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    liveBinding = DataBindingUtil.inflate(
      inflater, R.layout.fragment_live, container, false
    )
    // The device comes in under "extraDevice", the key launchFragment writes. If it is missing or
    // of another type, the problem is logged and reported as a non-fatal error, the activity is
    // asked to finish, and the code falls back to the device property.
    var device = arguments?.getSerializable("extraDevice")
    if (device !is CompanionDevice) {
      val errorMessage = "The device was uninitialized when entering the LiveActivity, finishing."
      AxisLog.e(errorMessage)
      DataAnalyticsManager.getInstance()
        .logNonFatalError(
          IllegalStateException("Device was uninitialized when entering the LiveActivity.")
        )
      activity?.finish()
      device = this.device
    }
    this.device = device
    val video = liveBinding.video
    videoView = video.videoView
    videoSnapshot = video.videoSnapshot
    videoView.setOnTapListener(onVideoTapListener) // Attach tap Listener.
    videoView.attachZoomDetectionListener { AnalyticsLive.logZoom() }
    // The player chain must be complete here, because onResume calls liveStreamPlayer right after
    // the view is created.
    val videoPlayer = VideoPlayer(videoView) // Create VideoPlayer.
    liveStreamPlayer = LiveStreamPlayer(device, videoPlayer) // Create LiveStreamPlayer.
    liveViewModel = LiveViewModel(liveStreamPlayer) // Create LiveViewModel.
    liveViewModel.setStreamStateListener(streamStateListener)
    video.viewModel = liveViewModel
    video.setNoVideoViewClickListener(onNoVideoViewClickListener)
    video.setTryAgainClickListener(onTryAgainClickListener)
    // The same communicator drives both the PTZ view over the video and the presets fragment.
    ptzCommunicator = CompanionPtzCommunicator(device)
    val ptzView = liveBinding.video.ptzView
    ptzAdapter = PtzAdapter(videoPlayer, videoView, ptzView)
    ptzView.setPtzCommunicator(ptzCommunicator)
    // The presets fragment is created once per view and reused by show and hide. Its isAdded flag
    // is how the rest of the code tells whether the presets panel is open.
    ptzPresetsFragment = PtzPresetsFragment.newInstance(ptzCommunicator, CompanionPtzModeCommunicator())
    ptzPresetsFragment.setPtzPresetListener(ptzPresetListener)
    return liveBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Holds the camera and speaker audio transmitters. Like the lazy view models, it prefers the
    // activity scope.
    liveModelHolderViewModel = activity?.let { ViewModelProvider(it).get(LiveModelHolderViewModel::class.java) }
      ?: ViewModelProvider(this).get(LiveModelHolderViewModel::class.java)

    liveBinding.video.setPtzViewViewModel(ptzViewViewModel)
    liveBinding.executePendingBindings()

    // Pass the audio state from the camera audio transmitter to the LiveStreamPlayer.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        liveModelHolderViewModel?.cameraAudioTransmitter?.state?.collect {
          if (!device.isDoorStation() && !cameraFeaturesViewModel.hasEchoCancellation) {
            liveStreamPlayer.updateVideoPlayerAudioState(it)
          }
        }
      }
    }

    // Pass the audio state from the speaker audio transmitter to the LiveStreamPlayer.
    lifecycleScope.launch {
      // Speaker audio state is forwarded with no condition.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        liveModelHolderViewModel?.speakerAudioTransmitter?.state?.collect {
          liveStreamPlayer.updateVideoPlayerAudioState(it)
        }
      }
    }

    // Every PTZ mode change resets the video view's zoom level.
    ptzViewViewModel.ptzModeChangedEvent.observe(viewLifecycleOwner, {
      videoView.resetZoomLevel()
    })

    // This runs in the view lifecycle scope, so it ends with onDestroyView. Each time the custom
    // action sheet is dismissed, both toolbars are shown.
    viewLifecycleOwner.lifecycleScope.launch {
      customActionBottomSheetDialog.sheetDismissed.collect { showToolbars(true) }
    }
  }

  /**
   * The stream listener is cleared first, so later callbacks from liveViewModel no longer reach
   * this fragment. Then the player, zoom, tap and PTZ hooks are released, and the binding is
   * nulled last.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    liveViewModel.setStreamStateListener(null)
    liveViewModel.cleanUp()
    videoView.detachZoomDetectionListener()
    videoView.setOnTapListener(null)
    ptzAdapter.cleanup()
    _liveBinding = null
  }

  /**
   * The stream is started only when its state is neither FAILED nor STARTED. A failed stream stays
   * down until the try again button is pressed.
   */
  override fun onResume() {
    super.onResume()
    loadSnapshot()

    if (liveStreamPlayer.state != LiveStreamPlayer.State.FAILED) {
      if (liveStreamPlayer.state != LiveStreamPlayer.State.STARTED) {
        liveStreamPlayer.startStreamAsync()
      }
    }
  }

  private fun loadSnapshot() {
    // With no context, when the fragment is detached, nothing is loaded.
    context?.let {
      // The cache file is looked up by device id and video source, the same pair
      // saveSnapshotFromLastFrame puts in its SnapshotKey.
      val dataSource = SnapshotCacheHelper.getInstance()
        .getFileUri(it.cacheDir, device.id, device.videoSource)

      val snapshotRequest = ImageRequest.Builder(it)
        .data(dataSource)
        .target(snapshotTarget)
        .build()

      Coil.imageLoader(it).enqueue(snapshotRequest)
    }
  }

  /**
   * The snapshot is taken before the stream stops, because saveSnapshotFromLastFrame stores a
   * frame only while the player is still playing.
   */
  override fun onPause() {
    super.onPause()
    saveSnapshotFromLastFrame()
    liveStreamPlayer.stopStreamAsync()
  }

  /**
   * Any configuration change, such as a rotation, brings both toolbars back.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    showToolbars(true)
  }

  /**
   * While the presets panel is open, this only restores the fab and bottom toolbar. It does not
   * remove the presets fragment itself.
   */
  fun onBackPressed() {
    if (ptzPresetsFragment.isAdded) {
      showBottomScreenControls(true)
    }
  }

  /**
   * Receives liveViewModel.isVideoViewVisible once for each stream state change.
   */
  interface VideoViewVisibleListener {
    fun onVisibleChanged(isVideoViewVisible: Boolean)
  }

  fun addVideoViewVisibilityListener(videoViewVisibilityListener: VideoViewVisibleListener) {
    videoViewVisibilityListeners.add(videoViewVisibilityListener)
  }

  fun removeVideoViewVisibilityListener(videoViewVisibilityListener: VideoViewVisibleListener) {
    videoViewVisibilityListeners.remove(videoViewVisibilityListener)
  }

  interface StreamProfileListener {
    fun onStreamProfileChanged(streamProfileName: StreamProfileName)
  }

  fun addStreamProfileListener(streamProfileListener: StreamProfileListener) {
    streamProfileListeners.add(streamProfileListener)
  }

  fun removeStreamProfileListener(streamProfileListener: StreamProfileListener) {
    streamProfileListeners.remove(streamProfileListener)
  }

  interface StreamStateListener {
    fun onStreamStateChanged(state: LiveStreamPlayer.State)
  }

  fun addStreamStateListener(streamStateListener: StreamStateListener) {
    streamStateListeners.add(streamStateListener)
  }

  fun removeStreamStateListener(streamStateListener: StreamStateListener) {
    streamStateListeners.remove(streamStateListener)
  }

  /**
   * Does nothing when no activity is attached.
   */
  fun trySaveSnapshotToFile() {
    activity?.let {
      SnapshotFileSaver.trySaveSnapshotToFile(videoView, device, it)
    }
  }

  fun onVideoQualityUpdated() {
    liveStreamPlayer.switchQualitySeamlesslyAsync()
  }

  /**
   * Running pending transactions first makes isAdded reflect any commit still queued, so the same
   * dialog instance is not shown twice. Showing the sheet then hides the toolbars.
   */
  fun showCustomActionSheet() {
    val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
    fragmentManager.executePendingTransactions()

    if (!customActionBottomSheetDialog.isAdded && !customActionBottomSheetDialog.isVisible) {
      customActionBottomSheetDialog.show(fragmentManager, CUSTOM_ACTION_TAG)
      showToolbars(false)
    }
  }

  /**
   * Both the tag lookup and isAdded are checked, so the presets fragment is never added twice. It
   * is added with slide animations to the camera control container, under a back stack name equal
   * to its tag, and the bottom controls are hidden while it is shown.
   */
  fun showPtzPresetsFragment() {
    val fragmentSupportManager = (activity as AppCompatActivity).supportFragmentManager
    val ptzPresetsFragmentTag = "PTZ_PRESETS_FRAGMENT"
    val ptzPresetsFragmentByTag = fragmentSupportManager.findFragmentByTag(ptzPresetsFragmentTag)

    if (ptzPresetsFragmentByTag != null || ptzPresetsFragment.isAdded) {
      AxisLog.e("PTZ fragment is already on the back stack")
      return
    }

    with(fragmentSupportManager.beginTransaction()) {
      setCustomAnimations(
        R.anim.fade_and_slide_in_bottom,
        R.anim.fade_and_slide_out_bottom,
        R.anim.fade_and_slide_in_bottom,
        R.anim.fade_and_slide_out_bottom
      )
      add(R.id.fragment_camera_control_container, ptzPresetsFragment, ptzPresetsFragmentTag)
      addToBackStack(ptzPresetsFragmentTag)
      commit()
    }

    showBottomScreenControls(false)
  }

  /**
   * Pops the back stack up to and including the presets entry, but only when there is at least one
   * entry. For example, with a count of 1 the presets entry is removed; with 0 only the toolbars
   * change. The toolbars are shown in both cases.
   */
  fun hidePtzPresetsFragment() {
    val fragmentSupportManager = (activity as AppCompatActivity).supportFragmentManager
    val ptzPresetsFragmentTag = "PTZ_PRESETS_FRAGMENT"
    val isBackStackPopped = fragmentSupportManager.backStackEntryCount > 0

    if (isBackStackPopped) {
      fragmentSupportManager.popBackStack(ptzPresetsFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
    showToolbars(true)
  }

  /**
   * A frame is stored only while the player is playing. A null bitmap is skipped, which leaves the
   * previously cached snapshot in place.
   */
  private fun saveSnapshotFromLastFrame() {
    if (liveStreamPlayer.isPlaying()) {
      val snapshotBitmap = videoView.takeSnapshotFromLastFrame()
      if (snapshotBitmap != null) {
        snapshotClient.updateSnapshotCache(
          SnapshotKey(device.id, device.videoSource),
          snapshotBitmap
        )
      }
    }
  }

  /**
   * Will show an information message regarding usage of the PTZ controls if the PTZ preferences allow it.
   * Will not show during a speaker tutorial session.
   */
  fun showPtzInfoDialog() {

    if (PtzPreferences.getInstance().shouldShowPtzInfoDialog().not()) {
      // The preferences say the dialog should not be shown.
      return
    }

    if (ptzViewViewModel.isPtzViewVisible.not()) {
      // Ptz view is not visible.
      return
    }

    if (speakerTutorialViewModel.isTutorialVisible()) {
      AxisLog.d("Speaker tutorial is visible, will not show ptz info dialog.")
      return
    }

    // The dialog is marked as shown for this session before it is displayed, and this happens even
    // when no activity is attached.
    PtzPreferences.getInstance().setHasShownPtzDialogThisSession(true)

    activity?.let {
      val fragmentManager: FragmentManager = it.supportFragmentManager

      DialogManager.showDialog(it, fragmentManager, PTZ_DIALOG_TAG, dialogData {
        titleRes = R.string.live_view_ptz_dialog_information_title
        messageRes = R.string.live_view_ptz_dialog_message
        cancelOnTouchOutside = false
        cancelOnBack = false

        withOneButton {
          labelRes = R.string.app_ok
          // On OK, the preference is set to the opposite of the checkbox, so ticking "don't show
          // again" stores false.
          dismissAction = { PtzPreferences.getInstance().setShowPtzInfoDialogPreference(!isPtzInfoCheckboxChecked) }
        }

        withCheckbox {
          checkboxDialogTextRes = R.string.app_dont_show_again
          // The checkbox state is kept in the companion field, which every instance shares.
          checkboxAction = { isChecked -> isPtzInfoCheckboxChecked = isChecked }
        }
      })
    }
  }

  /**
   * Shows both toolbars only when both are hidden. For example, if the top is visible and the
   * bottom is hidden, the argument is false and the top is hidden too.
   */
  private fun toggleToolbarVisibility() {
    showToolbars(!isBottomToolbarVisible && !isTopToolbarVisible)
  }

  /**
   * While the custom action sheet is added and visible, every show or hide request is ignored,
   * including toggles from taps.
   */
  internal fun showToolbars(show: Boolean) {
    if (customActionBottomSheetDialog.isAdded && customActionBottomSheetDialog.isVisible) {
      // Don't hide action sheet when screen controls are touched.
      return
    }
    showBottomScreenControls(show)
    showTopToolbar(show)
  }

  /**
   * INVISIBLE keeps the toolbar's layout space. When the activity has no such toolbar, the flag is
   * left unchanged, so a later call tries again.
   */
  private fun showTopToolbar(show: Boolean) {
    if (show == isTopToolbarVisible) {
      return
    }
    val animationResource: Int
    val visibility: Int
    if (show) {
      animationResource = R.anim.fade_and_slide_in_top
      visibility = View.VISIBLE
    } else {
      animationResource = R.anim.fade_and_slide_out_top
      visibility = View.INVISIBLE
    }
    val toolbar = activity?.findViewById<Toolbar>( R.id.live_top_toolbar) ?: return
    toolbar.startAnimation(AnimationUtils.loadAnimation(activity, animationResource))
    toolbar.visibility = visibility
    isTopToolbarVisible = show
  }

  /**
   * The fab's hidden state is set on every call, even when the bottom toolbar already matches and
   * its animation is skipped.
   */
  private fun showBottomScreenControls(show: Boolean) {
    speakerFABViewModel.setHidden(!show)
    showBottomToolbar(show)
  }

  private fun showBottomToolbar(show: Boolean) {
    if (show == isBottomToolbarVisible) {
      return
    }
    val animationResource: Int
    val visibility: Int
    if (show) {
      animationResource = R.anim.fade_and_slide_in_bottom
      visibility = View.VISIBLE
    } else {
      animationResource = R.anim.fade_and_slide_out_bottom
      visibility = View.INVISIBLE
    }
    val toolbar = activity?.findViewById<DynamicToolbar>( R.id.live_bottom_toolbar) ?: return
    toolbar.startAnimation(AnimationUtils.loadAnimation(activity, animationResource))
    toolbar.visibility = visibility
    isBottomToolbarVisible = show
  }

  private fun showUnsupportedVideoResolutionDialog() {
    showAlertDialog(R.string.live_unsupported_video_resolution)
  }

  private fun showConnectionLostDialog() {
    showAlertDialog(R.string.live_connection_lost_message)
  }

  /**
   * Builds the dialog on the UI thread through runOnUiThread. requireActivity throws if the
   * fragment is not attached. Because of setCanceledOnTouchOutside(false), a touch outside the
   * dialog does not dismiss it.
   */
  private fun showAlertDialog(messageId: Int) = requireActivity().runOnUiThread {
    val dialog = AlertDialog.Builder(activity)
      .setMessage(messageId)
      .setPositiveButton(R.string.app_ok) { dialog, _ -> dialog.dismiss() }
      .create()
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
  }

  companion object {

    private const val CUSTOM_ACTION_TAG = "custom_action_dialog_tag"
    const val PTZ_DIALOG_TAG = "ptz_dialog_tag"
    /**
     * Shared by all instances for as long as the process lives. It holds the latest checkbox state
     * of the PTZ info dialog.
     */
    private var isPtzInfoCheckboxChecked = false
    const val TAG = "live_fragment"

    /**
     * Stores the device under "extraDevice" for onCreateView and replaces the contents of
     * fragment_container, tagged with TAG. commit is asynchronous, so the returned instance has no
     * view yet.
     */
    fun launchFragment(activity: LiveActivity, device: CompanionDevice): LiveFragment {
      return LiveFragment().let { instance ->
        val arguments = Bundle()
        arguments.putSerializable("extraDevice", device)
        instance.arguments = arguments
        activity.supportFragmentManager.beginTransaction()
          .replace(R.id.fragment_container, instance, TAG)
          .commit()
        instance
      }
    }
  }

}
