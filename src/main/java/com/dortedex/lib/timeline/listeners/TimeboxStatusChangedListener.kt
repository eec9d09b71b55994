/*
 * Callbacks that pass a UiTimebox when it is fetched and when its status changes.
 */
package com.dortedex.lib.timeline.listeners

import com.dortedex.lib.timeline.content.UiTimebox

interface TimeboxStatusChangedListener {
    fun onTimeboxFetched(uiTimebox: UiTimebox)

    fun onTimeboxStatusChanged(uiTimebox: UiTimebox)
}
