/*
 * Runs the screen for one incoming door station call: it takes the call from the host activity,
 * loads the door station resource, shows the video stream and the call buttons, and moves call
 * audio between the microphone, the speaker and Bluetooth headsets. Each call state change rereads
 * the call's state: RINGING starts the ringing notifier, ONGOING picks a communication device and
 * starts a microphone-to-door-station audio pipe, and ENDED or FAILED stops the stream and
 * restores normal audio. Door unlock and the action-buttons toggle first pass an authentication
 * gate that uses a door station PIN, keyguard dismissal or biometrics. One success is remembered
 * in hasUserAuthenticatedSuccessfully and is never reset. The lifecycle order matters: onCreate
 * registers receivers and requests audio focus, onCreateView builds views and starts resource
 * loading, and the view model only exists once the resource reports Loaded.
 */
package com.dortedex.lib.doorstation;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dortedex.companion.audio.AudioFocusManager;
import com.dortedex.lib.doorstation.analytics.AnalyticsBluetoothInfo;
import com.dortedex.lib.doorstation.analytics.AnalyticsCallInfo;
import com.dortedex.lib.doorstation.databinding.FragmentDoorStationCallBinding;
import com.dortedex.lib.doorstation.security.DoorUnlockAuthenticationInfo;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.micaudio.AudioPipeClient;
import com.dortedex.lib.micaudio.exception.AudioException;
import com.dortedex.lib.micaudio.source.CaptureMicAudioClient;
import com.dortedex.lib.multiview.stream.StreamView;
import com.dortedex.lib.multiview.stream.StreamViewColors;
import com.dortedex.lib.security.BiometricsAuthenticator;
import com.dortedex.lib.ui.fragments.TwoButtonsDialogWithInputFieldSupportFragment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fragment passes itself as the listener to the call (onCreateView), to the view model
 * (resource Loaded) and to each audio pipe (ONGOING), so one object receives call state,
 * cleared-warning and audio pipe callbacks.
 */
