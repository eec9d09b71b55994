/*
 * Makes the abstract badge view model instantiable, adding no behavior of its own.
 */
package com.dortedex.companion.badges

class DeviceBadgeViewModel(badgeModel: BadgeModel) : BadgeViewModel(badgeModel)
