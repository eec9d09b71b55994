package com.dortedex.companion.navigation.events.eventlist.action

import android.content.Context

/**
 * IOAction returns true even when it only shows a toast.
 */
interface ClickAction {
    /**
     * Executes the click action using the provided [context].
     *
     * @return true if the action was executed successfully, else false.
     */
    fun execute(context: Context) : Boolean
}
