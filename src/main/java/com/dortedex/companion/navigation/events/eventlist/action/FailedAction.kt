/*
 * Handles a click that can't go ahead by showing the given string resource as a short toast, then
 * returning false to report failure.
 */
package com.dortedex.companion.navigation.events.eventlist.action

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

class FailedAction(
    @StringRes
    private val messageId: Int
) : ClickAction {

    override fun execute(context: Context): Boolean {
        val errorText = context.resources.getString(messageId)
        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
        return false
    }
}
