/*
 * Carries one recording to export across the Intent that opens the export screen, using a
 * hand-written Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: two strings, two longs, then the enum name, which valueOf turns back into the enum.
 */
package com.dortedex.companion.video.export

import android.os.Parcel
import android.os.Parcelable
import com.dortedex.companion.video.playback.EventType

data class ExportRecordingEvent(
    val id: String,
    val diskId: String,
    val startTime: Long,
    val endTime: Long,
    val type: EventType
) : Parcelable {
    /**
     * Not parceled but recomputed on construction: start 1000 and end 4000 give 3000.
     */
    val length: Long = endTime - startTime

    /**
     * Each non-null assertion throws if the parcel holds null where a string is expected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        EventType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(diskId)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static field named CREATOR when it unparcels the
     * list.
     */
    companion object CREATOR : Parcelable.Creator<ExportRecordingEvent> {
        override fun createFromParcel(parcel: Parcel): ExportRecordingEvent {
            return ExportRecordingEvent(parcel)
        }

        override fun newArray(size: Int): Array<ExportRecordingEvent?> {
            return arrayOfNulls(size)
        }
    }
}
