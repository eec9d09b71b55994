package com.dortedex.lib.doorstation;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dortedex.lib.log.AxisLog;

/**
 * The call screen: shows the current door station call in a DoorStationCallFragment, over the lock
 * screen, and closes shortly after the call has ended or failed so its last status can be read.
 * Opened from the ringing notification, whose "go to app" action also asks to dismiss the keyguard.
 */
public class DoorStationCallActivity extends AppCompatActivity implements DoorStationCallFragment.CallProvider,
    DoorStationCall.DoorStationCallStateListener {

    private static final String EXTRA_GO_TO_APP = "go_to_app";
    private static final long FINISH_DELAY_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DoorStationCall call;

    public static PendingIntent getNotificationIntent(final Context context, final int requestCode, final boolean goToApp) {
        final Intent intent = new Intent(context, DoorStationCallActivity.class);
        intent.putExtra(EXTRA_GO_TO_APP, goToApp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Read before super.onCreate, which may recreate the fragment that asks for the call.
        call = DoorStationCallManager.getInstance().getCurrentCall();
        if (call == null) {
            super.onCreate(null);
            AxisLog.d("No door station call to show, closing call screen");
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (getIntent().getBooleanExtra(EXTRA_GO_TO_APP, false)) {
            ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).requestDismissKeyguard(this, null);
        }

        setContentView(R.layout.activity_setup_base_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new DoorStationCallFragment(), DoorStationCallFragment.FRAGMENT_TAG)
                .commit();
        }
        call.addListener(this);
        onDoorStationCallStateChanged(call.getState());
    }

    @Override
    public DoorStationCall getCall() {
        return call;
    }

    /**
     * May be called from the ringing timer's thread, so the finish is posted to the main thread.
     */
    @Override
    public void onDoorStationCallStateChanged(final DoorStationCall.CallState state) {
        if (state == DoorStationCall.CallState.ENDED || state == DoorStationCall.CallState.FAILED) {
            handler.postDelayed(this::finish, FINISH_DELAY_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (call != null) {
            call.removeListener(this);
        }
        super.onDestroy();
    }
}
