/*
 * Private three-value enum of onboarding states, visible only within this file.
 */
package com.dortedex.appcomposables.cloudconnectactivation

private enum class Onboardables {
    ONGOING,
    UNSUCCESSFUL,
    READY
}
