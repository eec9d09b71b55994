// Stand-in for AudioParameters of the native RTSP (ffmpeg) client library (com.dortedex.mobileapps.rtspclient.lib),
// which can't be had here: the audio stream parameters its native layer reports.
package com.dortedex.mobileapps.rtspclient.lib;

/**
 * Audio stream parameters, built from the array {sampleRate, bitRate, channels, codecId}.
 */
public class AudioParameters {

    public final int sampleRate;
    public final int bitRate;
    public final int channels;
    public final int codecId;

    public AudioParameters(final int[] parameters) {
        sampleRate = parameters[0];
        bitRate = parameters[1];
        channels = parameters[2];
        codecId = parameters[3];
    }
}
