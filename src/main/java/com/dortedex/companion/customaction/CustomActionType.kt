/*
 * Maps an action string to a type by substring match, trying types in declaration order, so
 * "unlimited-fixed" yields FIXED. A null action yields UNKNOWN.
 */
package com.dortedex.companion.customaction

enum class CustomActionType(val identifier: String) {
    FIXED("fixed"),
    UNLIMITED("unlimited"),
    UNKNOWN("");

    companion object {
        fun from(action: String?): CustomActionType {
            values().forEach { type ->
                if (action?.contains(type.identifier) == true) return type
            }

            return UNKNOWN
        }
    }
}
