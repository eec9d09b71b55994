package com.dortedex.companion.badges

import androidx.lifecycle.LiveData

/**
 * Provides badge information and updates to anything implementing UI for badges.
 */
interface BadgeModel {

    /**
     * Retrieve the current badge.
     *
     * @return LiveData A representation of the badge.
     */
    val badge: LiveData<Badge>
}
