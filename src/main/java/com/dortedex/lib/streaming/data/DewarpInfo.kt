/*
 * Holds five lens values and a raw tilt integer, readable from serialized fields named
 * LensParameters and TiltOrientation and passable through Android Parcels. The tilt integer is
 * stored as received and is interpreted only through TiltOrientation.from, which both equality and
 * hashing use. Parceling writes the five lens doubles and then the tilt integer, and both CREATORs
 * read them back in that order.
 */
package com.dortedex.lib.streaming.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DewarpInfo(
    @SerialName("LensParameters")
    val lensParameters: LensParameters,
    @SerialName("TiltOrientation")
    private val tiltOrientation: Int
): Parcelable {

    /**
     * Decodes the stored integer on each call, so a stored 1 and a stored -90 both give CEILING.
     */
    fun getTiltOrientation(): TiltOrientation = TiltOrientation.from(tiltOrientation)

    /**
     * Compares the decoded tilt rather than the raw integer, so two instances built from different
     * raw codes for the same orientation are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DewarpInfo

        if (lensParameters.radialDistortionX != other.lensParameters.radialDistortionX) return false
        if (lensParameters.radialDistortionY != other.lensParameters.radialDistortionY) return false
        if (lensParameters.radialDistortionZ != other.lensParameters.radialDistortionZ) return false
        if (lensParameters.opticalCenterX != other.lensParameters.opticalCenterX) return false
        if (lensParameters.opticalCenterY != other.lensParameters.opticalCenterY) return false
        if (getTiltOrientation() != other.getTiltOrientation()) return false

        return true
    }

    /**
     * Uses four of the lens values, truncated by toInt, plus the decoded orientation's ordinal, so
     * instances that are equal under equals get the same hash; e.g. values 1.2 and 1.7 both
     * contribute 1.
     */
    override fun hashCode(): Int {
        var result = lensParameters.radialDistortionY.toInt() + 31
        result = 31 * result + lensParameters.radialDistortionZ.toInt()
        result = 31 * result + lensParameters.opticalCenterX.toInt()
        result = 31 * result + lensParameters.opticalCenterY.toInt()
        result = 31 * result + getTiltOrientation().ordinal
        return result
    }

    @Serializable
    data class LensParameters(
        @SerialName("RadialDistortionX")
        val radialDistortionX: Double,
        @SerialName("RadialDistortionY")
        val radialDistortionY: Double,
        @SerialName("RadialDistortionZ")
        val radialDistortionZ: Double,
        @SerialName("OpticalCenterX")
        val opticalCenterX: Double,
        @SerialName("OpticalCenterY")
        val opticalCenterY: Double
    ): Parcelable {

        override fun describeContents(): Int = 0
        /**
         * Parcel reads are positional, so this order must match createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(radialDistortionX)
            parcel.writeDouble(radialDistortionY)
            parcel.writeDouble(radialDistortionZ)
            parcel.writeDouble(opticalCenterX)
            parcel.writeDouble(opticalCenterY)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LensParameters> = object : Parcelable.Creator<LensParameters> {
                override fun createFromParcel(parcel: Parcel) = LensParameters(
                    radialDistortionX = parcel.readDouble(),
                    radialDistortionY = parcel.readDouble(),
                    radialDistortionZ = parcel.readDouble(),
                    opticalCenterX = parcel.readDouble(),
                    opticalCenterY = parcel.readDouble()
                )

                override fun newArray(size: Int): Array<LensParameters?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DewarpInfo> = object : Parcelable.Creator<DewarpInfo> {
            // Reads the lens fields first because writeToParcel writes them before the tilt
            // integer, which is kept undecoded.
            override fun createFromParcel(parcel: Parcel) = DewarpInfo(
                lensParameters = LensParameters.CREATOR.createFromParcel(parcel),
                tiltOrientation = parcel.readInt()
            )

            override fun newArray(size: Int): Array<DewarpInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Lens doubles go first, then the raw tilt integer, matching the CREATOR's read order.
        lensParameters.writeToParcel(parcel, flags)
        parcel.writeInt(tiltOrientation)
    }

    /**
     * Each constant's value differs from its ordinal, which is 0 for NOT_APPLICABLE, 1 for
     * CEILING, 2 for DESK and 3 for WALL.
     */
    enum class TiltOrientation(val value: Int) {
        NOT_APPLICABLE(-1),
        CEILING(-90),
        DESK(90),
        WALL(0);

        companion object {
            // Accepts either the ordinal or the tilt value of an orientation
            fun from(tiltOrientation: Int): TiltOrientation {
                // The checks run CEILING, DESK, WALL in that order, so 0 maps to WALL by its value
                // even though 0 is NOT_APPLICABLE's ordinal. An input of -1, or any unmatched
                // number, falls through to NOT_APPLICABLE.
                return when {
                    tiltOrientation == CEILING.ordinal || tiltOrientation == CEILING.value -> CEILING
                    tiltOrientation == DESK.ordinal || tiltOrientation == DESK.value -> DESK
                    tiltOrientation == WALL.ordinal || tiltOrientation == WALL.value -> WALL
                    else -> NOT_APPLICABLE
                }
            }
        }
    }
}
