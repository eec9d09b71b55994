/*
 * Holds one call's state, its listeners and its AnalyticsCallInfo. Each transition method writes
 * to the analytics record first. The ending transitions then tell the resource the call is over.
 * After that, setState stores the state and notifies each listener in the order they were added.
 * The state field is volatile because transitions and getState may run on different threads.
 */
package com.dortedex.lib.doorstation;

import com.dortedex.lib.doorstation.analytics.AnalyticsCallInfo;
import com.dortedex.lib.doorstation.analytics.AnalyticsReason;
import com.dortedex.lib.doorstation.analytics.DoorstationAnalyticsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One door station call from one resource. DoorStationCallManager moves it between states; every
 * state change is handed to the listeners. The call's analytics record is logged when it ends or
 * fails, after the listeners have seen the final state.
 */
public class DoorStationCall {

    public enum CallState {
        RINGING,
        ONGOING,
        ENDED,
        FAILED
    }

    public interface DoorStationCallStateListener {
        void onDoorStationCallStateChanged(CallState state);
    }

    /**
     * Listeners remove themselves from inside their callbacks, so the list is copied on write.
     */
    private final List<DoorStationCallStateListener> listeners = new CopyOnWriteArrayList<>();
    private final DoorStationResource doorStationResource;
    private final AnalyticsCallInfo analyticsCallInfo;
    private volatile CallState state;
    /**
     * Written only by setCallFailure; when set, it replaces the event-derived reason in
     * callFailed.
     */
    private String callFailure;

    public DoorStationCall(final DoorStationResource doorStationResource) {
        this.doorStationResource = doorStationResource;
        this.analyticsCallInfo = new AnalyticsCallInfo(System.currentTimeMillis(), doorStationResource);
    }

    public void addListener(final DoorStationCallStateListener listener) {
        // A listener added twice is kept once, so it hears each change once and a single
        // removeListener detaches it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(final DoorStationCallStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null until incomingCall().
     */
    public CallState getState() {
        return state;
    }

    public DoorStationResource getDoorStationResource() {
        return doorStationResource;
    }

    public AnalyticsCallInfo getAnalyticsCallInfo() {
        return analyticsCallInfo;
    }

    void incomingCall() {
        setState(CallState.RINGING);
    }

    void connectCall() {
        // Stamped before the state changes, so listeners reacting to ONGOING already find the
        // ringing duration filled in.
        analyticsCallInfo.setCallConnected(System.currentTimeMillis());
        setState(CallState.ONGOING);
    }

    void callEnded(final DoorStationCallEvent event) {
        // wasConnected is read before setState replaces ONGOING with ENDED. A call hung up while
        // ONGOING therefore records its talk time, and one declined while RINGING records how long
        // it rang.
        analyticsCallInfo.setCallEnded(System.currentTimeMillis(), endReason(event), state == CallState.ONGOING);
        doorStationResource.onCallEnded();
        setState(CallState.ENDED);
        logEndCall();
    }

    void callFailed(final DoorStationCallEvent event) {
        // A reason set earlier through setCallFailure wins over the event. With none, a
        // TIMEOUT_REACHED event is reported as AnalyticsReason.CALL_TIMEOUT.
        final String reason = callFailure != null ? callFailure : endReason(event);
        analyticsCallInfo.setCallEnded(System.currentTimeMillis(), reason, state == CallState.ONGOING);
        doorStationResource.onCallEnded();
        setState(CallState.FAILED);
        logEndCall();
    }

    /**
     * The reason reported when the call later fails, e.g. "foreground_not_allowed".
     */
    void setCallFailure(final String callFailure) {
        this.callFailure = callFailure;
    }

    private void setState(final CallState newState) {
        // The state is stored before any listener runs, so a listener that calls getState sees the
        // new value.
        state = newState;
        for (DoorStationCallStateListener listener : listeners) {
            listener.onDoorStationCallStateChanged(newState);
        }
    }

    private void logEndCall() {
        DoorstationAnalyticsManager.getDoorstationAnalytics().logEndCall(analyticsCallInfo);
    }

    /**
     * Turns the closing event into its analytics reason, for example HANG_UP_BY_USER into
     * USER_ENDED_CALL; events without a case fall to AnalyticsReason.DEFAULT.
     */
    private static String endReason(final DoorStationCallEvent event) {
        switch (event) {
            case TIMEOUT_REACHED:
                return AnalyticsReason.CALL_TIMEOUT;
            case DECLINED_BY_USER:
                return AnalyticsReason.USER_REJECTED_CALL;
            case NO_ANSWER_BY_REMOTE:
                return AnalyticsReason.USER_MISSED_CALL;
            // Accepted elsewhere while this phone was still ringing.
            case ACCEPTED_BY_REMOTE:
                return AnalyticsReason.ANSWERED_BY_OTHER_DEVICE;
            case TERMINATED:
                return AnalyticsReason.CALL_TERMINATED;
            case ABANDON_CALL:
                return AnalyticsReason.USER_ABANDONED_CALL;
            case HANG_UP_BY_USER:
                return AnalyticsReason.USER_ENDED_CALL;
            case UNKNOWN:
                return AnalyticsReason.UNKNOWN;
            default:
                return AnalyticsReason.DEFAULT;
        }
    }
}
