/*
 * Models access roles as an enum whose declaration order ranks them from most to least access, so
 * every permission check is an ordinal comparison. The companion lookups turn a role name or id
 * string into a role, and null or unmatched input falls back to UNKNOWN.
 */
package com.dortedex.companion.connectapi

enum class UserRole(val connectName: String, val connectId: String) {
    ADMIN("AXIS Companion Administrator", "db231d97-107c-4292-a036-78a491c2fe06"),
    OPERATOR("AXIS Companion Operator", "e7acfed7-4196-43a7-89b6-3512ebbeff19"),
    VIEWER("AXIS Companion Viewer", "f7fe7e93-f741-4c06-bbc8-f4989d4d94d0"),
    UNKNOWN("UNKNOWN", "INVALID");

    /**
     * Enum comparison uses the ordinal, so reordering entries changes every check; for example,
     * VIEWER (ordinal 2) <= OPERATOR (ordinal 1) is false, so a viewer gets no playback.
     */
    fun allowPlayback() = this <= OPERATOR
    fun allowEventList() = this <= OPERATOR
    fun allowModifyOutputGain() = this <= ADMIN
    fun allowDevicesOptions() = this <= ADMIN
    fun allowUserManagement() = this <= ADMIN
    fun allowTvConfiguration() = this <= ADMIN
    /**
     * This is true for the three named roles and false only for UNKNOWN, which is declared last.
     */
    fun isCompanionRole() = this < UNKNOWN
    /**
     * A lower ordinal means more access, so ADMIN.hasMoreAccess(VIEWER) is true, and a role never
     * has more access than itself.
     */
    fun hasMoreAccess(other: UserRole) = this < other

    companion object {
        // Returns ADMIN, OPERATOR or VIEWER if the name matches, otherwise UNKNOWN
        fun from(connectName: String?): UserRole =
                when(connectName) {
                    ADMIN.connectName -> ADMIN
                    OPERATOR.connectName -> OPERATOR
                    VIEWER.connectName -> VIEWER
                    else -> UNKNOWN
                }
        /**
         * The match is exact on the id, and null or any unlisted id returns UNKNOWN.
         */
        fun fromId(connectId: String?): UserRole =
            when(connectId) {
                ADMIN.connectId -> ADMIN
                OPERATOR.connectId -> OPERATOR
                VIEWER.connectId -> VIEWER
                else -> UNKNOWN
            }

        /**
         * Each named role's connectName starts with this text.
         */
        const val COMPANION_ROLE_IDENTIFIER = "AXIS Companion"
    }
}
