/*
 * Defines the closed set of events and states for an onboarding flow that works on the candidate
 * IDs of one resource group, and gives each a string for telemetry. Events carry the inputs that
 * arrive, and states hold candidate IDs split by outcome, together with the ResourceGroupArn they
 * belong to. Every telemetryValue reports a fixed label plus list sizes, so candidate IDs and ARNs
 * never reach telemetry; the only dynamic text beyond counts is the error cause.
 */
package com.dortedex.companion.installation.installing.cloudconnect.statemachine

import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.ResponseError

/**
 * Subtypes of a sealed interface must live in this module and package, so a when over Event or
 * State can be exhaustive without an else branch, and adding a subtype forces every such when to
 * handle it.
 */
sealed interface StateMachineEntity {
    /**
     * Implementations return a label of the form "Kind.Name", optionally followed by counts in
     * parentheses; each counted list contributes only its size.
     */
    fun telemetryValue(): String

    sealed interface Event : StateMachineEntity {
        data class StartUseCase(val resourceGroupArn: ResourceGroupArn) : Event {
            /**
             * The label is the fixed text "Event.Start", and the ARN carried by this event is left
             * out of it.
             */
            override fun telemetryValue(): String {
                return "Event.Start"
            }
        }

        data object StartOnboarding : Event {
            override fun telemetryValue(): String {
                return "Event.StartOnboarding"
            }
        }

        data object FailedToGetOnboardingStatus : Event {
            override fun telemetryValue(): String {
                return "Event.FailedToGetOnboardingStatus"
            }
        }


        data class OnboardingFinished(
            val successfulCandidateIds: List<String>,
            val unsuccessfulCandidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : Event {
            /**
             * With two successful and one unsuccessful ID this yields
             * "Event.OnboardingFinished(failed = 1, success = 2)", with failures listed first.
             */
            override fun telemetryValue(): String {
                return "Event.OnboardingFinished(" +
                        "failed = ${unsuccessfulCandidateIds.size}, " +
                        "success = ${successfulCandidateIds.size}" +
                        ")"
            }
        }

        /**
         * Carries no data, so as a data object it has a single instance and compares equal only to
         * itself.
         */
        data object SkipFailedCandidates : Event {
            override fun telemetryValue(): String {
                return "Event.SkipFailedDevices"
            }
        }

        data class FoundOngoingOnboarding(
            val onboardedCandidateIds: List<String>,
            val ongoingCandidateIds: List<String>,
            val failedCandidateIds: List<String>,
            val notStartedCandidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : Event {
            /**
             * notStartedCandidateIds is held but not counted in the label; for instance, 3
             * onboarded, 1 ongoing, 0 failed and 5 not started give
             * "Event.FoundOngoingOnboarding(onboarded = 3, ongoing = 1, failed = 0)".
             */
            override fun telemetryValue(): String {
                return "Event.FoundOngoingOnboarding(" +
                        "onboarded = ${onboardedCandidateIds.size}, " +
                        "ongoing = ${ongoingCandidateIds.size}, " +
                        "failed = ${failedCandidateIds.size}" +
                        ")"
            }
        }

        data class FoundOnboardableCandidates(
            val candidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : Event {
            override fun telemetryValue(): String {
                return "Event.FoundOnboardableCandidates(candidates = ${candidateIds.size})"
            }
        }
        data class Error(val cause: ResponseError) : Event {
            override fun telemetryValue(): String {
                // The cause is inserted through its toString, so this label's content depends on
                // how ResponseError renders itself rather than on a count.
                return "Event.Error($cause)"
            }
        }
    }

    sealed interface State : StateMachineEntity {
        data object Idle : State {
            override fun telemetryValue(): String {
                return "State.Idle"
            }
        }
        data object Loading : State {
            override fun telemetryValue(): String {
                return "State.Loading"
            }
        }
        /**
         * An empty candidateIds list is not rejected here; in that case the label reads
         * "numberOfCandidates = 0".
         */
        data class Ready(
            val candidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : State {
            override fun telemetryValue(): String {
                return "State.Ready(" +
                    "numberOfCandidates = ${candidateIds.size}" +
                    ")"
            }
        }

        /**
         * Has the same five fields as FoundOngoingOnboarding, and its label likewise omits the
         * not-started count.
         */
        data class Ongoing(
            val onboardedCandidateIds: List<String>,
            val ongoingCandidateIds: List<String>,
            val failedCandidateIds: List<String>,
            val notStartedCandidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : State {
            override fun telemetryValue(): String {
                return "State.Ongoing(" +
                    "onboarded = ${onboardedCandidateIds.size}, " +
                    "ongoing = ${ongoingCandidateIds.size}, " +
                    "failed = ${failedCandidateIds.size}" +
                    ")"
            }
        }

        /**
         * Keeps only onboarded and failed IDs, with no ongoing or not-started lists, and puts the
         * failed count first in its label.
         */
        data class FailedToStart(
            val onboardedCandidateIds: List<String>,
            val failedCandidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : State {
            override fun telemetryValue(): String {
                return "State.FailedToStart(" +
                    "failed = ${failedCandidateIds.size}, " +
                    "onboarded = ${onboardedCandidateIds.size}" +
                    ")"
            }
        }

        /**
         * Has the same fields as Completed and OnboardingFinished, so these types tell the
         * outcomes apart only by the type itself.
         */
        data class FinishedWithFailures(
            val successfulCandidateIds: List<String>,
            val unsuccessfulCandidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : State {
            override fun telemetryValue(): String {
                return "State.FinishedWithFailures(" +
                    "failed = ${unsuccessfulCandidateIds.size}, " +
                    "success = ${successfulCandidateIds.size}" +
                ")"
            }
        }

        data class Completed(
            val successfulCandidateIds: List<String>,
            val unsuccessfulCandidateIds: List<String>,
            val resourceGroupArn: ResourceGroupArn
        ) : State {
            override fun telemetryValue(): String {
                return "State.Completed(" +
                    "failed = ${unsuccessfulCandidateIds.size}, " +
                    "success = ${successfulCandidateIds.size}" +
                    ")"
            }
        }

        data object Failed : State {
            override fun telemetryValue(): String {
                return "State.Failed"
            }
        }
    }
}
