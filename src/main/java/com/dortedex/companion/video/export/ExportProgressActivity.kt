/*
 * Shows the progress of a clip export and then its result. A caller passes the device, an optional
 * NVR and the events to export through startActivity. onCreate reads those extras back and builds
 * a ClipSaver inside an ExportProgressViewModel. The activity binds both views to that view model
 * and watches its state: it finishes on CLOSED and fades in the result texts on DONE. Pressing
 * back or Home, or a stop that is not a rotation, cancels the export through the view model.
 */
package com.dortedex.companion.video.export

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.ExportProgressActivityBinding
import com.dortedex.lib.log.AxisLog

class ExportProgressActivity : AppCompatActivity() {
    private lateinit var exportProgressViewModel: ExportProgressViewModel
    private var binding: ExportProgressActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.export_progress_activity)
        // Keeps the display awake so it does not sleep while a long export is still running.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The hard cast throws if the device extra is absent; startActivity always puts it.
        val videoSource = intent.getSerializableExtra(EXTRA_KEY_DEVICE) as CompanionDevice
        title = videoSource.videoSourceName
        // The factory runs only when this activity's store has no ExportProgressViewModel yet, so
        // after a rotation the existing one and its running ClipSaver are reused instead of
        // starting the export again.
        exportProgressViewModel =
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // A missing list is logged and replaced by an empty one, so the ClipSaver is
                    // built with zero events instead of the screen crashing.
                    val listOfEvents: List<ExportRecordingEvent> =
                        intent?.extras?.getParcelableArrayList<ExportRecordingEvent>(EXTRA_ARRAY_EXPORT_EVENTS) ?: run {
                            AxisLog.e("Could not extract list of recordings, will feed ClipSaver with empty list.")
                            emptyList()
                        }

                    // The safe cast gives null when no NVR extra was put, which happens when
                    // startActivity received a null nvr.
                    val nvr = intent?.extras?.getSerializable(EXTRA_KEY_NVR) as? CompanionDevice
                    val clipSaver = ClipSaver(listOfEvents, videoSource, nvr)
                    return ExportProgressViewModel(clipSaver, application) as T
                }
            }).get(ExportProgressViewModel::class.java)

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.export_progress_activity
        )
        binding!!.apply {
            progressView.setExportProgressViewModel(exportProgressViewModel)
            resultView.setExportProgressViewModel(exportProgressViewModel)
            // Without a lifecycle owner the bound LiveData fields would not push their updates
            // into the layouts.
            lifecycleOwner = this@ExportProgressActivity
        }
        exportProgressViewModel.state.observe(this@ExportProgressActivity) { state ->
            when (state) {
                ExportProgressViewModel.State.CLOSED -> finish()
                ExportProgressViewModel.State.DONE -> fadeInResult()
                else -> {}
            }
            AxisLog.d("New state for view model: ${state?.name}")
        }
    }

    override fun onStop() {
        super.onStop()
        // Rotation is excluded so the export survives configuration changes; otherwise a stop with
        // the window unfocused cancels it.
        if (!hasWindowFocus() && !isChangingConfigurations) {
            exportProgressViewModel.cancel()
        }
    }

    override fun onBackPressed() {
        // super finishes the activity first; cancel then also sets CLOSED, whose observer calls
        // finish again.
        super.onBackPressed()
        exportProgressViewModel.cancel()
    }

    override fun onUserLeaveHint() {
        // Called when the user leaves by Home, so the export does not keep running in the
        // background.
        super.onUserLeaveHint()
        exportProgressViewModel.cancel()
    }

    /**
     * Shows the hint and the result message with one shared fade-in animation when the state
     * becomes DONE.
     */
    private fun fadeInResult() {
        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.export_fade_in)
        binding?.resultView?.messageHint?.visibility = View.VISIBLE
        binding?.resultView?.messageHint?.startAnimation(fadeIn)
        binding?.resultView?.messageResult?.visibility = View.VISIBLE
        binding?.resultView?.messageResult?.startAnimation(fadeIn)
    }

    companion object {

        private const val EXTRA_KEY_DEVICE = "device"
        private const val EXTRA_KEY_NVR = "nvr"

        private const val EXTRA_ARRAY_EXPORT_EVENTS = "array_list_export_events"

        fun startActivity(
            activity: Activity,
            device: CompanionDevice,
            nvr: CompanionDevice?,
            exportedRecordingEvents: ArrayList<ExportRecordingEvent>
        ) {
            val intent = Intent(activity, ExportProgressActivity::class.java)
            intent.putExtra(EXTRA_KEY_DEVICE, device)
            intent.putParcelableArrayListExtra(
                EXTRA_ARRAY_EXPORT_EVENTS,
                exportedRecordingEvents
            )
            // The NVR extra is only written when present, which the reader's safe cast relies on.
            nvr?.let {
                intent.putExtra(EXTRA_KEY_NVR, nvr)
            }
            activity.startActivity(intent)
        }
    }
}
