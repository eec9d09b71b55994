/*
 * An Exception subclass that carries just a message string.
 */
package com.dortedex.companion.installation.onboarding

class OnboardingException(message: String) : Exception(message)
