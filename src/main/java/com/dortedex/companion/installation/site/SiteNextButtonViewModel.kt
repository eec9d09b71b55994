/*
 * Drives the next button from the shared TextInputModel. The button is enabled according to the
 * input status, and a click publishes the site name, either trimmed or a timestamped default, on a
 * SharedFlow for the fragment to act on.
 */
package com.dortedex.companion.installation.site

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.featuretoggle.FeatureToggles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class SiteNextButtonViewModel(
    private val inputModel: TextInputModel,
    private val featureToggles: FeatureToggles = FeatureToggles()
) : ObservablePageBottomButtonViewModel() {

    /**
     * With no replay, a name emitted while nobody collects is lost. One buffer slot with
     * DROP_OLDEST means tryEmit never fails, and of several quick clicks the newest waiting one is
     * kept.
     */
    private val _onButtonClicked = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onButtonClicked: SharedFlow<String> = _onButtonClicked

    override fun onClick(view: View) {
        // Without any input, fall back to a default name carrying the current timestamp
        val siteName: String = inputModel.input.value?.trim() ?: run {
            val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
            val resources = CompanionApplication.context.resources
            resources.getString(
                R.string.installation_default_site_name_with_date, timestampFormat.format(Date())
            )
        }
        _onButtonClicked.tryEmit(siteName)
    }

    override val isEnabled: LiveData<Boolean> =
        inputModel.inputStatus.map { status ->
            val enabled by kotlin.lazy {
                return@lazy when (status) {
                    TextInputModel.TextInputStatus.HAS_INVALID_CHARS,
                    TextInputModel.TextInputStatus.EMPTY -> false
                    TextInputModel.TextInputStatus.UNMODIFIED,
                    TextInputModel.TextInputStatus.VALID -> true
                }
            }
            // The toggle short-circuits, so with dev features on, the lazy status check is never
            // evaluated and the button stays enabled even for empty or invalid input.
            featureToggles.devFeaturesEnabled || enabled
        }

    override val textResource = MutableLiveData<Int>(R.string.installation_next_button)
}
