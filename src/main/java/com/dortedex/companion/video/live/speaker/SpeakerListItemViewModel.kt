/*
 * Adapts a CompanionDevice for a bindable speaker list row; name, colour and icon are recomputed
 * from the device and isSelected on every read.
 */
package com.dortedex.companion.video.live.speaker

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice

class SpeakerListItemViewModel(val device: CompanionDevice) : BaseObservable() {

    @get:Bindable
    val name: String
        get() = device.deviceName

    @get:Bindable
    val nameColor: Int
        get() = when {
            isSelected -> R.color.app_accent
            device.isConnected() -> R.color.axis_gray_1
            else -> R.color.axis_gray_7
        }

    @get:Bindable
    val icon: Int
        get() = when {
            // Unlike nameColor, a disconnected device shows the disconnected icon even while
            // selected.
            !device.isConnected() -> R.drawable.ic_speaker_disconnected
            isSelected -> R.drawable.ic_speaker_selected
            else -> R.drawable.ic_speaker_unselected
        }

    val id: String
        get() = device.id

    var isSelected = false
        set(value) {
            field = value
            // notifyChange refreshes all bindable properties, since colour and icon both depend on
            // isSelected.
            notifyChange()
        }
}
