/*
 * Defines list rows that report a HEADER or DEVICE type and a string id.
 */
package com.dortedex.companion.installation

interface InstallationFailedListItemViewModel {

    enum class InstallationListItemType {
        HEADER, DEVICE;

        companion object {
            /**
             * Maps an ordinal back to its type, so 0 gives HEADER and 1 gives DEVICE; any other
             * value makes first throw NoSuchElementException.
             */
            fun fromInt(value: Int) = values().first { it.ordinal == value }
        }
    }

    val type: InstallationListItemType
    val uniqueId: String
}
