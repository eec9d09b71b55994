/*
 * Decides whether a Bluetooth device is a headset-type audio device by comparing its device class
 * against three audio/video classes.
 */
package com.dortedex.lib.doorstation

import android.annotation.SuppressLint
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice

internal object BluetoothHandler {

    @SuppressLint("MissingPermission")
    fun checkIfDeviceIsHeadsetHandsfree(bluetoothDevice: BluetoothDevice): Boolean {
        val deviceClass = bluetoothDevice.bluetoothClass.deviceClass
        // Exact equality on the full device class, so any other audio class, such as a speaker,
        // returns false.
        return deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
    }
}
