/*
 * Drives the next button on the password page. A click sends either the typed password or the
 * literal "pass" when the model is blank. The enabled state is worked out again, through
 * notifyChange, whenever either password field changes.
 */
package com.dortedex.companion.installation.password

import android.view.View
import com.dortedex.companion.PageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.utilities.SingleLiveEvent

class InputPasswordNextButtonViewModel(
    private val passwordModel: PasswordModel,
    private val featureToggles: FeatureToggles = FeatureToggles(),
) : PageBottomButtonViewModel() {

    val onButtonClicked = SingleLiveEvent<String>()

    override fun onClick(view: View) {
        onButtonClicked.setValue(if (passwordModel.isBlank()) {
            "pass"
        } else {
            passwordModel.password1.value!!
        })
    }

    override val textResource: Int
        get() = R.string.installation_next_button

    override val isEnabled: Boolean
        get() = featureToggles.devFeaturesEnabled && !passwordModel.hasEdited || passwordModel.isPasswordAccepted()

    init {
        observe(passwordModel.password1) { notifyChange() }
        observe(passwordModel.password2) { notifyChange() }
    }
}
