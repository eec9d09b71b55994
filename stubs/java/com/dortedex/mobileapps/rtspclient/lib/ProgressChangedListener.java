// Stand-in for ProgressChangedListener of the native RTSP (ffmpeg) client library
// (com.dortedex.mobileapps.rtspclient.lib), which can't be had here.
package com.dortedex.mobileapps.rtspclient.lib;

/**
 * Told the progress (0.0 to 1.0) of a clip export.
 */
public interface ProgressChangedListener {
    void onProgressChanged(double progress);
}
