/*
 * Holds app-upgrade helpers: launchGooglePlay opens this app's Play Store details page, limited to
 * the Play Store package, and does nothing for a null context, while HTTP_UPGRADE_REQUIRED is the
 * standard HTTP 426 Upgrade Required status.
 */
package com.dortedex.companion.appupgrade

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dortedex.lib.log.AxisLog

object AppUpgradeResources {
    private const val PLAY_PACKAGE = "com.android.vending"
    private const val PLAY_COMPANION_URL = "https://play.google.com/store/apps/details?id=com.dortedex.companion"

    /**
     * Intent to Google Play for this app.
     */
    fun launchGooglePlay(context: Context?) {
        if (context == null) {
            return
        }
        AxisLog.d("Opening Google Play page for this app")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(PLAY_COMPANION_URL)
            setPackage(PLAY_PACKAGE)
        }
        context.startActivity(intent)
    }

    const val HTTP_UPGRADE_REQUIRED = 426
}
