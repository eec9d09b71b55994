/*
 * Drives a screen where the user picks site cameras and sends them to a TV. fetchCamerasFromTv
 * asks the model which serial numbers the TV sees, and updateList narrows siteCameras to those,
 * feeding the recycler adapter. Checkbox taps add or remove cameras in selectedCameras, which,
 * together with isSendingConfigProgressVisible, decides whether the bottom button is enabled.
 * onClick sends the selection, locks the checkboxes while the request runs, then shows a result
 * dialog. Both requests continue on Task.UI_THREAD_EXECUTOR, so flows, adapter and dialogs are
 * only touched on the UI thread.
 */
package com.dortedex.companion.tv

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.Bindable
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import bolts.CancellationTokenSource
import bolts.Continuation
import bolts.Task

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.extensions.setDrawableResource
import com.dortedex.companion.extensions.setSnapshotFromDevice
import com.dortedex.companion.utilities.GenericRecyclerAdapter
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.dialogData
import com.dortedex.lib.ui.fragments.DialogManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class TvConfigurationViewModel(
    private val tvConfigurationModel: TvConfigurationModel,
    private val siteCameras: List<CompanionDevice>,
    private val onConfigurationSuccessfulCallback: () -> Unit,
    private val resources: Resources,
    private val fragmentManager: FragmentManager
) : ObservablePageBottomButtonViewModel() {
    /**
     * Cameras currently listed; replaced wholesale by updateList, starting empty until the first
     * successful fetch.
     */
    private var filteredCameras = MutableStateFlow(listOf<CompanionDevice>())
    private val selectedCameras = MutableStateFlow(listOf<CompanionDevice>())
    val isFetchingCamerasProgressVisible = MutableStateFlow(false)
    val isSendingConfigProgressVisible = MutableStateFlow(false)
    /**
     * True only with at least one selection and no send running, e.g. two cameras selected while
     * sending gives false.
     */
    private val _isSendingToTvEnabled = combine(
        selectedCameras,
        isSendingConfigProgressVisible
    ) { selected, visible -> selected.isNotEmpty() && !visible }

    /**
     * Built on first access with whatever filteredCameras holds then; later lists reach it only
     * through changeData in updateList.
     */
    val cameraRecyclerAdapter: GenericRecyclerAdapter<CompanionDevice> by lazy {
        GenericRecyclerAdapter(
            filteredCameras.value,
            R.layout.tv_config_camera_row,
            onBind = onCameraBind
        )
    }
    override val textResource: MutableLiveData<Int> = MutableLiveData(
        R.string.tv_config_send_devices
    )
    /**
     * Binds one row; the checkbox is disabled while sending, and the click handler rechecks the
     * flag because it reads the value at click time rather than bind time.
     */
    private val onCameraBind: (view: View, item: CompanionDevice) -> Unit = { view, camera ->
        val cameraName: TextView = view.findViewById(R.id.discovery_list_item_name)
        val cameraModel: TextView = view.findViewById(R.id.discovery_list_item_model)
        val cameraSerial: TextView = view.findViewById(R.id.discovery_list_item_serialnumber)
        val snapshot: ImageView = view.findViewById(R.id.config_snapshot)
        val checkbox: ImageView = view.findViewById(R.id.checkbox)
        cameraName.text = camera.videoSourceName
        cameraSerial.text = camera.serialNumber
        cameraModel.text = camera.model
        snapshot.setSnapshotFromDevice(camera)
        setCheckboxDrawable(camera, view)
        checkbox.isEnabled = !isSendingConfigProgressVisible.value
        checkbox.setOnClickListener {
            if (!isSendingConfigProgressVisible.value) {
                // Toggles membership, so a second tap on the same camera removes it again.
                when (selectedCameras.value.contains(camera)) {
                    true -> {
                        deselectCamera(camera)
                    }

                    else -> {
                        selectCamera(camera)
                    }
                }
                // Redraws only this row's checkbox instead of rebinding the whole list.
                setCheckboxDrawable(camera, view)
                // Update bottom text count.
                notifyChange()
            }
        }
    }
    /**
     * Each read of this getter wraps the combined flow in a new LiveData via asLiveData.
     */
    override val isEnabled: LiveData<Boolean>
        get() = _isSendingToTvEnabled.asLiveData()


    /**
     * Raises the sending flag before the request so the button disables and rebound rows get
     * disabled checkboxes.
     */
    override fun onClick(view: View) {
        isSendingConfigProgressVisible.value = true
        // Update bottom text to refresh its enabled state.
        notifyChange()
        // Update the camera list.
        cameraRecyclerAdapter.notifyDataSetChanged()
        // The selection is sent as a set, and the token source is not kept, so nothing here can
        // cancel the request.
        tvConfigurationModel.sendConfiguration(
            selectedCameras.value.toSet(),
            CancellationTokenSource().token
        ).continueWith(
            Continuation<Void, Void?> { task ->
                when {
                    task.isFaulted -> {
                        AxisLog.e(
                            "TV configuration request failed with error: ${task.error}"
                        )
                        AnalyticsPVM.logOnConfigurationFailed(
                            selectedCameras.value.size,
                            task.error.message ?: "TV configuration request failed"
                        )
                    }

                    else -> {
                        AxisLog.d(
                            "TV configuration request succeeded for cameras: $selectedCameras"
                        )
                        AnalyticsPVM.logOnConfiguration(selectedCameras.value.size)
                    }
                }
                // Cleared on both outcomes, then the list is rebound to re-enable checkboxes.
                isSendingConfigProgressVisible.value = false
                cameraRecyclerAdapter.notifyDataSetChanged()
                // The dialog gets success as the opposite of isFaulted.
                displayInfoDialogOnFinishConfig(!task.isFaulted)
                notifyChange()
                null
            },
            Task.UI_THREAD_EXECUTOR
        )
    }

    /**
     * Shows the fetching spinner; the continuation hides it first, whatever the outcome.
     */
    fun fetchCamerasFromTv() {
        isFetchingCamerasProgressVisible.value = true
        tvConfigurationModel.fetchCamerasFromTv(
            CancellationTokenSource().token
        ).continueWith(
            Continuation<List<String>, Void?> { task ->
                isFetchingCamerasProgressVisible.value = false
                // Falls back to an empty list when the task has no result, so the counts below
                // never hit null.
                val serialNumbers = task.result ?: listOf()
                when {
                    task.isFaulted -> {
                        AxisLog.e("Failure during the request", task.error)
                        AnalyticsPVM.logOnDiscoveryError(
                            serialNumbers.size,
                            task.error.message ?: "Failure during request"
                        )
                    }

                    else -> {
                        // Only a successful fetch replaces the list; on failure the previous list
                        // and selection stay as they were.
                        updateList(serialNumbers)
                        AxisLog.d(
                            "TV have found these devices on the network: $serialNumbers"
                        )
                        AnalyticsPVM.logTvDiscoveredCameras(serialNumbers.size)
                    }
                }
                null
            },
            Task.UI_THREAD_EXECUTOR
        )
    }

    // Keeps only site cameras that the TV reported and that have an address.
    private fun updateList(serialList: List<String>) {
        // Copied before the reset so the cameras dropped by this update can be worked out below.
        val previousList = filteredCameras.value.toList()
        filteredCameras.value = listOf()
        // The new order follows siteCameras, not the TV's list; each += builds a new list and
        // emits it.
        siteCameras.forEach { camera ->
            if (serialList.contains(camera.serialNumber)
                && camera.address.isNotEmpty()
            ) {
                filteredCameras.value += camera
            }
        }
        // Removes from the selection only cameras that were listed before but are gone now, e.g.
        // previous {A,B}, new {B,C}, selected {A,B} leaves {B}.
        selectedCameras.value = selectedCameras.value - (previousList.toSet() - filteredCameras.value.toSet())
        // The adapter gets a copy, so later flow updates do not change the list it holds.
        cameraRecyclerAdapter.changeData(filteredCameras.value.toList())
        notifyChange()
        // An empty result opens a dialog that cannot be dismissed by touch or back; retry
        // refetches and cancel runs the finish callback.
        if (filteredCameras.value.isEmpty()) {
            DialogManager.showDialog(
                context = CompanionApplication.context,
                fragmentManager = fragmentManager,
                tag = TV_CONFIG_NO_CAMERAS_DIALOG_FRAGMENT_TAG,
                data = dialogData {
                    titleRes = R.string.tv_config_dialog_no_cameras_title
                    messageRes = R.string.tv_config_dialog_no_cameras
                    cancelOnTouchOutside = false
                    cancelOnBack = false
                    withTwoButtons {
                        positiveLabelRes = R.string.app_retry
                        negativeLabelRes = android.R.string.cancel
                        positiveAction = { fetchCamerasFromTv() }
                        negativeAction = {
                            onConfigurationSuccessfulCallback()
                        }
                    }
                }
            )
        }
    }

    // Re-evaluate this variable if the count of selected cameras changes.
    @get:Bindable
    val selectedDevicesText: String
        get() {
            // Singular text only for exactly one; zero and two or more use the plural string, e.g.
            // 3 formats the plural with 3.
            val stringId = if (selectedCameras.value.size == 1)
                R.string.tv_config_selected_device
            else
                R.string.tv_config_selected_devices
            return resources.getString(stringId, selectedCameras.value.size)
        }

    /**
     * Looks the checkbox up inside the given row view, so only that row changes.
     */
    private fun setCheckboxDrawable(device: CompanionDevice, view: View) {
        val checkboxId = when (selectedCameras.value.contains(device)) {
            true -> {
                R.drawable.ic_selected
            }

            else -> {
                R.drawable.ic_unselected
            }
        }
        val checkbox: ImageView = view.findViewById(R.id.checkbox)
        checkbox.setDrawableResource(checkboxId)
    }

    /**
     * The contains check keeps the list free of duplicates.
     */
    private fun selectCamera(camera: CompanionDevice) {
        if (!selectedCameras.value.contains(camera)) {
            selectedCameras.value += camera
        }
    }

    /**
     * Removing an absent camera is skipped, leaving the flow unchanged.
     */
    private fun deselectCamera(camera: CompanionDevice) {
        if (selectedCameras.value.contains(camera)) {
            selectedCameras.value -= camera
        }
    }

    /**
     * Chooses title and message by outcome; dismissing the dialog runs the finish callback only
     * after a success, so a failure leaves the user on this screen.
     */
    private fun displayInfoDialogOnFinishConfig(success: Boolean) {
        TvDialogFragment.showDialog(
            when (success) {
                true -> {
                    R.string.tv_config_dialog_on_send_success_title
                }

                else -> {
                    R.string.tv_config_dialog_on_send_failure_title
                }
            },
            when (success) {
                true -> {
                    R.string.tv_config_dialog_on_send_success
                }

                else -> {
                    R.string.tv_config_dialog_on_send_failure
                }
            },
            manager = fragmentManager,
        ) { _, _ ->
            when {
                success -> {
                    onConfigurationSuccessfulCallback()
                }
            }
        }
    }

    companion object {
        /**
         * Tag passed to DialogManager for the no-cameras dialog.
         */
        private const val TV_CONFIG_NO_CAMERAS_DIALOG_FRAGMENT_TAG = "tv_config_no_cameras"
    }
}
