/*
 * Backs the Next button on the to-be-installed page and reports each click as an event through a
 * shared flow.
 */
package com.dortedex.companion.installation.tobeinstalled

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ToBeInstalledNextButtonViewModel : ObservablePageBottomButtonViewModel() {
    /**
     * With no replay and one buffer slot that drops the oldest value, tryEmit never suspends or
     * fails. Clicks made while nobody collects are lost, and rapid clicks collapse to the latest
     * one.
     */
    private val _onButtonClicked = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val onButtonClicked: SharedFlow<Unit> = _onButtonClicked

    override val textResource = MutableLiveData(R.string.installation_next_button)

    override fun onClick(view: View) {
        _onButtonClicked.tryEmit(Unit)
    }
}
