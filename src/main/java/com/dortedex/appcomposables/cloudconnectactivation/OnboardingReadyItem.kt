/*
 * Models an item ready for onboarding. Active carries a progress text, and Inactive carries
 * firmware, an OnboardingStrategy and an optional reason an earlier attempt failed. Both share id,
 * name and model.
 */
package com.dortedex.appcomposables.cloudconnectactivation

import com.dortedex.domain.cloudconnect.OnboardingStrategy

sealed interface OnboardingReadyItem {

    val id: String
    val name: String
    val model: String

    data class Active(
        override val id: String,
        override val name: String,
        override val model: String,
        val progress: String,
    ) : OnboardingReadyItem

    data class Inactive(
        override val id: String,
        override val name: String,
        override val model: String,
        val firmwareVersion: String,
        val strategy: OnboardingStrategy,
        val previousAttemptErrorReason: Reason? = null,
    ) : OnboardingReadyItem {

        /**
         * Only two reasons exist, so a when over Reason needs no else branch; the field defaults
         * to null.
         */
        sealed interface Reason {

            data object Unsuccessful : Reason
            data object Incomplete : Reason
        }
    }
}
