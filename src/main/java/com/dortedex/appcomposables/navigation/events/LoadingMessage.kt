package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.MutableState
import com.dortedex.appcomposables.R
import java.time.Duration

private class LoadingMessage(
    private val loadingTime: MutableState<Long?>,
) : () -> Int {
    override fun invoke(): Int {
        val time = loadingTime.value
        return when {
            time == null -> R.string.events_informative_text_loading_events
            // Duration.ofMillis(time).seconds is the whole seconds elapsed. So 10 seconds still shows loading,
            // and 11 switches to still-searching.
            Duration.ofMillis(time).seconds <= 10 -> R.string.events_informative_text_loading_events
            else -> R.string.events_informative_text_still_searching_events
        }
    }
}
