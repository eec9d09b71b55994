/*
 * Closed set of banner interactions, each reporting its value under the "interaction" analytics
 * parameter.
 */
package com.dortedex.companion.systembanner

sealed class Interaction(val analyticsValue: String) {
    val paramName: String = "interaction"

    object Show : Interaction("show")
    object Hide : Interaction("hide")
    object Click : Interaction("click")
}
