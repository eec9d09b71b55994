/*
 * Closed set of banner kinds: offline variants each carry a value for the shared "bannertype"
 * analytics parameter, while ServiceStatus carries none.
 */
package com.dortedex.companion.systembanner

sealed class BannerType {
    sealed class OfflineMode(val analyticsValue: String) : BannerType() {
        val paramName: String = "bannertype"

        object NoAuth : OfflineMode("nopassword")
        object Enter : OfflineMode("enteroffline")
        object Leave : OfflineMode("leaveoffline")
        object SigningIn : OfflineMode("signinongoing")
    }

    object ServiceStatus : BannerType()
}
