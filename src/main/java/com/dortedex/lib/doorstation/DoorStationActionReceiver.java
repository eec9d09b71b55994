/*
 * Receives the broadcast from the ringing notification's ignore action and declines the current
 * call through DoorStationCallManager; broadcasts carrying any other action are ignored.
 */
package com.dortedex.lib.doorstation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortedex.lib.log.AxisLog;

/**
 * Takes the ringing notification's "ignore" action: the user declines the call.
 */
public class DoorStationActionReceiver extends BroadcastReceiver {

    static final String ACTION_CANCEL_DOOR_STATION_NOTIFICATION = "com.dortedex.lib.doorstation.action.CANCEL_DOOR_STATION_NOTIFICATION";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Comparing from the constant's side keeps a null action from throwing.
        if (ACTION_CANCEL_DOOR_STATION_NOTIFICATION.equals(intent.getAction())) {
            AxisLog.d("Door station call ignored from the notification");
            DoorStationCallManager.getInstance().declineCall();
        }
    }
}
