/*
 * Supplies the greeting page's bottom button: a fixed label, an enabled state that is always true,
 * and a click that moves from the greeting screen to the site name step.
 */
package com.dortedex.companion.installation.greeting

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R

class GetStartedButtonViewModel: ObservablePageBottomButtonViewModel() {

    override val textResource = MutableLiveData(R.string.installation_next_button)

    override fun onClick(view: View) {
        view.findNavController().navigate(R.id.action_greetingFragment_to_setSiteNameFragment)
    }

    /**
     * The getter builds a new LiveData on every read, so separate reads never share one instance.
     */
    override val isEnabled: LiveData<Boolean> get() = MutableLiveData(true)

}
