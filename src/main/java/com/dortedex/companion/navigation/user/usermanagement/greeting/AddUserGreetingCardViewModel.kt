/*
 * Feeds the greeting card its icon, description and checkbox text, and writes the checkbox state
 * into invitation preferences so the add-user greeting can be turned off.
 */
package com.dortedex.companion.navigation.user.usermanagement.greeting

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.installation.GreetingCardViewModel
import com.dortedex.companion.navigation.user.usermanagement.InvitationPreferences
import com.dortedex.companion.utilities.ObservableViewModel

class AddUserGreetingCardViewModel(
    private val addUserPreferences: InvitationPreferences =
        InvitationPreferences(CompanionApplication.context)
) : ObservableViewModel(), GreetingCardViewModel {

    override val iconId: Int = R.drawable.ic_action_manage_users

    override val descriptionTextId: Int = R.string.add_user_card_description

    override val checkBoxTextId: Int = R.string.installation_card_checkbox_description

    override fun onCheckBoxClicked(isChecked: Boolean) {
        // The stored flag is the inverse of the box: checking it stores false for
        // showAddUserGreeting, and unchecking it stores true.
        addUserPreferences.showAddUserGreeting = isChecked.not()
    }
}
