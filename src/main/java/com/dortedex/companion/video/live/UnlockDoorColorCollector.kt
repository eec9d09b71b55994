/*
 * Tints the unlock door action button's icon from each emitted flag: true picks the disabled menu
 * color, false the normal one.
 */
package com.dortedex.companion.video.live

import com.dortedex.companion.R

import kotlinx.coroutines.flow.FlowCollector

/** Collects unlock door button color updates */
internal class UnlockDoorColorCollector(private val activity: LiveActivity) :
    FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean) {
    activity.unlockDoorActionButton.let { item ->
      val colorId =
          if (value) R.color.menu_item_disabled else R.color.menu_item
      // When the item has no icon, nothing is tinted.
      item.icon?.let { activity.setColorFilter(it, colorId) }
    }
  }
}
