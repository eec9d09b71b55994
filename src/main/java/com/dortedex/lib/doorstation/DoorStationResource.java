/*
 * Declares what a door station offers the call code: identity, stream and connection info, an
 * optional audio sink, call warnings, door unlocking with its authentication info, an observable
 * resource state and its action buttons.
 */
package com.dortedex.lib.doorstation;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.dortedex.lib.doorstation.security.DoorUnlockAuthenticationInfo;
import com.dortedex.lib.micaudio.sink.AudioSink;
import com.dortedex.lib.multiview.stream.ConnectionInfo;
import com.dortedex.lib.multiview.stream.StreamViewResource;

public interface DoorStationResource {

    String getId();

    void startLoadingResource();

    StreamViewResource getStreamViewResource();

    ConnectionInfo getConnectionInfo();

    /**
     * May be null, so callers must check before routing audio.
     */
    @Nullable
    AudioSink getAudioSink();

    /**
     * Null when no warning is set.
     */
    @Nullable
    DoorStationCallWarning getWarning();

    void clearWarnings();

    void onCallEnded();

    void setWarning(DoorStationCallWarning warning);

    DoorUnlockAuthenticationInfo getDoorUnlockAuthenticationInfo();

    void unlockDoor(UnlockDoorResource unlockDoorResource);

    LiveData<DoorStationResourceState> getResourceState();

    /**
     * @return The action buttons of the door station
     */
    ViewGroup getActionButtons(FragmentActivity fragmentManager);
}
