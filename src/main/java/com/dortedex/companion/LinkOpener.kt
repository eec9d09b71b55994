/*
 * Opens a WebLink in a browser, preferring a Custom Tab with the app's toolbar colour and falling
 * back to a chooser over plain ACTION_VIEW handlers. Each attempt logs a success or error
 * analytics event. Each returns an IOResult, with OpenLinkError.NoBrowser when launching throws
 * ActivityNotFoundException.
 */
package com.dortedex.companion

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.view.View

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult

object LinkOpener {

  fun open(link: WebLink, originatingView: View): IOResult<OpenLinkError, Unit> {
    return open(link, originatingView.context)
  }

  fun open(link: WebLink, context: Context): IOResult<OpenLinkError, Unit> {
    val url = link.url(context)
    val customTabsIntent = createCustomTabIntent(url, context)
    // A failed Custom Tab launch returns an error at once; it does not fall through to the chooser
    // path.
    if (customTabsIntent != null) {
      return try {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // the launch throws.
        if (context !is Activity) {
          customTabsIntent.intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        }
        customTabsIntent.launchUrl(context, Uri.parse(url))
        LinkOpenedAnalyticsEvent.logSuccess(link, true)
        IOResult.Success(Unit) // Framework wants Unit for success
      } catch (e: ActivityNotFoundException) {
        LinkOpenedAnalyticsEvent.logError("Failed to open url with custom tabs", true)
        AxisLog.e("Failed to open url with custom tabs")
        IOResult.Error(OpenLinkError.NoBrowser)
      }
    }

    val generalIntent = Intent(ACTION_VIEW)
    // Both the inner intent and the chooser get NEW_TASK, so the launch works whatever kind of
    // context was passed.
    generalIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
    generalIntent.data = Uri.parse(url)
    val intent = Intent.createChooser(generalIntent,
        context.resources.getString(R.string.intent_title))
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
    return try {
      context.startActivity(intent)
      LinkOpenedAnalyticsEvent.logSuccess(link, false)
      IOResult.Success(Unit) // Framework wants Unit for success
    } catch (e: ActivityNotFoundException) {
      AxisLog.e("No app available for opening URLS.")
      LinkOpenedAnalyticsEvent.logError("No app available for opening URLS.", false)

      IOResult.Error(OpenLinkError.NoBrowser)
    }
  }

  /**
   * Lists the packages that handle ACTION_VIEW for this URL and asks CustomTabsClient for one that
   * supports Custom Tabs. A null result means none does, and open then uses the chooser path.
   */
  private fun createCustomTabIntent(url: String, context: Context): CustomTabsIntent? {
    val actionViewIntent = Intent(ACTION_VIEW)
    actionViewIntent.data = Uri.parse(url)
    val packageManager = context.packageManager
    val handlers = packageManager.queryIntentActivities(actionViewIntent, 0)
    val packageNamesList = handlers.map { resInfo ->
      resInfo.activityInfo.packageName
    }
    // The package name serves only as a presence check; the intent built below does not name a
    // package.
    CustomTabsClient.getPackageName(context, packageNamesList, true)
        ?: return null
    val color = context.resources.getColor(R.color.axis_yellow_4, null)
    val params: CustomTabColorSchemeParams = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(color)
        .build()

    val customTabsIntent = CustomTabsIntent.Builder()
        .setDefaultColorSchemeParams(params)
    return customTabsIntent.build()
  }

  /**
   * Sealed error indicating reasons for failing to open a link
   */
  sealed interface OpenLinkError {

    /**
     * No app found for opening web links.
     */
    data object NoBrowser : OpenLinkError
  }
}
