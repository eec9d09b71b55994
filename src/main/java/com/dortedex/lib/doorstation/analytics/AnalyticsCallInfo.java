/*
 * Accumulates what one call reports. DoorStationCall stamps the start at construction, calls
 * setCallConnected when the call is answered and setCallEnded when it ends. The setters record
 * door unlocking, microphone, audio retries, video stream counts and Bluetooth use. The getters
 * give the end reason, both durations, the door flag and the Bluetooth info.
 */
package com.dortedex.lib.doorstation.analytics;

import com.dortedex.lib.doorstation.DoorStationResource;
import com.dortedex.lib.multiview.analytics.AnalyticsVideoStreamCounter;

/**
 * What one door station call reports when it ends. Times are in milliseconds; a duration that was
 * never measured stays -1.
 */
public class AnalyticsCallInfo {

    private static final long NOT_MEASURED = -1L;

    private final long callStartTimestamp;
    private final DoorStationResource doorStationResource;
    private long callConnectedTimestamp = NOT_MEASURED;
    /**
     * How long the call rang. It is written at connect, and written again at the end for a call
     * that never connected.
     */
    private long ringingDuration = NOT_MEASURED;
    /**
     * Talk time, written only when a call ends after connecting, so a missed or declined call
     * keeps -1.
     */
    private long callDuration = NOT_MEASURED;
    private String callEndReason = AnalyticsReason.DEFAULT;
    private boolean unlockedDoor = false;
    private boolean micEnabled = false;
    private int audioTransmissionRetries = 0;
    private AnalyticsVideoStreamCounter analyticsVideoStreamCounter;
    /**
     * Stays NotUsed until setBluetoothInfo replaces it.
     */
    private AnalyticsBluetoothInfo bluetoothInfo = AnalyticsBluetoothInfo.NotUsed.INSTANCE;

    public AnalyticsCallInfo(final long callStartTimestamp, final DoorStationResource doorStationResource) {
        this.callStartTimestamp = callStartTimestamp;
        this.doorStationResource = doorStationResource;
    }

    /**
     * The call was answered: ringing lasted from the start until now.
     */
    public void setCallConnected(final long timestamp) {
        callConnectedTimestamp = timestamp;
        // For example, a call started at 10000 and connected at 14500 rang for 4500 ms.
        ringingDuration = timestamp - callStartTimestamp;
    }

    /**
     * An answered call measures its talk time; one that never connected measures how long it rang.
     */
    public void setCallEnded(final long timestamp, final String reason, final boolean wasConnected) {
        callEndReason = reason;
        // wasConnected may be true only after setCallConnected, since talk time is measured from
        // that stamp. A call connected at 14500 and ended at 74500 lasted 60000 ms. An unanswered
        // call started at 10000 and ended at 40000 rang for 30000 ms.
        if (wasConnected) {
            callDuration = timestamp - callConnectedTimestamp;
        } else {
            ringingDuration = timestamp - callStartTimestamp;
        }
    }

    public void pressedUnlockDoor(final boolean unlockedDoor) {
        this.unlockedDoor = unlockedDoor;
    }

    public boolean hasUnlockedDoor() {
        return unlockedDoor;
    }

    public DoorStationResource getDoorStationResource() {
        return doorStationResource;
    }

    public String getCallEndReason() {
        return callEndReason;
    }

    public long getRingingDuration() {
        return ringingDuration;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public AnalyticsBluetoothInfo getBluetoothInfo() {
        return bluetoothInfo;
    }

    public void setBluetoothInfo(final AnalyticsBluetoothInfo bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
    }

    public void setMicEnabled(final boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public void setAudioTransmissionRetries(final int audioTransmissionRetries) {
        this.audioTransmissionRetries = audioTransmissionRetries;
    }

    public void setAnalyticsVideoStreamCounter(final AnalyticsVideoStreamCounter analyticsVideoStreamCounter) {
        this.analyticsVideoStreamCounter = analyticsVideoStreamCounter;
    }
}
