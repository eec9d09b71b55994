/*
 * Runs one clip export and exposes its progress and outcome as LiveData for the data-bound views.
 * Construction registers a listener on the ClipSaver and starts saving at once. Progress callbacks
 * rewrite the fetched-of-total text, and the done callback sets DONE and fills the message, hint
 * and icon before swapping progress for result visibility. Cancel stops the saver, sets CLOSED and
 * unregisters the listener, while OK only sets CLOSED. Callbacks use postValue and may come from
 * any thread, but init, cancel and OK use setValue, so they must run on the main thread.
 */
package com.dortedex.companion.video.export

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.R
import com.dortedex.lib.log.AxisLog

class ExportProgressViewModel(
    private val clipSaver: ClipSaver,
    application: Application
) : AndroidViewModel(application) {

    private val clipSaverProgressListener = object : ClipSaver.ProgressListener {
        override fun onProgress() {
            AxisLog.d("Progress has been made in the clip saver: (${clipSaver.numberOfFetchedClips}/${clipSaver.numberOfClipsToFetch}) have been completed. ${clipSaver.numberOfFailedClips} requests have failed.")
            updateProgress(clipSaver.numberOfFetchedClips, clipSaver.numberOfClipsToFetch)
        }

        override fun onDone() {
            AxisLog.d("All export requests are done, showing result view.")
            state.postValue(State.DONE)
            showResultView()
        }
    }

    var progressText = MutableLiveData<String>()
    var progressVisible = MutableLiveData<Boolean>()
    var resultVisible = MutableLiveData<Boolean>()

    var messageText = MutableLiveData<String>()
    var messageIcon = MutableLiveData<Drawable>()
    var hintText = MutableLiveData<String>()

    var state = MutableLiveData<State>()

    enum class State {
        ONGOING,
        DONE,
        CLOSED
    }

    /**
     * Defaults are set before the saver starts, so the layouts never bind null values; the final
     * updateProgress shows for example "0 of 4" before any callback.
     */
    init {
        state.value = State.ONGOING
        progressText.value = ""
        messageText.value = ""
        hintText.value = ""
        progressVisible.value = true
        resultVisible.value = false
        messageIcon.value = getResultIcon()
        clipSaver.addClipSaverListener(clipSaverProgressListener)
        clipSaver.saveClips()
        updateProgress(
            clipSaver.numberOfFetchedClips,
            clipSaver.numberOfClipsToFetch
        )
    }

    fun onCancelClick() {
        AxisLog.d("Used pressed cancel")
        cancel()
    }

    /**
     * Also unregisters the listener, so later callbacks from the saver no longer touch this view
     * model.
     */
    fun cancel() {
        clipSaver.cancel()
        state.value = State.CLOSED
        cleanUp()
    }

    fun onOkClick() {
        AxisLog.d("User pressed OK")
        state.value = State.CLOSED
    }

    /**
     * Any failed clip turns the icon to failure; the non-null assertion expects both drawables to
     * exist.
     */
    private fun getResultIcon(): Drawable {
        val icon = if (clipSaver.numberOfFailedClips > 0) {
            R.drawable.ic_failed
        } else {
            R.drawable.ic_success
        }
        return getDrawableIcon(icon)!!
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateProgress(fileIndex: Int, numberOfFiles: Int) {
        progressText.postValue(
            getApplication<Application>().getString(
                R.string.export_recordings_progress,
                fileIndex,
                numberOfFiles
            )
        )
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateResultMessage() {
        val resultText = StringBuilder()
        // The fetched count is treated as including failures: 5 fetched with 2 failed and 6 to
        // fetch gives "3 of 6".
        val successfulFiles = clipSaver.numberOfFetchedClips - clipSaver.numberOfFailedClips
        val app = getApplication<Application>()
        // Append result message
        if (successfulFiles > 0) {
            // The hint names the NVR when exporting to one, otherwise it refers to the phone.
            val currentNvr = clipSaver.nvr
            // Exports to an NVR name that device in the hint; otherwise the phone text is used.
            if (currentNvr != null) {
                resultText.append(
                    app.getString(
                        R.string.export_recordings_to_nvr_result_success_hint,
                        currentNvr.deviceName
                    )
                )
            } else {
                resultText.append(app.getString(R.string.export_recordings_to_phone_result_success_hint))
            }
        }

        // If needed append information about why some clips might have failed
        if (clipSaver.numberOfFailedClips > 0) {
            // The blank line is added only when a success hint precedes the error text.
            if (resultText.isNotEmpty()) {
                resultText.append("\n\n")
            }
            val errorText = getErrorText(app)
            resultText.append(errorText)
        }

        // When nothing was appended, the hint keeps the empty string set in init.
        if (resultText.isNotEmpty()) {
            hintText.postValue(resultText.toString())
        }
        // "x out of n recordings exported" message
        messageText.postValue(
            app.getString(
                R.string.export_recordings_result,
                successfulFiles,
                clipSaver.numberOfClipsToFetch
            )
        )
        // Update icon to match message
        messageIcon.postValue(getResultIcon())
    }

    private fun showResultView() {
        // Result texts are posted before the visibility flip, so the result view appears already
        // filled.
        updateResultMessage()
        progressVisible.postValue(false)
        resultVisible.postValue(true)
    }

    private fun getDrawableIcon(id: Int) =
        ContextCompat.getDrawable(getApplication<Application>(), id)

    private fun getErrorText(app: Application): String {
        // A substring match on any collected error chooses the no-USB-storage text; the NVR name
        // is passed even when null.
        return if (clipSaver.errorMessages.any { it.contains(NVR_ERROR_MISSING_USB) }) {
            val nvrName = clipSaver.nvr?.deviceName
            app.getString(
                R.string.export_recordings_to_nvr_error_no_usb_storage,
                nvrName
            )
        } else {
            app.getString(R.string.export_recordings_generic_error)
        }
    }

    private fun cleanUp() {
        clipSaver.removeClipSaverListener(clipSaverProgressListener)
    }

    companion object {
       private const val NVR_ERROR_MISSING_USB = "No disk"
    }
}
