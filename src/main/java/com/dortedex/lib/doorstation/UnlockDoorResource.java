package com.dortedex.lib.doorstation;

import androidx.databinding.ObservableBoolean;

/**
 * Handed to DoorStationResource.unlockDoor. The resource calls setEnabled as the door's lock state
 * changes: unlocking is possible (enabled) while the door is locked, so this sets the call screen's
 * isDoorLocked.
 */
public class UnlockDoorResource {

    private final ObservableBoolean isDoorLocked;

    public UnlockDoorResource(final ObservableBoolean isDoorLocked) {
        this.isDoorLocked = isDoorLocked;
    }

    public void setEnabled(final boolean enabled) {
        isDoorLocked.set(enabled);
    }
}
