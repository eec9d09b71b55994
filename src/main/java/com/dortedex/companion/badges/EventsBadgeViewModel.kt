/*
 * Badge view model for events whose horizontal offset comes from the badge_events_translation
 * dimension resource.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R

class EventsBadgeViewModel(badgeModel: BadgeModel) : BadgeViewModel(badgeModel) {

    override val badgeTranslationX = CompanionApplication.context.resources.getDimension(R.dimen.badge_events_translation)
}
