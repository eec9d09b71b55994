/*
 * Configures an NVR's NTP client and then its date, time and time zone as one chained Bolts task,
 * each stage running only after the previous one succeeds. NTP is reconfigured only when the
 * device reports NTP disabled, a non-static server source or no static servers. Date setting is
 * retried on credential errors, and the phone's default zone is applied after a pause. If the time
 * client reports not-found, a system-client call sends a POSIX zone string, the calendar time and
 * a DST flag instead.
 */
package com.dortedex.companion.installation.onboarding.time

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.extensions.isUsingDST
import com.dortedex.companion.installation.onboarding.OnboardingException
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.InvalidCredentialsVapixException
import com.dortedex.lib.vapix3.NotFoundVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.ntp.GetNtpInfoResponse
import com.dortedex.lib.vapix3.ntp.NtpClient
import com.dortedex.lib.vapix3.ntp.SetNtpConfigParameters
import com.dortedex.lib.vapix3.nvr.system.NvrSystemClient
import com.dortedex.lib.vapix3.time.TimeClient

import java.time.ZoneId
import java.util.Calendar
import java.util.Date

/**
 * Handles setting time for NVRs.
 */
class NvrTimeInstallation(
        private val ntpClient: NtpClient = NtpClient(),
        private val timeClient: TimeClient = TimeClient(),
        private val systemClient: NvrSystemClient = NvrSystemClient(),
        private val waitAfterSetDate: Long = DEFAULT_WAIT_AFTER_SET_DATE_MS,
        private val setDateMaxAttempts: Int = DEFAULT_SET_DATE_MAX_ATTEMPTS,
        private val setDateRetryInterval: Long = DEFAULT_SET_DATE_RETRY_INTERVAL
) {

    fun installTimeAsync(vapixDevice: VapixDevice, ct: CancellationToken): Task<Void> {
        AxisLog.d("Adding NTP and time installation tasks for ${vapixDevice.serialNumber}")
        // Starting from an already completed task lets both stages chain with onSuccessTask, so
        // the date stage is skipped if NTP configuration faults.
        return Task.forResult<Void>(null)
                .setNtpServerAsync(vapixDevice, ct)
                .setTimeZoneAndDateAsync(vapixDevice, ct)
    }

    private fun Task<Void>.setTimeZoneAndDateAsync(
            vapixDevice: VapixDevice,
            ct: CancellationToken
    ): Task<Void> {
        return onSuccessTask({
            AxisLog.d("Setting date/time/timezone on ${vapixDevice.serialNumber}")
            setTimeAndZoneWithTimeClient(vapixDevice, ct)
                    .continueWithTask({
                        // Only a NotFoundVapixException switches to the system client. Any other
                        // fault, or a success, is returned unchanged, so the caller sees the time
                        // client's own error.
                        if (it.isFaulted && it.error is NotFoundVapixException) {
                            AxisLog.d("Using fallback to set date/time/timezone on ${vapixDevice.serialNumber}")
                            setTimeAndZoneWithSystemClient(vapixDevice, ct)
                        } else {
                            it
                        }
                    }, ct)
        }, ct)
    }

    private fun setTimeAndZoneWithTimeClient(
            vapixDevice: VapixDevice,
            ct: CancellationToken
    ): Task<Void> {
        // Attempt numbering starts at 1, so with the defaults at most 5 set-date calls are made.
        // The 2000 ms pause and the zone update run only after one of them succeeds.
        return setDateTimeWithRetry(vapixDevice, 1, ct).onSuccessTask({
            Task.delay(waitAfterSetDate, ct)
        }, ct).onSuccessTask({
            timeClient.setTimeZoneAsync(vapixDevice, ZoneId.systemDefault().id, ct)
        }, ct)
    }

    /**
     * Calls [TimeClient.setDateTimeAsync] with a retry-with-delay on
     * [InvalidCredentialsVapixException].
     */
    private fun setDateTimeWithRetry(
            vapixDevice: VapixDevice,
            attempt: Int,
            ct: CancellationToken
    ): Task<Void> {
        // Every attempt, the first included, waits setDateRetryInterval (1000 ms by default)
        // first. Because Date() is built inside the continuation, each retry sends the phone's
        // current time, not the time of the first try.
        return Task.delay(setDateRetryInterval, ct)
                .continueWithTask({
                    timeClient.setDateTimeAsync(vapixDevice, Date(), ct)
                }, ct)
                .continueWithTask({
                    if (it.isFaulted &&
                            it.error is InvalidCredentialsVapixException) {
                        // With the default of 5, attempts 1 to 4 recurse and attempt 5 throws. The
                        // exception faults the returned task and carries the last credential
                        // error's message.
                        if (attempt >= setDateMaxAttempts) {
                            throw OnboardingException("Failed to set NVR time: ${it.error.message}")
                        } else {
                            setDateTimeWithRetry(vapixDevice, attempt + 1, ct)
                        }
                    } else {
                        it
                    }
                }, ct)
    }

    private fun setTimeAndZoneWithSystemClient(
            vapixDevice: VapixDevice,
            ct: CancellationToken
    ): Task<Void> {
        // The time is read when this fallback runs, after the failed time-client attempts.
        val time = Calendar.getInstance()
        val zoneId = ZoneId.systemDefault()
        return systemClient.setDateTimeAsync(
                vapixDevice,
                PosixTimeConverter.createPosixString(zoneId),
                time,
                zoneId.rules.isUsingDST(),
                ct
        )
    }

    private fun Task<Void>.setNtpServerAsync(
            vapixDevice: VapixDevice,
            ct: CancellationToken
    ): Task<Void> {
        return onSuccessTask({
            ntpClient
                    .getNtpInfoAsync(vapixDevice, ct)
                    .onSuccessTask({
                        // Returning null from onSuccessTask completes this stage with a null
                        // result, so the date stage still runs.
                        if (shouldSetNtpServer(it.result)) {
                            AxisLog.d("Setting NTP server for ${vapixDevice.serialNumber} to ntp.vendor.example")
                            // Servers left out to use the client's default
                            ntpClient.setNtpClientConfigurationAsync(
                                    vapixDevice,
                                    ct = ct
                            )
                        } else {
                            AxisLog.d("No need to set NTP server for ${vapixDevice.serialNumber}")
                            null
                        }
                    }, ct)
        }, ct)
    }

    private fun shouldSetNtpServer(ntpInfoResponse: GetNtpInfoResponse): Boolean {
        // Any one of the three conditions forces configuration. For example, enabled NTP with a
        // static source but an empty static list still returns true.
        return !ntpInfoResponse.enabled ||
                ntpInfoResponse.serversSource != SetNtpConfigParameters.ServersSource.STATIC.source ||
                ntpInfoResponse.staticServers.isEmpty()
    }

    companion object {
        /**
         * Default retry count, pre-attempt delay and post-set pause used by the constructor; the
         * last two are in milliseconds.
         */
        private const val DEFAULT_SET_DATE_MAX_ATTEMPTS = 5
        private const val DEFAULT_SET_DATE_RETRY_INTERVAL = 1000L // ms
        private const val DEFAULT_WAIT_AFTER_SET_DATE_MS = 2000L
    }
}
