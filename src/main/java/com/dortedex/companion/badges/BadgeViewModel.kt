package com.dortedex.companion.badges

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

/**
 * This is the view model used for badges. It provides the badge specific display attributes
 * derived from the badge of a [BadgeModel].
 */
abstract class BadgeViewModel(badgeModel: BadgeModel) : ObservableViewModel() {

    private val badge = badgeModel.badge

    val defaultVisibility = View.GONE

    val visibility : LiveData<Int> = badge.map {
        if(it.isVisible) View.VISIBLE else View.GONE
    }

    val text : LiveData<String> = badge.map {
        it.presentableString
    }

    /**
     * Open so subclasses can change the offset; read from resources once, at construction.
     */
    open val badgeTranslationX = CompanionApplication.context.resources.getDimension(R.dimen.badge_translation)

    // Short texts fit the regular badge, longer ones need the large background
    val background : LiveData<Int> = badge.map {
        // Under three characters uses the regular drawable: "9" and "99" fit, while "100" switches
        // to the large background.
        if(it.presentableString.length < 3) R.drawable.badge else R.drawable.badge_large
    }
}
