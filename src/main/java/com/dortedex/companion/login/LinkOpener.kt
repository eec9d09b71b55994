/*
 * Opens a URL by wrapping an ACTION_VIEW intent for it in a system chooser titled from a string
 * resource and starting that chooser. If starting fails with ActivityNotFoundException, it logs an
 * error and calls onNoBrowserFound, which does nothing by default. The View overload only forwards
 * the view's context.
 */
package com.dortedex.companion.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dortedex.companion.R
import com.dortedex.lib.log.AxisLog

object LinkOpener {
    fun open(
        url: String,
        originatingView: View,
        onNoBrowserFound: () -> Unit = {}
    ) = open(url, originatingView.context, onNoBrowserFound)

    fun open(
        url: String,
        context: Context,
        onNoBrowserFound: () -> Unit = {}
    ) {
        val httpIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            // NEW_TASK is set on both the inner intent and the chooser, so the call can also start
            // an activity from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setData(Uri.parse(url))
        }

        val intent = Intent.createChooser(
            httpIntent,
            context.resources.getString(R.string.intent_title)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AxisLog.e("No app available for opening URLS. ")
            onNoBrowserFound()
        }
    }
}
