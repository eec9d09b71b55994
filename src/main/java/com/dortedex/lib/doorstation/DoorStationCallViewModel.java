package com.dortedex.lib.doorstation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

/**
 * Binds one DoorStationCall to the call screen. cleanup() detaches it from the duration provider
 * and from the call.
 */
public class DoorStationCallViewModel extends BaseObservable implements DoorStationCall.DoorStationCallStateListener {

    /**
     * A warning is cleared 2 s after audio setup succeeds. The tick interval is not used.
     */
    private static final int CLEAR_WARNING_COUNTDOWN_MILLIS = 2000;
    private static final int CLEAR_WARNING_INTERVAL_MILLIS = 1000;

    private final MutableLiveData<Void> requestMicPermissionData = new MutableLiveData<>();

    private final UnlockDoorResource unlockDoorResource;
    private final DoorStationCall call;
    private final Resources resources;
    private DoorStationWarningChangedListener warningChangedListener;
    private final CallDurationProvider callDurationProvider;
    /**
     * The ONGOING status text embeds the duration, so the status is re-notified on every duration
     * change along with the duration and warning visibility.
     */
    private final OnPropertyChangedCallback changeListener = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyPropertyChanged(BR.ongoingCallDurationString);
            notifyPropertyChanged(BR.statusText);
            notifyPropertyChanged(BR.isWarningVisible);
        }
    };

    private CountDownTimer clearWarningTimer = new CountDownTimer(CLEAR_WARNING_COUNTDOWN_MILLIS, CLEAR_WARNING_INTERVAL_MILLIS) {
        @Override
        public void onTick(final long millisUntilFinished) {
            // not interested
        }

        @Override
        public void onFinish() {
            clearDoorStationWarning();
        }
    };
    private ObservableBoolean isActionButtonsShown = new ObservableBoolean(false);
    /**
     * Starts locked. This same ObservableBoolean is handed to UnlockDoorResource.
     */
    public ObservableBoolean isDoorLocked = new ObservableBoolean(true);

    public DoorStationCallViewModel(final Resources resources, final DoorStationCall call, final DoorStationWarningChangedListener warningChangedListener) {
        this.call = call;
        this.resources = resources;
        this.warningChangedListener = warningChangedListener;
        this.unlockDoorResource = new UnlockDoorResource(isDoorLocked);
        this.callDurationProvider = new CallDurationProvider(call);
        this.callDurationProvider.addOnPropertyChangedCallback(changeListener);
        call.addListener(this);
    }

    /**
     * warningChangedListener is null afterwards, so acceptCall must not clear a mic warning after
     * cleanup.
     */
    void cleanup() {
        this.callDurationProvider.cleanup();
        this.call.removeListener(this);

        warningChangedListener = null;
    }

    @Bindable
    public String getCallerName() {
        return call.getDoorStationResource().getStreamViewResource().getViewItemInfo().getName();
    }

    @Bindable
    public String getOngoingCallDurationString() {
        // formatElapsedTime takes seconds. For example, 75 gives "01:15".
        return DateUtils.formatElapsedTime(callDurationProvider.getCallDuration());
    }

    @Bindable
    public String getStatusText() {
        switch (call.getState()) {
            case RINGING:
                return resources.getString(R.string.door_station_call_status_incoming);
            case ONGOING:
                return resources.getString(R.string.door_station_call_status_ongoing, getOngoingCallDurationString());
            case ENDED:
                return resources.getString(R.string.door_station_call_status_ended);
            case FAILED:
                return resources.getString(R.string.door_station_call_status_failed);
            default:
                // Any state not listed above shows no status text.
                return "";
        }
    }

    @Bindable
    public boolean getIsWarningVisible() {
        // Shown only while ONGOING, even if a warning was set while ringing.
        return call.getDoorStationResource().getWarning() != null
            && call.getState() == DoorStationCall.CallState.ONGOING;
    }

    @Bindable
    public String getWarningTitle() {
        final DoorStationCallWarning warning = call.getDoorStationResource().getWarning();
        return warning != null ? warning.getDisplayTitle() : null;
    }

    @Bindable
    public String getWarningText() {
        final DoorStationCallWarning warning = call.getDoorStationResource().getWarning();
        return warning != null ? warning.getDisplayText() : null;
    }

    @Bindable
    public boolean isActionButtonsShown() {
        return isActionButtonsShown.get();
    }

    public ObservableBoolean getIsActionButtonsShown() {
        return isActionButtonsShown;
    }

    /**
     * The Boolean is unboxed, so passing null throws.
     */
    public void setActionButtonIsVisible(final Boolean isShowing) {
        isActionButtonsShown.set(isShowing);
        notifyPropertyChanged(BR.actionButtonsShown);
    }

    public void onAcceptCallClicked(final View view) {
        final boolean hasNoMicPermissionWarning = hasWarning(DoorStationCallWarningType.NO_AUDIO_TRANSMIT_PERMISSION);
        // Permission is requested only when it is missing and no such warning is set yet.
        // Otherwise the call is accepted even without permission.
        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
            && hasNoMicPermissionWarning == false) {
            // Ask for permission
            requestMicPermissionData.postValue(null);
        } else {
            acceptCall(view.getContext());
        }
    }

    public void onDismissCallClicked(final View view) {
        // RINGING declines, ONGOING hangs up, and any other state is ignored.
        switch (call.getState()) {
            case RINGING:
                DoorStationCallManager.getInstance().declineCall();
                break;
            case ONGOING:
                DoorStationCallManager.getInstance().hangUpCall();
                break;
            default:
                break;
        }
    }

    public void updateCallWithDoorStationWarning(final DoorStationCallWarning warning) {
        // The three warning properties all read the resource's warning, so each is re-notified.
        call.getDoorStationResource().setWarning(warning);
        notifyPropertyChanged(BR.isWarningVisible);
        notifyPropertyChanged(BR.warningText);
        notifyPropertyChanged(BR.warningTitle);
    }

    public DoorStationCallWarning getDoorStationWarning() {
        return call.getDoorStationResource().getWarning();
    }

    public void clearDoorStationWarning() {
        call.getDoorStationResource().clearWarnings();
        notifyPropertyChanged(BR.isWarningVisible);
        notifyPropertyChanged(BR.warningText);
        notifyPropertyChanged(BR.warningTitle);
    }

    public void onAudioSetupSuccess() {
        // An audio transmit failure warning is cleared after a short delay once audio is set up
        if (getDoorStationWarning() != null && getDoorStationWarning().getWarningType() == DoorStationCallWarningType.AUDIO_TRANSMIT_FAILURE) {
            startClearWarningTimer();
        }
    }

    @Override
    public void onDoorStationCallStateChanged(final DoorStationCall.CallState state) {
        notifyPropertyChanged(BR.statusText);
    }

    public void onToggleActionButtonsVisibilityClicked(final View view) {
        isActionButtonsShown.set(!isActionButtonsShown.get());
        notifyPropertyChanged(BR.actionButtonsShown);
    }

    MutableLiveData<Void> getRequestMicPermissionData() {
        return requestMicPermissionData;
    }

    void acceptCall(final Context context) {
        // A stale no-mic warning is cleared once permission is granted, and the call is then
        // answered in every case.
        boolean isMicrophonePermissionGiven = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        final boolean hasNoMicPermissionWarning = hasWarning(DoorStationCallWarningType.NO_MIC_PERMISSION);
        if (isMicrophonePermissionGiven && hasNoMicPermissionWarning) {
            clearDoorStationWarning();
            warningChangedListener.onCallWarningCleared();
        }
        DoorStationCallManager.getInstance().answerCall();
    }

    void unlockDoor() {
        call.getDoorStationResource().unlockDoor(unlockDoorResource);

        // Keep the analytics up to date
        call.getAnalyticsCallInfo().pressedUnlockDoor(true);
    }

    private boolean hasWarning(final DoorStationCallWarningType warningType) {
        final DoorStationCallWarning warning = call.getDoorStationResource().getWarning();
        if (warning == null) {
            return false;
        } else {
            return warning.getWarningType() == warningType;
        }
    }

    private void startClearWarningTimer() {
        // Cancelling first makes repeated successes restart the 2 s countdown instead of leaving
        // an earlier one running.
        clearWarningTimer.cancel();
        clearWarningTimer.start();
    }

    /**
     * Interface to allow listeners to get updates about when the call warnings are cleared
     */
    interface DoorStationWarningChangedListener {
        void onCallWarningCleared();
    }
}
