/*
 * Supplies the add-user greeting page's bottom button, which shows the get-started label and, on
 * click, follows the action from the greeting fragment to the set-user-email fragment.
 */
package com.dortedex.companion.navigation.user.usermanagement.greeting

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R

class AddUserGreetingButtonViewModel : ObservablePageBottomButtonViewModel() {

    override val textResource = MutableLiveData<Int>(R.string.invitation_get_started_button)

    override fun onClick(view: View) {
        // findNavController looks up the controller from the clicked view, so that view must sit
        // inside a navigation host or the call throws.
        with(view.findNavController()) {
            navigate(R.id.action_addUserGreetingFragment_to_setUserEmailFragment)
        }
    }

}
