/*
 * Keeps at most one door station call and moves it between states in response to remote events and
 * user actions, all under a single lock. Remote events enter through changeCallState, which drops
 * events from a door station other than the one in the current call; user actions enter through
 * the package-private helpers. Both routes reach stateTransition. A new call starts the
 * notification service, possibly silently if a phone call is active. The manager then listens to
 * the call: it runs the ringing timer while the call is ringing and stops the timer and the
 * service once the call leaves that state.
 */
package com.dortedex.lib.doorstation;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.dortedex.lib.doorstation.analytics.AnalyticsCallInfo;
import com.dortedex.lib.doorstation.analytics.DoorstationAnalyticsManager;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.media.ContextProvider;

/**
 * State machine keeping track of the door station call state.
 * Based on the received events it updates the call state and starts or stops
 * the notification service accordingly.
 */
public class DoorStationCallManager implements DoorStationCall.DoorStationCallStateListener {

    /**
     * Default ringing timeout; DoorStationCallChannel also reads it to size its vibration pattern.
     */
    private static final int CALL_TIMEOUT_MILLIS = 80 * 1000;

    /**
     * Guards currentCall; Java monitors are reentrant, so changeCallState can call transitionTo
     * while already holding it.
     */
    private final Object currentStateLock = new Object();
    private DoorStationCall currentCall;
    private DoorStationRingingTimer doorStationRingingTimer = new DoorStationRingingTimer();
    private int ringingTimeout = CALL_TIMEOUT_MILLIS;

    private DoorStationCallManager() {
        // prevent instantiation, singleton
    }

    /**
     * Package-private constructor that starts with a given call instead of going through the
     * singleton.
     */
    DoorStationCallManager(final DoorStationCall doorStationCall) {
        currentCall = doorStationCall;
    }

    public static DoorStationCallManager getInstance() {
        return DoorStationCallManagerSingleton.INSTANCE;
    }

    /**
     * Returns false when the event is ignored because it comes from another door station, or when
     * stateTransition rejects it.
     */
    public boolean changeCallState(final Context context, final DoorStationResource doorStationResource, final DoorStationCallEvent event) {
        synchronized (currentStateLock) {
            AxisLog.d(String.format("Received event: %s", event.name()));
            if (differentResourceInCurrentCall(doorStationResource)) {
                // Keep the resource of the ongoing call, events from other resources are ignored
                AxisLog.d("Event sender ID (" + doorStationResource.getId() + ") is different than for ongoing call, event is ignored");
                return false;
            }

            return transitionTo(context, event, doorStationResource);
        }
    }

    /**
     * @return the current door station call
     */
    DoorStationCall getCurrentCall() {
        synchronized (currentStateLock) {
            return currentCall;
        }
    }

    public boolean hasCall() {
        synchronized (currentStateLock) {
            return currentCall != null;
        }
    }

    void failCall() {
        transitionTo(null, DoorStationCallEvent.FAILED, null);
    }

    /**
     * Dereferences currentCall without a check, so it expects a call to exist; the failure reason
     * is recorded before FAILED clears the call.
     */
    void failCall(final String requestFailure) {
        currentCall.setCallFailure(requestFailure);
        transitionTo(null, DoorStationCallEvent.FAILED, null);
    }

    void answerCall() {
        AxisLog.i("User answered call");
        transitionTo(null, DoorStationCallEvent.ANSWERED_BY_USER, null);
    }

    void declineCall() {
        AxisLog.i("User declined call");
        transitionTo(null, DoorStationCallEvent.DECLINED_BY_USER, null);
    }

    void hangUpCall() {
        AxisLog.i("User hung up call");
        transitionTo(null, DoorStationCallEvent.HANG_UP_BY_USER, null);
    }

    void abandonCall() {
        AxisLog.i("User abandoned call");
        transitionTo(null, DoorStationCallEvent.ABANDON_CALL, null);
    }

    void timeoutCall() {
        transitionTo(null, DoorStationCallEvent.TIMEOUT_REACHED, null);
    }

    public int getRingingTimeout() {
        return ringingTimeout;
    }

    public void setRingingTimeout(final int timeoutMillis) {
        ringingTimeout = timeoutMillis;
    }

    private boolean transitionTo(final Context context, final DoorStationCallEvent event, final DoorStationResource doorStationResource) {
        synchronized (currentStateLock) {
            return stateTransition(context, event, doorStationResource);
        }
    }

