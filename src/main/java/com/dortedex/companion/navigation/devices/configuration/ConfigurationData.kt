/*
 * Carries a configuration target, made of its type, device, site id and organization id, across
 * Android Parcel boundaries. writeToParcel and createFromParcel must keep the same field order:
 * the type by enum name, the device as a Serializable, then siteId and organizationId.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.os.Parcel
import android.os.Parcelable

import com.dortedex.companion.connectapi.CompanionDevice

import java.io.Serializable

data class ConfigurationData(val type: ConfigurationType,
                                  val device: CompanionDevice,
                                  val siteId: String,
                                  val organizationId: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(type.name)
            // The device must implement Serializable at runtime, or this cast throws
            // ClassCastException.
            writeSerializable(device as Serializable)
            writeString(siteId)
            writeString(organizationId)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigurationData> {
        override fun createFromParcel(parcel: Parcel): ConfigurationData {
            // Reads the fields in exactly the order writeToParcel wrote them, turning the type
            // name back into the enum with valueOf.
            return ConfigurationData(
                    ConfigurationType.valueOf(parcel.readString()),
                    parcel.readSerializable() as CompanionDevice,
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ConfigurationData?> {
            // Returns size empty slots, all null.
            return arrayOfNulls(size)
        }
    }
}
