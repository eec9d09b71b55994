/*
 * Maps raw strings to tilt orientations and falls back to UNKNOWN__ for any string that matches no
 * constant.
 */
package com.dortedex.vmsapi.api.type

import com.apollographql.apollo3.api.EnumType

/**
 * 	Face direction of the device
 */
enum class TiltOrientation(
  val rawValue: String
) {
  /**
   * 	Ceiling
   */
  CEILING("CEILING"),
  /**
   * 	Desk
   */
  DESK("DESK"),
  /**
   * 	Wall
   */
  WALL("WALL"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * The schema values list only the three known names and leave out UNKNOWN__.
     */
    val type: EnumType = EnumType(
        name = "TiltOrientation",
        values = listOf("CEILING", "DESK", "WALL")
    )

    /**
     * Scans every constant for an exact, case-sensitive match, so "wall" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): TiltOrientation {
      for (value in values()) {
        if (value.rawValue == rawValue) return value
      }
      return UNKNOWN__
    }

    /**
     * Unlike values(), this array excludes UNKNOWN__.
     */
    fun knownValues(): Array<TiltOrientation> {
      return arrayOf(
          CEILING,
          DESK,
          WALL)
    }
  }
}