    /**
     * Returns false only for ACCEPTED_BY_REMOTE outside RINGING and for TERMINATED with no call;
     * every other event returns true, even when it changes nothing.
     */
    private boolean stateTransition(final Context context, final DoorStationCallEvent event, final DoorStationResource doorStationResource) {
        switch (event) {
            case INITIATED_BY_REMOTE:
                if (currentCall == null) {
                    if (context == null) {
                        throw new NullPointerException("context is required for initiating call");
                    }
                    // Checked before the call is created; a busy phone still lets the call start,
                    // only silently.
                    final boolean shouldRingSilently = phoneCallOngoing(context, doorStationResource);
                    currentCall = new DoorStationCall(doorStationResource);
                    // The listener is added before incomingCall, so the state change that call
                    // makes reaches onDoorStationCallStateChanged.
                    currentCall.addListener(this);
                    currentCall.incomingCall();

                    DoorStationNotificationService.start(context, doorStationResource, shouldRingSilently);
                } else {
                    AxisLog.w("Trying to initiate call when we already have one!");
                }
                break;
            case ANSWERED_BY_USER:
                // A second answer on an ongoing call is ignored rather than reconnecting.
                if (currentCall != null && currentCall.getState() != DoorStationCall.CallState.ONGOING) {
                    currentCall.connectCall();
                }
                break;
            case ACCEPTED_BY_REMOTE:
                // When ringing, this case falls through to NO_ANSWER_BY_REMOTE, where the RINGING
                // check then ends the call.
                if (currentCall != null && currentCall.getState() != DoorStationCall.CallState.RINGING) {
                    AxisLog.d("The call was accepted by remote but not ringing so we don't end the call. It's up to audio transmission to end/fail the call.");
                    return false;
                }
            case NO_ANSWER_BY_REMOTE:
                if (currentCall != null && currentCall.getState() == DoorStationCall.CallState.RINGING) {
                    endCall(event);
                }
                break;
            // These end the call whatever its state; endCall does nothing when there is no call.
            case TIMEOUT_REACHED:
            case ABANDON_CALL:
            case DECLINED_BY_USER:
            case HANG_UP_BY_USER:
                endCall(event);
                break;
            case TERMINATED:
                if (currentCall != null) {
                    endCall(event);
                    return true;
                } else {
                    AxisLog.d("Terminated event received for call, but there is no call ongoing.");
                }
                return false;
            case FAILED:
                // Uses callFailed instead of callEnded, then detaches and clears the call the same
                // way endCall does.
                if (currentCall != null) {
                    currentCall.callFailed(event);
                    currentCall.removeListener(this);
                    currentCall = null;
                }
                break;
        }
        return true;
    }

    @Override
    public void onDoorStationCallStateChanged(final DoorStationCall.CallState state) {
        // Runs on the call's thread without taking currentStateLock. RINGING starts the timer; any
        // other state stops the timer and the notification service.
        if (currentCall == null) {
            AxisLog.e("CurrentCall is null when it shouldn't be! debug!");
            return;
        } else if (currentCall.getState() == DoorStationCall.CallState.RINGING) {
            doorStationRingingTimer.start(ringingTimeout);
        }
        if (currentCall.getState() != DoorStationCall.CallState.RINGING) {
            doorStationRingingTimer.stop();
            DoorStationNotificationService.stop(ContextProvider.context);
        }
    }

    private boolean differentResourceInCurrentCall(final DoorStationResource doorStationResource) {
        // A null resource never counts as different, which is why the user-action helpers pass
        // null and are never filtered.
        return this.getCurrentCall() != null &&
            doorStationResource != null &&
            !TextUtils.equals(doorStationResource.getId(), currentCall.getDoorStationResource().getId());
    }

    private boolean phoneCallOngoing(final Context context, final DoorStationResource doorStationResource) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // MODE_IN_CALL or MODE_RINGTONE means the phone is busy. An analytics end record with
        // reason "phone_call_ongoing" is logged right away, while the door station call itself
        // still proceeds.
        if (audioManager != null && (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_RINGTONE)) {
            final AnalyticsCallInfo callInfo = new AnalyticsCallInfo(System.currentTimeMillis(), doorStationResource);
            callInfo.setCallEnded(System.currentTimeMillis(), "phone_call_ongoing", false);
            DoorstationAnalyticsManager.getDoorstationAnalytics().logEndCall(callInfo);
            return true;
        }
        return false;
    }

    private void endCall(DoorStationCallEvent event) {
        if (currentCall != null) {
            AxisLog.d("Ending call: " + event.toString());
            currentCall.callEnded(event);
            currentCall.removeListener(this);
            currentCall = null;
        }
    }

    /**
     * Holder-class idiom: INSTANCE is built the first time getInstance runs, and JVM class
     * initialization makes that thread-safe.
     */
    private static final class DoorStationCallManagerSingleton {
        static final DoorStationCallManager INSTANCE = new DoorStationCallManager();
    }
}
