/*
 * Maps onboarding-state strings from the API to enum constants, with UNKNOWN__ catching any
 * unrecognized value.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.EnumType

enum class VmsOnboardingState(val rawValue: String) {
  NOT_ONBOARDED("NOT_ONBOARDED"),
  ONBOARDED("ONBOARDED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "VmsOnboardingState",
      values = listOf(
        "NOT_ONBOARDED",
        "ONBOARDED"
      )
    )

    /**
     * Searches every constant, so the literal "UNKNOWN__" also maps to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): VmsOnboardingState = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__

    fun knownValues(): Array<VmsOnboardingState> = arrayOf(
      NOT_ONBOARDED,
      ONBOARDED,
    )
  }
}
