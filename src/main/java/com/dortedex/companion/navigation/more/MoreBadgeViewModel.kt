/*
 * Passes the given BadgeModel to BadgeViewModel without adding behavior.
 */
package com.dortedex.companion.navigation.more

import com.dortedex.companion.badges.BadgeModel
import com.dortedex.companion.badges.BadgeViewModel

class MoreBadgeViewModel(
    badgeModel: BadgeModel
) : BadgeViewModel(badgeModel)
