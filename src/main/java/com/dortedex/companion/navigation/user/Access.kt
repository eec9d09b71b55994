/*
 * Orders access levels by numeric priority: Admin (10) outranks Operator (2), which outranks
 * Viewer (1), and an Unknown level with any name ranks lowest at 0.
 */
package com.dortedex.companion.navigation.user

sealed class Access : Comparable<Access> {

    sealed class CompanionAccess : Access()

    abstract val priority: Int

    /**
     * Only priority is compared, so two Unknown levels with different names compare as equal.
     */
    override fun compareTo(other: Access): Int = priority.compareTo(other.priority)

    data object Admin: CompanionAccess() {
        override val priority: Int = 10
    }

    data object Viewer : CompanionAccess() {
        override val priority: Int = 1
    }

    data object Operator : CompanionAccess() {
        override val priority: Int = 2
    }

    class Unknown(val name: String) : Access() {
        override val priority: Int = 0
    }
}
