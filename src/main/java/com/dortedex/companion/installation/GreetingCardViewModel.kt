/*
 * Contract for a card exposing icon and text resources plus checkbox callback.
 */
package com.dortedex.companion.installation

interface GreetingCardViewModel {
    val iconId: Int
    val descriptionTextId: Int
    val checkBoxTextId: Int

    fun onCheckBoxClicked(isChecked: Boolean)
}
