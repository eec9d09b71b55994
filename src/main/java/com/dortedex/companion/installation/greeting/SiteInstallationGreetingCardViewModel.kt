/*
 * Describes the site installation greeting card through its icon, description and checkbox text
 * resources, and stores the checkbox choice in installation preferences.
 */
package com.dortedex.companion.installation.greeting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.installation.GreetingCardViewModel
import com.dortedex.companion.installation.InstallationPreferences
import com.dortedex.companion.utilities.ObservableViewModel

/**
 * The preferences default to ones built on the application context, so the fragment can create the
 * card with no arguments.
 */
class SiteInstallationGreetingCardViewModel(
    private val installationPreferences: InstallationPreferences = InstallationPreferences(
        CompanionApplication.context
    )
) : ObservableViewModel(),
    GreetingCardViewModel {

    @get:DrawableRes
    override val iconId = R.drawable.ic_switch_site

    @get:StringRes
    override val descriptionTextId = R.string.installation_card_description

    @get:StringRes
    override val checkBoxTextId: Int = R.string.installation_card_checkbox_description

    override fun onCheckBoxClicked(isChecked: Boolean) {
        // Checking the box turns the greeting off: a checked value of true is stored as false.
        installationPreferences.showSiteInstallationGreeting = !isChecked
    }
}
