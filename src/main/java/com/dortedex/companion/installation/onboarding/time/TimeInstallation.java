/*
 * Sets up a device's clock in four ordered steps: switch the time sync source to None, write the
 * phone's time zone and DST setting unless the device lacks the parameter or already holds an ACC
 * string, set the clock and a static NTP server unless a usable NTP server is already configured,
 * then switch the sync source to NTP. Device settings are read and written through ParamClient as
 * name/value maps. TimeClient sets the clock, and DateClient takes over when that call fails. Each
 * step runs only after the previous one succeeds.
 */
package com.dortedex.companion.installation.onboarding.time;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.dortedex.companion.extensions.ZoneRulesKt;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.date.DateClient;
import com.dortedex.lib.vapix3.param.ParamClient;
import com.dortedex.lib.vapix3.time.TimeClient;

import java.time.ZoneId;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TimeInstallation {
    /**
     * Static server written to Time.NTP.Server when no usable one is found.
     */
    private static final String PARAM_AXIS_NTP_SERVER = "ntp.example";
    /**
     * An NTP server equal to this address is treated as not set.
     */
    private static final String PARAM_DEFAULT_NTP_ADDRESS = "0.0.0.0";
    private static final String PARAM_DST_ENABLED_NO = "no";
    private static final String PARAM_DST_ENABLED_YES = "yes";
    private static final String PARAM_OBTAIN_FROM_DHCP_NO = "no";
    private static final String PARAM_SYNC_SOURCE_NONE = "None";
    private static final String PARAM_SYNC_SOURCE_NTP = "NTP";
    private static final String PARAM_TIME_DST_ENABLED = "Time.DST.Enabled";
    private static final String PARAM_TIME_NTP_SERVER = "Time.NTP.Server";
    private static final String PARAM_TIME_NTP_VOLATILE_SERVER = "Time.NTP.VolatileServer";
    private static final String PARAM_TIME_OBTAIN_FROM_DHCP = "Time.ObtainFromDHCP";
    private static final String PARAM_TIME_POSIX_TIME_ZONE = "Time.POSIXTimeZone";
    private static final String PARAM_TIME_SYNC_SOURCE = "Time.SyncSource";

    private ParamClient paramClient;
    private DateClient dateClient;
    private TimeClient timeClient;

    /**
     * Builds fresh clients; the other constructor lets callers supply their own.
     */
    public TimeInstallation() {
        this(new ParamClient(), new DateClient(), new TimeClient());
    }

    public TimeInstallation(ParamClient paramClient, DateClient dateClient, TimeClient timeClient) {
        this.paramClient = paramClient;
        this.dateClient = dateClient;
        this.timeClient = timeClient;
    }

    /**
     * Steps are chained with onSuccessTask, so a fault or cancellation skips the rest; the sync
     * source then stays None, since the switch to NTP is the last step.
     */
    public Task<Void> installTimeAsync(final VapixDevice finalVapixDevice, final CancellationToken finalCt) {
        return setSyncSourceToNoneAsync(finalVapixDevice, finalCt)
                .onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) {
                        return setTimeZoneIfNotSetAsync(finalVapixDevice, finalCt);
                    }
                })
                .onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) {
                        return configureTimeIfNtpServerNotSetAsync(finalVapixDevice, finalCt);
                    }
                })
                .onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) {
                        return setSyncSourceToNtpAsync(finalVapixDevice, finalCt);
                    }
                });
    }

    private Task<Void> setSyncSourceToNoneAsync(VapixDevice vapixDevice, CancellationToken ct) {
        return paramClient.setParametersAsync(vapixDevice, ct, Collections.singletonMap(PARAM_TIME_SYNC_SOURCE, PARAM_SYNC_SOURCE_NONE));
    }

    private Task<Void> setTimeZoneIfNotSetAsync(final VapixDevice vapixDevice, final CancellationToken ct) {
        return paramClient.getParametersAsync(vapixDevice, ct, PARAM_TIME_POSIX_TIME_ZONE).onSuccessTask(new Continuation<Map<String, String>, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Map<String, String>> task) {
                // A missing key means the device does not expose the parameter; the time zone step
                // is skipped, not failed.
                String posixTimeZone = task.getResult().get(PARAM_TIME_POSIX_TIME_ZONE);
                if (posixTimeZone == null) {
                    AxisLog.w("Device " + vapixDevice + " doesn't have the " + PARAM_TIME_POSIX_TIME_ZONE + " parameter. Stopping the time zone " +
                            "installation and continue with the rest of the time installation.");
                    return Task.forResult(null);
                }
                // A time zone string that PosixTimeConverter reports as ACC is left untouched.
                if (PosixTimeConverter.INSTANCE.isAccPosixString(posixTimeZone)) {
                    AxisLog.i("Device " + vapixDevice + " has the ACC posix prefix and is already configured from an ACC client. Stopping the " +
                            "time zone installation and continue with the rest of thetime installation.");
                    return Task.forResult(null);
                }
                return setTimeZoneAndDstAsync(vapixDevice, ct);
            }
        });
    }

    /**
     * Uses the phone's default zone: DST is written as yes or no from isUsingDST on its rules, and
     * the time zone as the POSIX string from PosixTimeConverter, both in one set call.
     */
    private Task<Void> setTimeZoneAndDstAsync(VapixDevice vapixDevice, CancellationToken ct) {
        Map<String, String> setParameters = new HashMap<>();

        ZoneId zoneId = ZoneId.systemDefault();
        boolean dstEnabled = ZoneRulesKt.isUsingDST(zoneId.getRules());
        setParameters.put(PARAM_TIME_DST_ENABLED, dstEnabled ? PARAM_DST_ENABLED_YES : PARAM_DST_ENABLED_NO);
        String posixTimeZone = PosixTimeConverter.createPosixString(zoneId);
        setParameters.put(PARAM_TIME_POSIX_TIME_ZONE, posixTimeZone);

        return paramClient.setParametersAsync(vapixDevice, ct, setParameters);
    }

    private Task<Void> configureTimeIfNtpServerNotSetAsync(final VapixDevice vapixDevice, final CancellationToken ct) {
        return paramClient.getParametersAsync(vapixDevice, ct, PARAM_TIME_NTP_VOLATILE_SERVER, PARAM_TIME_NTP_SERVER).onSuccessTask(new Continuation<Map<String, String>,
                Task<Void>>() {
            @Override
            public Task<Void> then(Task<Map<String, String>> task) {
                String ntpServer = tryGetNtpServer(task.getResult());
                if (isNtpServerValid(ntpServer)) {
                    AxisLog.i("NTP server already set to: " + ntpServer + " for device: " + vapixDevice);
                    return Task.forResult(null);
                }
                return configureTimeAsync(vapixDevice, ct);
            }

            // Prefers the volatile server and falls back to the static one
            private String tryGetNtpServer(Map<String, String> response) {
                String ntpServer = response.get(PARAM_TIME_NTP_VOLATILE_SERVER);
                if (!isNtpServerValid(ntpServer)) {
                    ntpServer = response.get(PARAM_TIME_NTP_SERVER);
                }
                return ntpServer;
            }

            private boolean isNtpServerValid(String ntpServer) {
                return !TextUtils.isEmpty(ntpServer) && !PARAM_DEFAULT_NTP_ADDRESS.equals(ntpServer);
            }
        });
    }

    private Task<Void> configureTimeAsync(final VapixDevice vapixDevice, final CancellationToken ct) {
        return timeClient.setDateTimeAsync(vapixDevice, Calendar.getInstance().getTime(), ct)
                .continueWithTask(task -> {
                    if (task.isCompleted() && !task.isFaulted()) {
                        return setStaticNtpServerAsync(vapixDevice, ct);
                    } else {
                        AxisLog.d("Device " + vapixDevice.getSerialNumber() + " does not support Time API, falling back to old API (date.cgi)");
                        // The phone's time is read again here rather than reused from the first
                        // attempt; if this call fails, the NTP server is not set.
                        return dateClient.setDateAndTimeAsync(vapixDevice, Calendar.getInstance(), ct)
                                .onSuccessTask(new Continuation<Void, Task<Void>>() {
                                    @Override
                                    public Task<Void> then(Task<Void> task) {
                                        return setStaticNtpServerAsync(vapixDevice, ct);
                                    }
                                });
                    }
                });
    }

    private Task<Void> setStaticNtpServerAsync(VapixDevice vapixDevice, CancellationToken ct) {
        AxisLog.i("Setting NTP server for device " + vapixDevice);

        // Writes the static server and sets Time.ObtainFromDHCP to no in a single request.
        Map<String, String> setParameters = new ArrayMap<>(2);
        setParameters.put(PARAM_TIME_NTP_SERVER, PARAM_AXIS_NTP_SERVER);
        setParameters.put(PARAM_TIME_OBTAIN_FROM_DHCP, PARAM_OBTAIN_FROM_DHCP_NO);

        return paramClient.setParametersAsync(vapixDevice, ct, setParameters);
    }

    /**
     * Final step; runs only when every earlier step succeeded.
     */
    private Task<Void> setSyncSourceToNtpAsync(VapixDevice vapixDevice, CancellationToken ct) {
        return paramClient.setParametersAsync(vapixDevice, ct, Collections.singletonMap(PARAM_TIME_SYNC_SOURCE, PARAM_SYNC_SOURCE_NTP));
    }
}
