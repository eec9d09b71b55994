package com.dortedex.companion

/**
 * Returns a [String] of this link that is used for the analytics.
 */
internal fun WebLink.analyticsName(): String {
    // No else branch, so a new WebLink does not compile until it gets a name here. Renaming a
    // value starts a separate series in analytics.
    return when (this) {
        WebLink.MyAxisAccount -> "myaxis"
        WebLink.PrivacyPolicy -> "privacypolicy"
        WebLink.Eula -> "eula"
        WebLink.OnlineManual -> "onlinemanual"
        WebLink.SystemStatus -> "systemstatus"
    }
}
