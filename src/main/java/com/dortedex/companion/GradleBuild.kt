package com.dortedex.companion

/**
 * Holds build information.
 */
class GradleBuild {
  /**
   * BuildTypes
   */
  enum class Type(val value: String) {
    RELEASE("release"),
    BETA("beta"),
    DEBUG("debug");

    companion object {
      /**
       * Unknown strings throw, so only the three listed values are accepted.
       */
      fun fromValue(value: String): Type =
          when (value) {
            RELEASE.value -> RELEASE
            BETA.value -> BETA
            DEBUG.value -> DEBUG
            else -> throw RuntimeException("Invalid build type $value")
          }
    }
  }

  companion object {
    /**
     * Must be changed manually when changing release type.
     */
    val type by lazy { Type.fromValue("release") }
  }
}
