/*
 * Maps the GraphQL Filter enum to Kotlin constants, with UNKNOWN__ as the fallback for values that
 * are not listed.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.EnumType

enum class Filter(val rawValue: String) {
  NONE("NONE"),
  ACS_EDGE("ACS_EDGE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "Filter",
      values = listOf(
        "NONE",
        "ACS_EDGE"
      )
    )

    /**
     * Matching is exact, so "ACS_EDGE" gives ACS_EDGE, while "acs_edge" or "ALL" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): Filter {
        for (value in values()) {
            if (value.rawValue == rawValue) {
                return value
            }
        }
        return UNKNOWN__
    }

    /**
     * Leaves out UNKNOWN__, matching the schema values above.
     */
    fun knownValues(): Array<Filter> {
      return arrayOf(NONE, ACS_EDGE)
    }
  }
}
