/*
 * Holds the string keys for three user property names.
 */
package com.dortedex.companion

object UserProperties {
    const val AXIS_RELATION = "AxisRelation"
    const val USER_ROLE = "UserRole"
    const val NUMBER_OF_SITES = "NumberOfSites"
}
