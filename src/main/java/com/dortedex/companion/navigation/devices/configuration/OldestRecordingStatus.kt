/*
 * Result of computing the oldest recording's age. Only SUCCESS triggers the calculation.
 */
package com.dortedex.companion.navigation.devices.configuration

enum class OldestRecordingStatus {
    SUCCESS, FAILED, NO_RECORDINGS
}
