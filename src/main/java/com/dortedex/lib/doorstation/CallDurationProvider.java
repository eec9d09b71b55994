package com.dortedex.lib.doorstation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * Counts the seconds a call has been ONGOING and notifies callDuration once a second while it is.
 * The count starts when the call is seen to connect (or at construction if it already has) and
 * stops when it leaves ONGOING.
 */
class CallDurationProvider extends BaseObservable implements DoorStationCall.DoorStationCallStateListener {

    private static final long TICK_MILLIS = 1000;

    private final DoorStationCall call;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long connectedAtMillis = -1;
    private long callDurationSeconds = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            callDurationSeconds = (SystemClock.elapsedRealtime() - connectedAtMillis) / 1000;
            notifyPropertyChanged(BR.callDuration);
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    CallDurationProvider(final DoorStationCall call) {
        this.call = call;
        call.addListener(this);
        onDoorStationCallStateChanged(call.getState());
    }

    @Bindable
    public long getCallDuration() {
        return callDurationSeconds;
    }

    @Override
    public void onDoorStationCallStateChanged(final DoorStationCall.CallState state) {
        if (state == DoorStationCall.CallState.ONGOING) {
            if (connectedAtMillis == -1) {
                connectedAtMillis = SystemClock.elapsedRealtime();
                handler.post(tick);
            }
        } else {
            handler.removeCallbacks(tick);
        }
    }

    void cleanup() {
        handler.removeCallbacks(tick);
        call.removeListener(this);
    }
}
