/*
 * Four singleton states of offline site authentication, closed as a sealed hierarchy.
 */
package com.dortedex.companion.offline

sealed class OfflineSiteAuth {
    object NoSite : OfflineSiteAuth()
    object NotApplicable : OfflineSiteAuth()
    object MissingAuth : OfflineSiteAuth()
    object HasEnteredAuth : OfflineSiteAuth()
}
