package com.dortedex.lib.multiview.stream;

/**
 * The debug overlay shows name() as status text, so renaming a constant changes what it displays.
 * The overlay also treats PLAYING as the only streaming state.
 */
public enum StreamViewState {
    PENDING, // not visible, streaming not set up
    STARTING, // visible, streaming set up and starting playback
    PLAYING, // visible, streaming set up and running
    PAUSED, // visible, streaming set up and paused
    DISCONNECTED, // visible, streaming set up and disconnected
    DISABLED, // not visible, streaming removed but camera is still available
    UNAUTHORIZED, // not visible, streaming not set up, user is not authorized to view the camera
    RETRYING, // used for retrying modes
    SNAPSHOT_PLACEHOLDER, // This is an intermediate state, the snapshot will be fetched and the state will change to SNAPSHOT or ERROR.
    SNAPSHOT_IMAGE, // show an image on the video view
    UNSUPPORTED_MEDIA, // not visible, streaming not set up, camera does not support used media
    NO_RECORDING, // not visible, streaming not set up, no recording found
    PREPARING,
    SWITCHING, // visible, streaming ready to start, just a phase between states
    SCRUBBING_PLACEHOLDER, // visible placeholder for scrubbed preview thumbnails
    ERROR, // visible, states for specific errors, eg camera that cannot play video any more
    NO_ACCESS, // visible, displaying information about not having permission to see the video
}