public class DoorStationCallFragment extends Fragment implements DoorStationCall.DoorStationCallStateListener,
    DoorStationCallViewModel.DoorStationWarningChangedListener,
    AudioPipeClient.AudioPipeListener {
    /**
     * Bluetooth communication devices whose product name contains this text, in any letter case,
     * are skipped when the ONGOING call picks its audio device.
     */
    private static final String GALAXY_WATCH_BLUETOOTH_DEVICE_SUBSTRING_NAME = "Galaxy Watch";

    public static final String FRAGMENT_TAG = "DOOR_STATION_CALL_FRAGMENT";
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 111;
    /**
     * Tag under which the PIN dialog is shown in the parent fragment manager.
     */
    public static final String FRAGMENT_PIN_CODE_TAG = "DOOR_STATION_PIN_CODE_FRAGMENT";
    /**
     * Sentinel for "no fixed limit": it is the value of maxNbrOfRetries, and
     * determineWrongPinCodeMessage compares a PIN's max allowed attempts against it to decide
     * whether to show a remaining-attempts count.
     */
    private static final int INDETERMINATE_NBR_OF_RETRIES = -1;
    /**
     * Also passed to the stream view as its retry time, and used as the delay before a faulted
     * audio pipe is restarted.
     */
    private static final int RETRY_INTERVAL_MILLIS = 1000; // Time between retries
    /**
     * Both audio clients are created anew each time the call enters ONGOING and stay null before
     * that, which is why every teardown path checks them for null.
     */
    private AudioPipeClient audioPipeClient;
    private CaptureMicAudioClient micAudioClient;
    private StreamView streamView;
    /**
     * Set to null in onDestroyView; animation callbacks that can fire later check it before
     * touching views.
     */
    private FragmentDoorStationCallBinding binding;
    private DoorStationCall call;
    private DoorStationResource doorStationResource;

    /**
     * Only appears in the retry log line; it does not limit how often the audio pipe is restarted.
     */
    private final int maxNbrOfRetries = INDETERMINATE_NBR_OF_RETRIES;
    /**
     * Counts audio pipe faults over the fragment's whole life; it is never reset and is copied
     * into the call analytics after each fault.
     */
    private int nbrOfRetries = 0;

    /**
     * Main-looper handler used to post view work, such as button updates and stream teardown, from
     * callbacks onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written in onPause and read in onStop; it decides whether stopping the fragment abandons the
     * call.
     */
    private boolean hasWindowFocusEnteringOnPause;

    private AudioManager audioManager;
    private AudioFocusManager audioFocusManager;
    /**
     * The listener and its executor are only created on API 31 (S) and later; they are kept so
     * onDestroy can remove the listener and shut the executor down.
     */
    private AudioManager.OnCommunicationDeviceChangedListener communicationDeviceChangedListener;
    private ExecutorService communicationDeviceExecutor;
    /**
     * Action run when the PIN dialog receives the correct PIN. skipAuthenticationDialog sets it
     * before showing the dialog, and the dialog callback compares it with
     * actionButtonBiometricAction to know which feature asked for the PIN.
     */
    private BiometricsAuthenticator.BiometricProtectedAction pendingPinCodeAction;

    /**
     * True while a Bluetooth headset carries call audio. It turns the speakerphone off, and it is
     * passed to the ringing notifier.
     */
    private boolean hasBluetoothDeviceConnected = false;
    /**
     * Set just before the permission launcher opens and cleared in its result callback, so it is
     * true only while the system permission request is pending.
     */
    private boolean requestingRecordAudioPermission;

    private DoorStationRingingNotifier doorStationRingingNotifier;

    /**
     * Container returned by the resource for the door station's extra buttons. It is null when
     * there are none, and then the ongoing-call animation reveals the unlock button instead of the
     * show-actions toggle.
     */
    private ViewGroup actionButtons;
    /**
     * Last value seen on the view model's action-buttons flag; authentication callbacks reuse it
     * to animate to the state the user asked for.
     */
    private boolean showActionButton = false;
    /**
     * Remaining PIN attempts. It stays -1 until the resource loads with PIN info, then it is set
     * to the maximum. With a maximum of 3, a wrong PIN leaves 2 and the dialog is shown again;
     * reaching 0 fails the call.
     */
    private int unlockAuthenticationAttempts = -1;
    /**
     * Once true, skipAuthenticationDialog returns true at once, so later unlocks and toggles run
     * with no prompt for the rest of the fragment.
     */
    private boolean hasUserAuthenticatedSuccessfully = false;

    /**
     * Null until the resource reaches Loaded, so callbacks that may run earlier check it first.
     */
    private DoorStationCallViewModel doorStationCallViewModel;

    /**
     * Registered in onCreate for Bluetooth headset audio and connection broadcasts; it turns them
     * into connectBluetooth or disconnectBluetooth calls.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action) ||
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing extra yields -1, which matches no case below and is ignored.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device that fails the headset/hands-free check sends audio back to the speaker
                // through disconnectBluetooth, and the state is never examined.
                if (!BluetoothHandler.INSTANCE.checkIfDeviceIsHeadsetHandsfree(bluetoothDevice)) {
                    disconnectBluetooth();
                    AxisLog.d("Bluetooth device of type" + bluetoothDevice.getBluetoothClass().getDeviceClass() + " not supported.");
                    return;
                }
                switch (state) {
                    // An audio-link connect and a profile connect are handled the same way, and so
                    // are the two disconnect states.
                    case BluetoothHeadset.STATE_AUDIO_CONNECTED:
                    case BluetoothHeadset.STATE_CONNECTED:
                        AxisLog.d("Bluetooth device of type" + bluetoothDevice.getBluetoothClass().getDeviceClass() + " connecting");
                        connectBluetooth();
                        break;
                    case BluetoothHeadset.STATE_AUDIO_DISCONNECTED:
                    case BluetoothHeadset.STATE_DISCONNECTED:
                        AxisLog.d("Bluetooth device of type" + bluetoothDevice.getBluetoothClass().getDeviceClass() + " disconnecting");
                        disconnectBluetooth();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Runs after biometric or correct-PIN authentication for the action-buttons toggle: it marks
     * the user as authenticated, then animates to the toggle value that was last requested.
     */
    private final BiometricsAuthenticator.BiometricProtectedAction actionButtonBiometricAction = new BiometricsAuthenticator.BiometricProtectedAction() {
        @Override
        public void execute() {
            hasUserAuthenticatedSuccessfully = true;
            showActionButtons(showActionButton);
        }

        @Override
        public void failed() {
                if (doorStationCallViewModel != null) {
                    doorStationCallViewModel.setActionButtonIsVisible(false);
                }
            }
    };

    /**
     * Runs after biometric or correct-PIN authentication for the unlock button. It assumes the
     * view model exists, which holds because the unlock path is only reachable after the resource
     * has loaded.
     */
    private final BiometricsAuthenticator.BiometricProtectedAction unlockDoorBiometricAction = new BiometricsAuthenticator.BiometricProtectedAction() {
        @Override
        public void execute() {
            hasUserAuthenticatedSuccessfully = true;
            doorStationCallViewModel.unlockDoor();
        }

        @Override
        public void failed() {}
    };

    /**
     * Keyguard result for a door unlock: success marks the user as authenticated and unlocks,
     * while a cancel or an error is only logged, so the door stays locked.
     */
    private final KeyguardManager.KeyguardDismissCallback keyguardUnlockDoorDismissCallback = new KeyguardManager.KeyguardDismissCallback() {
        @Override
        public void onDismissCancelled() {
            AxisLog.d("Keyguard dismiss request cancelled");
        }

        @Override
        public void onDismissSucceeded() {
            AxisLog.d("Keyguard dismiss request succeeded");
            hasUserAuthenticatedSuccessfully = true;
            doorStationCallViewModel.unlockDoor();
        }

        @Override
        public void onDismissError() {
            AxisLog.e("Keyguard dismiss request failed");
        }
    };

    /**
     * Keyguard result for the action-buttons toggle: a cancel or an error turns the toggle off,
     * and success shows the buttons in the state last requested.
     */
    private final KeyguardManager.KeyguardDismissCallback keyguardActionButtonCallback = new KeyguardManager.KeyguardDismissCallback() {
        @Override
        public void onDismissCancelled() {
            AxisLog.d("Keyguard dismiss request cancelled");
            if (doorStationCallViewModel != null) {
                doorStationCallViewModel.setActionButtonIsVisible(false);
            }
        }

        @Override
        public void onDismissSucceeded() {
            hasUserAuthenticatedSuccessfully = true;
            AxisLog.d("Keyguard dismiss request succeeded");
            showActionButtons(showActionButton);
        }

        @Override
        public void onDismissError() {
            AxisLog.e("Keyguard dismiss request failed");
            if (doorStationCallViewModel != null) {
                doorStationCallViewModel.setActionButtonIsVisible(false);
            }
        }
    };

    /**
     * Turning the toggle on passes the authentication gate first. When the gate opens a prompt it
     * returns false, and the animation is left to that prompt's callback. Turning it off animates
     * at once with no prompt.
     */
    private final Observable.OnPropertyChangedCallback toggleActionButtonVisibilityObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showActionButton = ((ObservableBoolean) sender).get();
            if (showActionButton && !skipAuthenticationDialog(actionButtonBiometricAction, keyguardActionButtonCallback)) {
                return;

            }
            showActionButtons(showActionButton);
        }
    };

    /**
     * Fires when the view model asks for the microphone permission.
     */
    private final Observer<Void> micPermissionObserver = new Observer<Void>() {
        @Override
        public void onChanged(Void aVoid) {
            handleMicPermissionRequest();
        }
    };

    private final AudioDeviceCallback audioDeviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            super.onAudioDevicesAdded(addedDevices);

        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            super.onAudioDevicesRemoved(removedDevices);

        }
    };

    /**
     * Loaded finishes the view setup, Failed ends the call, and any other state is only logged.
     */
    private final Observer<DoorStationResourceState> resourceStateObserver = new Observer<DoorStationResourceState>() {
        @Override
        public void onChanged(final DoorStationResourceState doorStationResourceState) {
            if (doorStationResourceState instanceof Loaded) {
                AxisLog.d("Resource done, initializing rest of view");
                // The stream is configured and started only here, because the stream resource and
                // connection info exist only after loading.
                streamView.configure(doorStationResource.getStreamViewResource());
                streamView.activate();
                streamView.setConnectionInfo(doorStationResource.getConnectionInfo());
                streamView.setRetryTimeMillis(RETRY_INTERVAL_MILLIS);

                // The counter starts at the maximum, so promptDoorStationPinCodeInput shows the
                // plain PIN request on the first prompt rather than the wrong-PIN message.
                if (doorStationResource.getDoorUnlockAuthenticationInfo() != null) {
                    unlockAuthenticationAttempts = doorStationResource.getDoorUnlockAuthenticationInfo().getMaxAllowedAttempts();
                }
                // actionButtons is filled before the view model is created and observed, so any
                // button update triggered through the view model already knows whether action
                // buttons exist.
                addActionButtons();
                doorStationCallViewModel = new DoorStationCallViewModel(
                        getResources(),
                        call,
                        DoorStationCallFragment.this);
                binding.setCallViewModel(doorStationCallViewModel);

                // Bound to the view lifecycle, so LiveData stops delivering to this observer when
                // the view is destroyed.
                doorStationCallViewModel.getRequestMicPermissionData().observe(getViewLifecycleOwner(), micPermissionObserver);
                doorStationCallViewModel.getIsActionButtonsShown().addOnPropertyChangedCallback(toggleActionButtonVisibilityObserver);
            } else if (doorStationResourceState instanceof Failed) {
                // The exception message becomes the call's failure message.
                Exception exception = ((Failed) doorStationResourceState).getException();
                AxisLog.e("Resource loading failed, ending call: error message: ", exception);
                failCall(exception.getMessage());
            } else {
                AxisLog.d("Resource reached state: " + doorStationResourceState.getClass().getName());
            }
        }
    };

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is created. Whether the permission is granted or denied, the call is accepted;
     * a denial is only logged.
     */
    private final ActivityResultLauncher<String> requestMicrophonePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    AxisLog.d("Microphone permission was granted");
                } else {
                    AxisLog.d("Microphone permission was denied");
                }
                requestingRecordAudioPermission = false;
                doorStationCallViewModel.acceptCall(getContext());

            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call comes from the host activity, so a host that does not implement CallProvider
        // fails right away at creation.
        if (!(getActivity() instanceof CallProvider)) {
            throw new RuntimeException("DoorStationCallFragment cannot be used"
                    + "by an activity that does not implement "
                    + CallProvider.class.getName());
        }

        // The Bluetooth receiver is registered on the same context that onDestroy unregisters it
        // from.
        Context mContext = getContext();
        if (mContext != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            mContext.registerReceiver(receiver, intentFilter);
        }

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioFocusManager = new AudioFocusManager(audioManager);

        // API 31 and later track the communication device through a listener on its own
        // single-thread executor; older versions start Bluetooth SCO at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
            AudioManager.OnCommunicationDeviceChangedListener listener = new AudioManager.OnCommunicationDeviceChangedListener() {
                @Override
                public void onCommunicationDeviceChanged(@Nullable AudioDeviceInfo device) {
                    if (device != null) {
                        AxisLog.d("Audio communication device changed " + device.getProductName() + ", type: " + device.getType() );
                    }
                }
            };
            communicationDeviceChangedListener = listener;
            communicationDeviceExecutor = Executors.newSingleThreadExecutor();
            audioManager.addOnCommunicationDeviceChangedListener(communicationDeviceExecutor, listener);
        } else {
            audioManager.startBluetoothSco();
        }
        doorStationRingingNotifier = new DoorStationRingingNotifier(getActivity());
        call = ((CallProvider) getActivity()).getCall();
        // Without audio focus the call is failed at once, but creation of the fragment still
        // continues.
        if (!audioFocusManager.requestFocus()) {
            failCall("audio_focus_request_fail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_door_station_call, container, false);
        View view = binding.getRoot();

        // The stream view is inflated on its own and placed inside the texture container from the
        // binding.
        doorStationResource = call.getDoorStationResource();
        streamView = (StreamView) inflater.inflate(com.dortedex.lib.multiview.R.layout.stream, container, false);
        binding.doorStationTextureView.addView(streamView);
        // The layout binds the other buttons; the unlock button asks for authentication first.
        binding.btnDoorStationUnlockDoor.setOnClickListener(v -> unlockDoor());
        streamView.init(getStreamViewColors(), false, null, false, false);
        // The listener is added before the first button and notifier update, so that update
        // reflects the current state and every later change arrives through the callback.
        call.addListener(this);
        updateButtons();
        updateRingingNotifier();

        // Loading starts before observing; LiveData hands a new observer the latest value, so a
        // state reached in between is not lost.
        doorStationResource.startLoadingResource();
        doorStationResource.getResourceState().observe(getViewLifecycleOwner(), resourceStateObserver);
        return view;
    }

    @Override
    public void onPause() {
        if (getActivity() != null) {
            // Captures focus before the pause completes; it is false when focus had already moved
            // to another window before the fragment paused.
            hasWindowFocusEnteringOnPause = getActivity().hasWindowFocus();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Only abandon the call if the window had focus when the fragment was paused.
        if (hasWindowFocusEnteringOnPause) {
            // The ringing stops and audio focus is released before the manager abandons the call.
            AxisLog.d("Fragment stopped, abandoning call");
            doorStationRingingNotifier.stop();
            audioFocusManager.abandonFocus();
            DoorStationCallManager.getInstance().abandonCall();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Fallback for a view destroyed while the call still rings or runs: the call is abandoned
        // so it does not outlive its screen.
        if (call != null) {
            DoorStationCall.CallState callState = call.getState();
            if (callState == DoorStationCall.CallState.ONGOING
                    || callState == DoorStationCall.CallState.RINGING
            ) {
                AxisLog.w("Call unexpectedly in state " + callState + " while destroying view, abandon call");
                DoorStationCallManager.getInstance().abandonCall();
            }

            call.removeListener(this);
        }
        if (doorStationCallViewModel != null) {
            doorStationCallViewModel.cleanup();
        }
        if (streamView != null) {
            // Stream teardown is posted to the main handler and so runs after the current UI work.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    streamView.deConfigure();
                    streamView.setVisibility(View.GONE);
                }
            });
        }
        if (audioPipeClient != null) {
            audioPipeClient.stop();
        }
        if (micAudioClient != null) {
            micAudioClient.stop();
        }

        // Restores the normal audio mode whatever mode the call left behind.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Context context = getContext();
        if (context != null) {
            // The receiver is unregistered from the same context that onCreate registered it on.
            context.unregisterReceiver(receiver);
        }
        // Removes what only API 31 and later registered in onCreate, and stops the listener's
        // executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            audioManager.removeOnCommunicationDeviceChangedListener(communicationDeviceChangedListener);
            communicationDeviceExecutor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * ACTIVE marks the microphone as enabled and reports audio success. FAULTED counts the fault,
     * may show a warning, and schedules a restart; any other state is ignored.
     */
    @Override
    public void onAudioPipeStateChanged() {
        if (audioPipeClient.getState() == AudioPipeClient.State.ACTIVE) {
            call.getAnalyticsCallInfo().setMicEnabled(true);
            doorStationCallViewModel.onAudioSetupSuccess();
            AxisLog.v("Door station audio transmission ongoing");
        } else if (audioPipeClient.getState() == AudioPipeClient.State.FAULTED) {
            AudioException error = audioPipeClient.getError();
            if (error == null) {
                AxisLog.e("AudioTransmit got error but it was null");
            } else {
                AxisLog.e("AudioTransmit got error: " + error.getMessage());
            }
            nbrOfRetries++;
            AxisLog.d("Report audio transmit error for transmit attempt " + nbrOfRetries + " of " + maxNbrOfRetries);
            // The warning text and the restart need an attached fragment, so a detached fragment
            // only records the retry count.
            if (isAdded()) {
                DoorStationCallWarning callWarning = doorStationResource.getWarning();
                if (callWarning != null) {
                    // A call warning is already present; keep it and wait for it to clear.
                    AxisLog.w("Audio failed with warning: " + callWarning);
                } else {
                    // A general audio transmission failure that needs to be presented to the user.
                    doorStationCallViewModel.updateCallWithDoorStationWarning(new DoorStationCallWarning(DoorStationCallWarningType.AUDIO_TRANSMIT_FAILURE,
                            getString(R.string.door_station_audio_transmission_fail_title),
                            getString(R.string.door_station_audio_transmission_fail_text)));
                    // The microphone client switches to dummy data while the warning stands;
                    // onCallWarningCleared switches it back.
                    micAudioClient.setSendDummyData(true);
                }
                // After RETRY_INTERVAL_MILLIS (1000 ms) the pipe restarts, but only if the call is
                // still ONGOING. Each new fault repeats this, so restarts go on for as long as the
                // call stays ongoing.
                handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (call.getState() != null &&  call.getState() == DoorStationCall.CallState.ONGOING) {
                                AxisLog.d("Attempting to restart AudioTransmit");
                                audioPipeClient.startAsync();
                            }
                        }
                    }, RETRY_INTERVAL_MILLIS);
            }
            // Analytics receive the total count so far, not a per-call value.
            call.getAnalyticsCallInfo().setAudioTransmissionRetries(nbrOfRetries);
        }
    }

    @Override
    public void onDoorStationCallStateChanged(DoorStationCall.CallState callState) {
        // The button update is posted to the main thread; the ringing notifier below is updated
        // directly on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateButtons();
            }
        });

        updateRingingNotifier();

        // The state is read back from the call rather than taken from the parameter.
        DoorStationCall.CallState callStateTemp = call.getState();
        if (callStateTemp == DoorStationCall.CallState.ENDED
                || callStateTemp == DoorStationCall.CallState.FAILED) {
            AxisLog.d("Call state changed to " + callStateTemp + ", stopping player/audio transmitter");
            // The stream's video counter is stored before the posted deactivate runs.
            call.getAnalyticsCallInfo().setAnalyticsVideoStreamCounter(streamView.getVideoStreamCountAnalytics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.clearCommunicationDevice();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    streamView.deactivate();
                    streamView.setVisibility(View.GONE);
                }
            });
            // Removing this listener stops a later fault of the stopped pipe from scheduling a
            // restart.
            if (audioPipeClient != null) {
                audioPipeClient.stop();
                audioPipeClient.removeListener(this);
            }

            // Audio is restored in order: release focus, return to normal mode, and use the
            // speakerphone unless a headset is connected, then stop SCO.
            audioFocusManager.abandonFocus();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(!hasBluetoothDeviceConnected);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        } else if (callStateTemp == DoorStationCall.CallState.ONGOING) {
            AnalyticsCallInfo analyticsCallInfo = call.getAnalyticsCallInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                List<AudioDeviceInfo> availableCommunicationDevices = audioManager.getAvailableCommunicationDevices();
                AxisLog.d("Number of available communication devices " + availableCommunicationDevices.size());
                AnalyticsBluetoothInfo analyticsBluetoothInfo = AnalyticsBluetoothInfo.NotUsed.INSTANCE;
                // The first BLE headset or SCO device with a supported name that accepts
                // setCommunicationDevice wins. For example, if a skipped-name SCO device comes
                // before an accepted one, the analytics end as Connected. If the skipped device is
                // alone, they stay Unsupported and the speaker is turned on.
                for (AudioDeviceInfo audioDeviceInfo : availableCommunicationDevices) {
                    int type = audioDeviceInfo.getType();
                    CharSequence deviceName = audioDeviceInfo.getProductName();
                    if (type == AudioDeviceInfo.TYPE_BLE_HEADSET
                        || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        if (!isSupportedDevice(deviceName)) {
                            analyticsBluetoothInfo = AnalyticsBluetoothInfo.Unsupported.INSTANCE;
                            continue;
                        }
                        if (audioManager.setCommunicationDevice(audioDeviceInfo)) {
                            hasBluetoothDeviceConnected = true;
                            analyticsBluetoothInfo = AnalyticsBluetoothInfo.Connected.INSTANCE;
                            AxisLog.d("Successfully set bluetooth device " + deviceName + " for communication, type: " + audioDeviceInfo.getType() );
                            break;
                        } else {
                            analyticsBluetoothInfo = AnalyticsBluetoothInfo.Failed.INSTANCE;
                            hasBluetoothDeviceConnected = false;
                            AxisLog.d("Failed to set bluetooth device for communication " + deviceName  + ", type: " + audioDeviceInfo.getType());
                        }
                    }
                }
                // hasBluetoothDeviceConnected may already be true from the broadcast receiver, in
                // which case the speaker is left as it is.
                if (!hasBluetoothDeviceConnected) {
                    audioManager.setSpeakerphoneOn(true);
                }
                analyticsCallInfo.setBluetoothInfo(analyticsBluetoothInfo);
            } else {
                // Before API 31 the route depends only on the flag kept by the broadcast receiver.
                audioManager.setSpeakerphoneOn(!hasBluetoothDeviceConnected);
            }
            micAudioClient = new CaptureMicAudioClient();
            // If the resource already has a warning, the new client starts out sending dummy data.
            micAudioClient.setSendDummyData(doorStationResource.getWarning() != null);
            audioPipeClient = new AudioPipeClient();
            audioPipeClient.addListener(this);
            audioPipeClient.setUp(micAudioClient, doorStationResource.getAudioSink());
            // Communication mode is set before the pipe starts, so capture begins with the call
            // audio mode in place.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioPipeClient.startAsync();
            streamView.setAudioOn(true);
        }
    }

    @Override
    public void onCallWarningCleared() {
        if (micAudioClient != null) {
            micAudioClient.setSendDummyData(false);
        }
    }

    /**
     * Contract the host activity must meet; onCreate checks for it and calls getCall once.
     */
    public interface CallProvider {
        DoorStationCall getCall();
    }

    /**
     * True only while the system microphone permission request is pending.
     */
    boolean isRequestingRecordAudioPermission() {
        return this.requestingRecordAudioPermission;
    }

    private void handleMicPermissionRequest() {
        if (getActivity() == null) {
            return;
        }
        // When the permission is already held, nothing is launched and acceptCall is not called
        // from here.
        if (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestingRecordAudioPermission = true;
            requestMicrophonePermissionLauncher.launch(
                    Manifest.permission.RECORD_AUDIO);
        }
    }



    /**
     * Returns false only when the name contains the constant's text in any letter case; a null
     * name counts as supported. Lowercasing with Locale.US keeps the comparison free of
     * locale-specific case rules such as the Turkish dotted i.
     */
    private boolean isSupportedDevice(@Nullable CharSequence deviceName) {
        if (deviceName != null && deviceName.toString().toLowerCase(Locale.US).contains(GALAXY_WATCH_BLUETOOTH_DEVICE_SUBSTRING_NAME.toLowerCase(Locale.US))) {
            AxisLog.d("Ignoring unsupported bluetooth device: " + deviceName);
            return false;
        }
        return true;
    }


    /**
     * Only ONGOING and ENDED change the buttons; RINGING and FAILED leave them as they are.
     */
    private void updateButtons() {
        switch (call.getState()) {
            case ONGOING:
                updateButtonsForOngoingCall();
                break;
            case ENDED:
                updateButtonsForEndedCall();
                break;
            default:
                break;
        }
    }

    /**
     * Any state other than RINGING stops the notifier, so it is started and stopped purely from
     * the current call state.
     */
    private void updateRingingNotifier() {
        switch (call.getState()) {
            case RINGING:
                doorStationRingingNotifier.start(hasBluetoothDeviceConnected);
                break;
            default:
                doorStationRingingNotifier.stop();
                break;
        }
    }

    /**
     * The binding may already be gone when the call ends after the view was destroyed.
     */
    private void updateButtonsForEndedCall() {
        if (binding == null) {
            return;
        }

        makeButtonUnclickableAndImplode(binding.btnDoorStationAcceptCall);
        makeButtonUnclickableAndImplode(binding.btnDoorStationUnlockDoor);
        makeButtonUnclickableAndImplode(binding.btnDoorStationDismissCall);
        makeButtonUnclickableAndImplode(binding.btnDoorStationShowActionButtons);
        makeButtonUnclickableAndImplode(actionButtons);
    }

    /**
     * Every button loses clickability, but only visible ones are animated; a null view is skipped.
     */
    private void makeButtonUnclickableAndImplode(View button) {
        if (button == null) {
            return;
        }
        button.setClickable(false);
        if (button.getVisibility() == View.VISIBLE) {
            CallAnimationFactory.getImplodeAnimator(button).start();
        }
    }

    /**
     * The accept button shrinks away, then the unlock button (or the show-actions toggle when
     * action buttons exist) grows in. Clicks are disabled during both animations and enabled again
     * only when the second one ends.
     */
    private void updateButtonsForOngoingCall() {
        final View acceptCallButton = binding.btnDoorStationAcceptCall;
        AnimatorListenerAdapter acceptCallButtonAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                acceptCallButton.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view can be destroyed while the first animation runs.
                if (binding == null) {
                    return;
                }
                final View unlockDoorOrShowActionButton =
                        actionButtons != null ? binding.btnDoorStationShowActionButtons :
                        binding.btnDoorStationUnlockDoor;
                acceptCallButton.setVisibility(View.GONE);
                unlockDoorOrShowActionButton.setVisibility(View.VISIBLE);
                AnimatorListenerAdapter unlockDoorButtonAdapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        unlockDoorOrShowActionButton.setClickable(true);
                    }
                };
                CallAnimationFactory.getExplodeAnimator(unlockDoorOrShowActionButton, unlockDoorButtonAdapter).start();
            }
        };
        CallAnimationFactory.getImplodeAnimator(acceptCallButton, acceptCallButtonAdapter).start();
    }

    /**
     * Showing sets the view visible before it grows, so the growth can be seen; hiding sets it
     * GONE only after the shrink ends. It relies on actionButtons being non-null.
     */
    private void showActionButtons(boolean show) {
        ViewPropertyAnimator animator;
        if (show) {
            actionButtons.setVisibility(View.VISIBLE);
            animator = CallAnimationFactory.getExplodeAnimator(actionButtons, null);
        } else {
            animator = CallAnimationFactory.getImplodeAnimator(
                    actionButtons,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            actionButtons.setVisibility(View.GONE);
                        }
                    });
        }
        animator.start();
    }

    /**
     * Failure goes through the call manager singleton, not through the call object held here.
     */
    private void failCall(String errorMessage) {
        DoorStationCallManager.getInstance().failCall(errorMessage);
    }

    private void addActionButtons() {
        actionButtons = doorStationResource.getActionButtons(getActivity());
        if (actionButtons != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The container starts at scale 0 and GONE, so the first show grows it from nothing.
            actionButtons.setScaleX(0);
            actionButtons.setScaleY(0);
            actionButtons.setVisibility(View.GONE);
            binding.doorStationActionButtonsContainer.setVisibility(View.VISIBLE);
            binding.doorStationActionButtonsContainer.addView(actionButtons, params);
        }
    }

    private StreamViewColors getStreamViewColors() {
        return new StreamViewColors(Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT, 0.5F);
    }

    /**
     * SCO is started only if it is not already on, the speaker is turned off, and the analytics
     * record a connected headset.
     */
    private void connectBluetooth() {
        hasBluetoothDeviceConnected = true;
        if (!audioManager.isBluetoothScoOn()) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }

        call.getAnalyticsCallInfo().setBluetoothInfo(AnalyticsBluetoothInfo.Connected.INSTANCE);
        audioManager.setSpeakerphoneOn(false);

        if (call.getState() == DoorStationCall.CallState.ONGOING) {
            // Reset the audio mode once the Bluetooth device is connected during an ongoing call
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Mirrors connectBluetooth: SCO is stopped only if it is on, and audio always falls back to
     * the speakerphone.
     */
    private void disconnectBluetooth() {
        hasBluetoothDeviceConnected = false;
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        audioManager.setSpeakerphoneOn(true);
    }

    /*
        actionLockscreenCallback - Runs when the user has successfully authenticated with biometrics
        actionPinCodeCallback - Reacts to the result of a keyguard dismiss request
        Returns true when no authentication dialog is needed.
    */

    private boolean skipAuthenticationDialog(BiometricsAuthenticator.BiometricProtectedAction actionLockscreenCallback, KeyguardManager.KeyguardDismissCallback actionPinCodeCallback) {
        boolean biometricAuthPossible;
        boolean doAuthDialog;
        boolean locked;

        // Without a context the method returns true, so the caller carries out the action with no
        // prompt.
        Context context = getContext();
        if (context == null) {
            AxisLog.e("getContext returned null");
            return true;
        }
        biometricAuthPossible = BiometricsAuthenticator.isBiometricAuthPossible(context);
        // A biometric prompt needs API 30 (R) or later and an attached activity.
        doAuthDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getActivity() != null;

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean keyguardAvailable = keyguardManager != null;
        locked = keyguardAvailable && keyguardManager.isKeyguardLocked();

        AxisLog.d("Unlock door pre conditions: Biometric auth available: " + biometricAuthPossible
                + "; keyguard available: " + keyguardAvailable
                + "; isLocked: " + locked
        );

        // The preconditions are logged even when an earlier success skips every prompt.
        if (hasUserAuthenticatedSuccessfully) {
            return true;
        }
        // Prompt priority: the door station PIN, then keyguard dismissal if the screen is locked,
        // then biometrics. Each prompt returns false and runs the action from its own callback;
        // with no prompt available the method returns true.
        if (doorStationResource.getDoorUnlockAuthenticationInfo() != null) {
            // The PIN path reuses the biometric action, so a correct PIN runs the same execute() a
            // biometric success would.
            pendingPinCodeAction = actionLockscreenCallback;
            promptDoorStationPinCodeInput(false, doorStationResource.getDoorUnlockAuthenticationInfo());
        } else if (locked) {
            AxisLog.d("Keyguard locked while unlocking door, request dismiss keyguard");
            keyguardManager.requestDismissKeyguard(requireActivity(), actionPinCodeCallback);
        } else if (doAuthDialog && biometricAuthPossible) {
            AxisLog.d("Request to authenticate with biometrics");
            BiometricsAuthenticator.showBiometricAuthenticationDialog(getString(R.string.door_station_authenticate), actionLockscreenCallback, getActivity());
        } else {
            if (!biometricAuthPossible) {
                AxisLog.w("Biometric auth not possible");
            }
            return true;
        }
        return false;
    }

    /*
        Launches a dialog with an input where the user is asked to enter the pin code.
        Fails the call when the user has run out of attempts.
        Unlocks the door when the user gets it right.
     */

    private void promptDoorStationPinCodeInput(Boolean isRetry, final DoorUnlockAuthenticationInfo pin) {
        // The plain request is shown only on a first prompt while the counter is still at the
        // maximum. With a maximum of 3, the first prompt shows the plain text; after one wrong PIN
        // the counter is 2 and the retry shows the wrong-PIN text with 2 remaining.
        String message = isRetry || unlockAuthenticationAttempts != pin.getMaxAllowedAttempts() ?
                determineWrongPinCodeMessage(pin.getMaxAllowedAttempts()) :
                getString(R.string.door_station_authenticate_pin_code);
        TwoButtonsDialogWithInputFieldSupportFragment.Companion.showDialog(
                getString(R.string.door_station_authenticate),
                message,
                getString(R.string.door_station_ok),
                getString(R.string.door_station_cancel),
                FRAGMENT_PIN_CODE_TAG,
                getParentFragmentManager(),
                false,
                true,
                enteredPinCode -> {
                    // A correct PIN carries out the action that asked for it and refills the
                    // counter.
                    if (enteredPinCode.equals(pin.getPinCode())) {
                        hasUserAuthenticatedSuccessfully = true;
                        pendingPinCodeAction.execute();
                        unlockAuthenticationAttempts = pin.getMaxAllowedAttempts();
                    } else {
                        // With a maximum of -1 the counter goes -1, -2, -3 and never reaches 0, so
                        // there is no limit on attempts.
                        unlockAuthenticationAttempts--;
                        if (unlockAuthenticationAttempts != 0) {
                            promptDoorStationPinCodeInput(true, pin);
                        } else {
                            failCall("Unlock authentication failed");
                        }
                    }
                    // Keeps the toggle on when the action buttons asked for the PIN.
                    if (pendingPinCodeAction == actionButtonBiometricAction) {
                        doorStationCallViewModel.setActionButtonIsVisible(true);
                    }
                    return null;
                },
                (dialog, i) -> doorStationCallViewModel.setActionButtonIsVisible(false),
                null,
                null,
                null
        );
    }

    /**
     * For a limited count, the attempts phrase holding the remaining number is put into the
     * invalid-PIN text; for the sentinel an empty string is put in, so no count is shown.
     */
    private String determineWrongPinCodeMessage(int maxAllowedAttempts) {
        return (maxAllowedAttempts != INDETERMINATE_NBR_OF_RETRIES) ?
            String.format(
                getString(R.string.door_station_authenticate_pin_code_invalid),
                String.format(
                    getString(R.string.door_station_authenticate_pin_code_attempt),
                    unlockAuthenticationAttempts))
            :
            String.format(
                getString(R.string.door_station_authenticate_pin_code_invalid),
                "");
    }

    /**
     * Unlocks at once when the gate needs no prompt; otherwise the prompt's success callback
     * unlocks later.
     */
    void unlockDoor() {
        if (skipAuthenticationDialog(unlockDoorBiometricAction, keyguardUnlockDoorDismissCallback)) {
            doorStationCallViewModel.unlockDoor();
        }
    }
}
