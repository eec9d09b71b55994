/*
 * The two states of the shared banner visibility preference: shown or hidden.
 */
package com.dortedex.companion.systembanner

sealed class SystemBannerVisibilityPreference {
    object Show : SystemBannerVisibilityPreference()
    object Hidden : SystemBannerVisibilityPreference()
}
