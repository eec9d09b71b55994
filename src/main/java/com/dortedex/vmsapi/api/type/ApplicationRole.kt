/*
 * Maps the GraphQL ApplicationRole enum to Kotlin constants, with UNKNOWN__ catching any server
 * value that is not listed.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.EnumType

enum class ApplicationRole(val rawValue: String) {
  ADMIN("ADMIN"),
  OPERATOR("OPERATOR"),
  VIEWER("VIEWER"),
  /**
   * UNKNOWN__ is left out of the schema values below and serves only as the safeValueOf fallback.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "ApplicationRole",
      values = listOf(
        "ADMIN",
        "OPERATOR",
        "VIEWER"
      )
    )

    /**
     * Matching is exact and case-sensitive, so "OPERATOR" gives OPERATOR, while "operator" or
     * "OWNER" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ApplicationRole {
        for (value in values()) {
            if (value.rawValue == rawValue) {
                return value
            }
        }
        return UNKNOWN__
    }

    /**
     * Leaves out UNKNOWN__, so the result matches the schema values list.
     */
    fun knownValues(): Array<ApplicationRole> {
      return arrayOf(ADMIN, OPERATOR, VIEWER)
    }
  }
}
