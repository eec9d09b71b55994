package com.dortedex.companion.installation.installing.cloudconnect.statemachine

/**
 * The side effects that are used for the Cloud Connect Installation
 * State Machine.
 */
internal sealed interface SideEffect: StateMachineEntity {

    /**
     * The state machine should fetch the initial step of the state machine.
     */
    data object FetchInitialState: SideEffect {
        /**
         * Telemetry values are fixed strings that name the effect, so events of one kind share the
         * same value.
         */
        override fun telemetryValue(): String {
            return "SideEffect.FetchInitialState"
        }
    }

    /**
     * The state machine should start collecting the onboarding status.
     */
    data object CollectOnboardingStatus: SideEffect {
        override fun telemetryValue(): String {
            return "SideEffect.CollectOnboardingStatus"
        }
    }

    data object StopCollectingOnboardingStatus: SideEffect {
        override fun telemetryValue(): String {
            return "SideEffect.StopCollectingOnboardingStatus"
        }
    }

    data class StartOnboarding(val candidateIds: List<String>): SideEffect {
        override fun telemetryValue(): String {
            // Only the number of candidates goes into telemetry, so the candidate IDs themselves
            // are never reported.
            return "SideEffect.StartOnboarding(numberOfCandidates = ${candidateIds.size})"
        }
    }
}
