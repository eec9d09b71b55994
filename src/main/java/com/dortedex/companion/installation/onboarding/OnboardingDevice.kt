/*
 * Holds a discovered device during onboarding: its identity, network endpoint, firmware,
 * architecture and type, plus storage and encryption fields that are set later. Role checks derive
 * lazily from the fixed type, equality uses the serial number alone, and parceling writes and
 * reads the fields by hand in one shared order.
 */
package com.dortedex.companion.installation.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.dortedex.companion.connectapi.vapixservice.HttpsVapixDevice
import com.dortedex.companion.devices.RecorderModel
import com.dortedex.companion.installation.acap.CpuArchitecture
import com.dortedex.companion.installation.discovery.DiscoveredDevice
import com.dortedex.companion.installation.discovery.DiscoveredName
import com.dortedex.lib.vapix3.VapixDevice
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.parcelize.parcelableCreator

/**
 * The four vars may change after creation without affecting equals or hashCode, so a device stays
 * findable in hash sets and maps after they are set.
 */
data class OnboardingDevice(
    val serialNumber: String,
    val discoveredName: DiscoveredName,
    val type: OnboardingDeviceType,
    val address: InetAddress,
    val port: Int,
    val modelName: String?,
    val firmwareVersion: String?,
    val architecture: CpuArchitecture,
    var storageSerialNumber: String? = null,
    var storageDeviceId: String? = null,
    var hasSdCard: Boolean = false,
    var encryptionPassphrase: String? = null
) : Parcelable {

    val isMiniCamera: Boolean by lazy { type == OnboardingDeviceType.MINI_CAMERA }

    /**
     * MINI_CAMERA counts for both isCamera and isMiniCamera.
     */
    val isCamera: Boolean by lazy {
        type in listOf(OnboardingDeviceType.CAMERA, OnboardingDeviceType.MINI_CAMERA)
    }

    val isSpeaker: Boolean by lazy { type == OnboardingDeviceType.SPEAKER }

    val isRecorder: Boolean by lazy { type == OnboardingDeviceType.NVR }

    val isLegacyRecorder: Boolean by lazy {
        discoveredName.model() == "AXIS Companion Recorder"
    }

    /**
     * Null for non-recorders; a recorder with no modelName is looked up with an empty string.
     */
    val recorderModel: RecorderModel? by lazy {
        if (isRecorder) RecorderModel.from(modelName.orEmpty()) else null
    }

    /**
     * Uses the MAC address as the serial number, and throws IllegalArgumentException when the
     * discovered type cannot be onboarded.
     */
    constructor(discoveredDevice: DiscoveredDevice) : this(
        discoveredDevice.macAddress,
        discoveredDevice.discoveredName,
        OnboardingDeviceType.fromDiscoveredDevice(discoveredDevice),
        discoveredDevice.address,
        discoveredDevice.port,
        discoveredDevice.modelName,
        discoveredDevice.firmwareVersion,
        CpuArchitecture.from(discoveredDevice)
    )

    /**
     * Picks the host string for the client: the host name if the socket is unresolved, otherwise
     * the numeric address text, such as 192.168.0.10. The port only builds the socket and is not
     * passed to HttpsVapixDevice.
     */
    fun toVapixDevice(userName: String = "root", password: String = "pass"): VapixDevice {
        val socket = InetSocketAddress(address, port)
        val ip = if (socket.isUnresolved) {
            socket.hostName
        } else {
            socket.address.hostAddress
        }
        return HttpsVapixDevice(ip, userName, password, serialNumber)
    }

    // Devices are identified by their serial number only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OnboardingDevice

        if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        return serialNumber.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly. The nested DiscoveredName writes its
     * own fields in place, enums go as their constant names, and hasSdCard goes as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(serialNumber)
            discoveredName.writeToParcel(parcel, flags)
            writeString(type.name)
            writeSerializable(address)
            writeInt(port)
            writeString(modelName)
            writeString(firmwareVersion)
            writeString(architecture.name)
            writeString(storageSerialNumber)
            writeString(storageDeviceId)
            writeInt(if (hasSdCard) 1 else 0)
            writeString(encryptionPassphrase)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardingDevice> {
        override fun createFromParcel(parcel: Parcel): OnboardingDevice {
            // Reads in the write order; a null serialNumber, type or architecture fails on !!, and
            // an unknown enum name fails in valueOf.
            return OnboardingDevice(
                parcel.readString()!!,
                parcelableCreator<DiscoveredName>().createFromParcel(parcel),
                OnboardingDeviceType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as InetAddress,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                CpuArchitecture.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnboardingDevice?> {
            return arrayOfNulls(size)
        }
    }
}
