/*
 * Resolves each WebLink to its URL from a string resource.
 */
package com.dortedex.companion

import android.content.Context

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal fun WebLink.url(context: Context): String {
  // With no else branch, this when stops compiling if a WebLink case is left unmapped.
  return when (this) {
    WebLink.Eula -> context.resources.getString(R.string.url_eula)
    WebLink.PrivacyPolicy -> context.resources.getString(R.string.url_privacy_policy)
    WebLink.SystemStatus -> context.resources.getString(R.string.url_system_status)
    WebLink.OnlineManual -> context.resources.getString(R.string.url_online_manual)
    WebLink.MyAxisAccount -> context.resources.getString(R.string.url_my_axis_account)
  }
}
