/*
 * Drives a report-a-problem page. The system reporter's progress is mapped to a State, and the
 * bottom button is enabled only when the state is DONE and no share is pending. On click, the
 * report is logged, AxisLog packs the logs into a share Intent, and that Intent is emitted once
 * through a SingleLiveEvent. Progress changes reach updateViewModelStateFromClientState through
 * progressObserver, and each state change calls notifyChange for data binding. A null reporter
 * counts as complete, so the page then starts in DONE.
 */
package com.dortedex.companion.reportaproblem

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.utilities.SingleLiveEvent
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ReportAProblemViewModel(
    private val application: Application,
    private val axisConnectSystemReporter: AxisConnectSystemReporter?
) : ObservablePageBottomButtonViewModel() {

    /**
     * Time of the last accepted click on the elapsedRealtime clock, used to drop repeated clicks.
     */
    private var lastContinueButtonClickTime: Long = 0L

    /**
     * True from an accepted click until the share callback reports success or failure. While true,
     * the button is disabled.
     */
    private var isPendingShareOptions = MutableStateFlow(false)

    private val progressObserver = Observer<Int> {
        notifyChange()
        updateViewModelStateFromClientState()
    }

    val state = MutableLiveData<State>()

    val eventDataCollectedAndPacked = SingleLiveEvent<Intent>()

    init {
        updateViewModelStateFromClientState()
        axisConnectSystemReporter?.run {
            observe(progress, progressObserver)
        }
        observe(state) { notifyChange() }
    }

    override val textResource = MutableLiveData(R.string.app_continue)

    /**
     * The getter builds a new combined flow on every access. For example, pending false with state
     * DONE gives true, while pending true gives false whatever the state.
     */
    override val isEnabled: LiveData<Boolean> get() = combine(
        isPendingShareOptions,
        state.asFlow()
    ) { clickedContinue, clientState ->
        !clickedContinue && clientState == State.DONE
    }.asLiveData()

    override fun onClick(view: View) {
        // Clicks closer than 2000 ms to the last accepted one are dropped. A click at 10,000 ms
        // followed by one at 11,500 ms differs by 1,500 ms, so the second is ignored.
        if (shouldIgnoreButtonClick()) return
        lastContinueButtonClickTime = SystemClock.elapsedRealtime()
        updatePendingShareOptionState(true)
        axisConnectSystemReporter?.run {
            logReport(report)
        }
        AxisLog.shareLog(application,
            object : AxisLog.OnShareLogCallback {
                override fun onSuccess(intent: Intent) {
                    updatePendingShareOptionState(false)
                    eventDataCollectedAndPacked.setValue(intent)
                }

                override fun onFailure() {
                    updatePendingShareOptionState(false)
                }
            }, sourceTag = "acs_edge"
        )

        // Analytics are logged right after the share starts, not in its callbacks, with the
        // reporter's request time and its error message, if any.
        axisConnectSystemReporter?.run {
            AnalyticsReportAProblem.logShareLog(
                getRequestTime(), error?.message
            )
        }
    }

    override fun onCleared() {
        // The reporter is stopped when the view model goes away, unless it was already cancelled.
        if (state.value != State.CANCELLED) cancel()
        super.onCleared()
    }

    @get:Bindable
    val horizontalProgressBarProgress
        get() = systemReporterProgress

    /**
     * The cancellation is logged only when progress is known and below complete. A null progress
     * value skips the log.
     */
    fun cancel() {
        axisConnectSystemReporter?.cancel()
        state.value = State.CANCELLED
        axisConnectSystemReporter?.apply {
            if (progress.value?.let { it < AxisConnectSystemReporter.PROGRESS_COMPLETE } == true) {
                AnalyticsReportAProblem.logShareLogCancelled(getRequestTime())
            }
        }
    }

    private fun shouldIgnoreButtonClick(): Boolean =
        SystemClock.elapsedRealtime() - lastContinueButtonClickTime < TIME_MS_IGNORE_MULTI_BUTTON_CLICKS

    private fun updatePendingShareOptionState(isClicked: Boolean) {
        isPendingShareOptions.value = isClicked
        notifyChange()
    }

    /**
     * A missing reporter reads as complete, and a reporter whose progress has no value yet reads
     * as 0.
     */
    private val systemReporterProgress: Int get() = if (axisConnectSystemReporter == null) AxisConnectSystemReporter.PROGRESS_COMPLETE
        else axisConnectSystemReporter!!.progress.value ?: 0

    /**
     * The state is written only when it differs from the current value, so observers are not
     * triggered by repeated identical updates.
     */
    private fun updateViewModelStateFromClientState() {
        val isFinished = systemReporterProgress == AxisConnectSystemReporter.PROGRESS_COMPLETE
        when {
            isFinished && state.value != State.DONE -> {
                state.value = State.DONE
            }
            !isFinished && state.value != State.ONGOING -> {
                state.value = State.ONGOING
            }
        }
    }

    /**
     * Sets the pending flag directly. Because isEnabled combines this flow, the button's enabled
     * state follows it.
     */
    fun setIsPendingShareOptions(isPending : Boolean) {
        isPendingShareOptions.value = isPending
    }

    /**
     * Breaks up a long report into chunks of at most LOG_MAX_STRING_LENGTH characters and logs
     * them one by one. When there is more than one chunk, a header line telling how many
     * chunks the report is split into is logged first.
     */
    private fun logReport(report: String) {
        // A 9,000-character report becomes chunks of 4,000, 4,000 and 1,000 characters, preceded
        // by the line "Report split in 3 parts".
        report.chunked(LOG_MAX_STRING_LENGTH).run {
            val size = this.size
            if (size > 1) {
                AxisLog.d("Report split in $size parts")
            }
            forEach {
                AxisLog.d(it)
            }
        }
    }

    enum class State {
        ONGOING, DONE, CANCELLED;
    }

    companion object {
        /**
         * Debounce window for the continue button, in milliseconds.
         */
        private const val TIME_MS_IGNORE_MULTI_BUTTON_CLICKS = 2000
        /**
         * Largest chunk of the report passed to a single log call.
         */
        private const val LOG_MAX_STRING_LENGTH = 4000
    }
}
