/*
 * Defines the closed set of states, events and side effects for an installation state machine,
 * each of which can report a telemetry label. States and events carry a resource group ARN plus
 * lists of id strings, while side effects carry no data. Because every level is a sealed
 * interface, a `when` over any of them can be checked for exhaustiveness by the compiler.
 */
package com.dortedex.companion.installation.installing.statemachine

import com.dortedex.companion.installation.installing.InstallationConfigurationState
import com.dortedex.model.entity.ResourceGroupArn

sealed interface StateMachineEntity {

    /**
     * Every label that reports a list gives only its size, and no label includes the resource
     * group ARN, so neither ids nor the ARN appear in telemetry strings.
     */
    fun telemetryValue(): String

    /**
     * Every state except Idle carries the resource group ARN. Idle is a data object, so there is a
     * single instance and it compares equal by identity.
     */
    sealed interface State : StateMachineEntity {
        data object Idle : State {
            override fun telemetryValue(): String = "State.Idle"
        }

        data class FindingInitialState(val resourceGroupArn: ResourceGroupArn) : State {
            override fun telemetryValue(): String = "State.FindingInitialState"
        }

        data class ConfigurationOngoing(
            val installationConfigurationState: InstallationConfigurationState.State,
            val resourceGroupArn: ResourceGroupArn,
        ) : State {
            override fun telemetryValue(): String = "State.ConfigurationOngoing"
        }

        /**
         * The label reports the size of doneIds. For example, three done ids and any number of
         * unsuccessful ids give "State.Ongoing(numberOfCandidates = 3)".
         */
        data class LookingForCloudConnectCandidates(
            val unsuccessfulIds: List<String>,
            val doneIds: List<String>,
            val resourceGroupArn: ResourceGroupArn,
        ) : State {
            override fun telemetryValue(): String =
                "State.Ongoing(numberOfCandidates = ${doneIds.size})"
        }

        /**
         * Holds three id lists alongside the ARN. For example, 1 unsuccessful, 2 done and 4
         * onboardable ids give "State.CloudConnectOnboardingNeeded(unsuccessfulCandidates = 1,
         * doneCandidates = 2, onboardableCandidates = 4)".
         */
        data class CloudConnectOnboardingNeeded(
            val resourceGroupArn: ResourceGroupArn,
            val unsuccessfulIds: List<String>,
            val doneIds: List<String>,
            val onboardableIds: List<String>,
        ) : State {
            override fun telemetryValue(): String =
                "State.CloudConnectOnboardingNeeded(" +
                    "unsuccessfulCandidates = ${unsuccessfulIds.size}, " +
                    "doneCandidates = ${doneIds.size}, " +
                    "onboardableCandidates = ${onboardableIds.size})"
        }

        /**
         * Keeps only the unsuccessful ids, so an empty list yields
         * "State.Done(unsuccessfulCandidates = 0)".
         */
        data class Done(
            val unsuccessfulIds: List<String>,
            val resourceGroupArn: ResourceGroupArn,
        ) : State {
            override fun telemetryValue(): String = "State.Done(unsuccessfulCandidates = ${unsuccessfulIds.size})"
        }
    }

    sealed interface Event : StateMachineEntity {
        data class StartUseCase(val resourceGroupArn: ResourceGroupArn) : Event {
            override fun telemetryValue(): String = "Event.StartUseCase"
        }

        /**
         * The label embeds the throwable's message, which can be null. A string template renders a
         * null message as "null", giving "Event.Error(null)".
         */
        data class Error(val resourceGroupArn: ResourceGroupArn, val cause: Throwable) : Event {
            override fun telemetryValue(): String = "Event.Error(${cause.message})"
        }

        data class FoundOngoingConfiguration(
            val resourceGroupArn: ResourceGroupArn,
            val configurationState: InstallationConfigurationState.State,
        ) : Event {
            override fun telemetryValue(): String = "Event.FoundOngoingConfiguration"
        }

        data class FoundNoCloudConnectCandidates(
            val resourceGroupArn: ResourceGroupArn,
            val successfulIds: List<String>,
            val unsuccessfulIds: List<String>,
        ) : Event {
            override fun telemetryValue(): String =
                "Event.FoundNoCloudConnectCandidates(" +
                    "successfulCandidates = ${successfulIds.size}, " +
                    "unsuccessfulCandidates = ${unsuccessfulIds.size})"
        }

        /**
         * Splits candidate ids from unsuccessful and done ids. For example, 5, 0 and 2 ids give
         * "Event.FoundCloudConnectCandidates(numberOfCandidates = 5, unsuccessfulCandidates = 0,
         * doneCandidates = 2)".
         */
        data class FoundCloudConnectCandidates(
            val resourceGroupArn: ResourceGroupArn,
            val candidateIds: List<String>,
            val unsuccessfulIds: List<String>,
            val doneIds: List<String>,
        ) : Event {
            override fun telemetryValue(): String =
                "Event.FoundCloudConnectCandidates(" +
                    "numberOfCandidates = ${candidateIds.size}, " +
                    "unsuccessfulCandidates = ${unsuccessfulIds.size}, " +
                    "doneCandidates = ${doneIds.size})"
        }

        data object NoOngoingConfigurationFound : Event {
            override fun telemetryValue(): String = "Event.NoInstallationFound"
        }

        /**
         * Unlike FoundNoCloudConnectCandidates, this event names its counts unsuccessfulIds and
         * successfulIds in the label, with unsuccessful listed first.
         */
        data class ConfigurationCompleted(
            val resourceGroupArn: ResourceGroupArn,
            val unsuccessfulIds: List<String>,
            val successfulIds: List<String>,
        ) : Event {
            override fun telemetryValue(): String =
                "Event.ConfigurationCompleted(" +
                    "unsuccessfulIds = ${unsuccessfulIds.size}, " +
                    "successfulIds = ${successfulIds.size})"
        }
    }

    /**
     * All side effects are data objects without fields, so each exists as one instance and
     * equality depends only on type. They come in start and stop pairs: one pair for candidate
     * status collection and one for configuration status collection, plus FindInitialStatus.
     */
    sealed interface SideEffect : StateMachineEntity {
        data object FindInitialStatus : SideEffect {
            override fun telemetryValue(): String = "SideEffect.FindInitialStatus"
        }

        data object FindCloudConnectCandidateStatus : SideEffect {
            override fun telemetryValue(): String = "SideEffect.FindCloudConnectCandidateStatus"
        }

        data object StopCollectingCloudConnectCandidateStatus : SideEffect {
            override fun telemetryValue(): String = "SideEffect.StopCollectingCloudConnectCandidateStatus"
        }

        data object CollectConfigurationStatus : SideEffect {
            override fun telemetryValue(): String = "SideEffect.CollectConfigurationStatus"
        }

        data object StopCollectingConfigurationStatus : SideEffect {
            override fun telemetryValue(): String = "SideEffect.StopCollectingConfigurationStatus"
        }
    }
}
