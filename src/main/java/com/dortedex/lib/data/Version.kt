/*
 * Holds a dotted version of up to four numbers with an optional text prefix, orders versions and
 * moves them through Parcel or Java serialization. fromString parses text with VERSION_PATTERN;
 * fromStringAllowUnknownVersion turns null or unparsable text into UNKNOWN_VERSION.
 */
package com.dortedex.lib.data

import android.os.Parcel
import android.os.Parcelable
import com.dortedex.lib.log.AxisLog
import java.io.Serializable
import java.util.IllegalFormatException
import java.util.UnknownFormatConversionException
import java.util.regex.Pattern

@Suppress("serial")
open class Version(
    val major: Int,
    val minor: Int,
    val patch: Int = 0,
    val release: Int = 0,
    val prefix: String = "",
) : Comparable<Version>, Parcelable, Serializable {

    open val asString = (if (prefix.isEmpty()) "" else "$prefix-") +
            "$major.$minor.$patch${if (release != 0) ".$release" else ""}"

    fun isGreaterThanOrEqual(otherVersion: Version) = this >= otherVersion

    fun hasSameMajor(otherVersion: Version): Boolean {
        return this.major == otherVersion.major
    }

    /**
     * @return Returns null if prefixes mismatch, otherwise returns version compare result
     */
    fun compareToWithPrefix(otherVersion: Version): Int? {
        // Example: "fw-1.0" against "1.0" gives null rather than the 1 compareTo returns.
        return if (prefix != otherVersion.prefix) {
            null
        } else {
            this.compareTo(otherVersion)
        }
    }

    /**
     * A version without a prefix sorts below any prefixed one; two prefixed versions, even with
     * different prefixes, compare by numbers only. The result is the first nonzero field
     * difference, so 1.5 against 1.2 gives 3.
     */
    override operator fun compareTo(other: Version): Int {
        if (prefix.isEmpty() && other.prefix.isNotEmpty()) {
            return -1   /* Less than a Version with a prefix */
        }

        if (prefix.isNotEmpty() && other.prefix.isEmpty()) {
            return 1    /* Greater than a Version without a prefix */
        }

        if (major == other.major) {
            if (minor == other.minor) {
                if (patch == other.patch) {
                    return release - other.release
                }
                return patch - other.patch
            }
            return minor - other.minor
        }
        return major - other.major
    }

    companion object {
        private val VERSION_PATTERN = Pattern.compile("(?:(.*)-)?(\\d+)\\.(\\d+)(?:\\.?(\\d+)?(?:[.-].*?(\\d+))?)?.*")

        @JvmField
        val UNKNOWN_VERSION = UnknownVersion.VERSION

        @JvmField
        val ZERO_VERSION = Version(0, 0)

        @JvmStatic
        @Throws(IllegalFormatException::class)
        fun fromString(version: String): Version {
            // The whole string must match. UnknownFormatConversionException is an
            // IllegalFormatException, so fromStringAllowUnknownVersion catches it.
            val matcher = VERSION_PATTERN.matcher(version)
            if (!matcher.matches()) {
                throw UnknownFormatConversionException("String could not be parsed to a Version: $version")
            }

            val prefix = matcher.group(1) ?: ""
            val major = matcher.group(2).toInt()
            val minor = matcher.group(3).toInt()
            val patch = matcher.group(4)?.toInt() ?: 0
            val release = matcher.group(5)?.toInt() ?: 0
            return Version(major, minor, patch, release, prefix)
        }

        @JvmStatic
        fun fromStringAllowUnknownVersion(version: String?): Version {
            return try {
                // Null input skips parsing and returns UNKNOWN_VERSION without logging.
                version?.let {
                    fromString(version)
                } ?: UNKNOWN_VERSION
            } catch (e: IllegalFormatException) {
                AxisLog.d("The string version: ${version} is considered to be an unknown version.")
                UNKNOWN_VERSION
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Version> = object : Parcelable.Creator<Version> {
            // Reads in the exact order writeToParcel writes: four ints, then the prefix string.
            override fun createFromParcel(parcel: Parcel) =
                Version(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Version>(size)
        }
    }

    override fun toString(): String {
        return "Version(major=$major, minor=$minor, patch=$patch, release=$release, prefix='$prefix')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes a subclass unequal to a plain Version with the same
        // fields.
        if (javaClass != other?.javaClass) return false

        other as Version

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (release != other.release) return false
        return prefix == other.prefix
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        result = 31 * result + release
        result = 31 * result + prefix.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(major)
        parcel.writeInt(minor)
        parcel.writeInt(patch)
        parcel.writeInt(release)
        parcel.writeString(prefix)
    }

    /**
     * Fixed-arity forms let Java callers omit trailing parts, since Kotlin default arguments are
     * not visible from Java.
     */
    constructor(major: Int, minor: Int) : this(major, minor, 0, 0, "")
    constructor(major: Int, minor: Int, patch: Int) : this(major, minor, patch, 0, "")
    constructor(major: Int, minor: Int, patch: Int, release: Int) : this(major, minor, patch, release, "")
}
