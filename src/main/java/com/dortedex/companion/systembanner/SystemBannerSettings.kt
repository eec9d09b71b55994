/*
 * Keeps one shared banner visibility preference as a StateFlow that starts at Show. Callers may
 * set it to Hidden, and it goes back to Show whenever the background LiveData emits false.
 */
package com.dortedex.companion.systembanner

import androidx.lifecycle.LiveData
import com.dortedex.companion.BackgroundLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class SystemBannerSettings private constructor(
    private val backgroundLiveData: LiveData<Boolean> = BackgroundLiveData
) {

    companion object {
        /**
         * Built on the first read of instance, which must happen on the main thread because
         * observeForever requires it; the observer is never removed.
         */
        private val singletonInstance: SystemBannerSettings by lazy {
            SystemBannerSettings().apply { observeBackground() }
        }

        val instance: SystemBannerSettings
            get() = singletonInstance
    }

    val visibilityPreference =
        MutableStateFlow<SystemBannerVisibilityPreference>(SystemBannerVisibilityPreference.Show)

    private fun observeBackground() {
        // Reset the preference to Show whenever the app is no longer in the background
        backgroundLiveData.observeForever {
            if (!it) {
                visibilityPreference.value = SystemBannerVisibilityPreference.Show
            }
        }
    }
}
