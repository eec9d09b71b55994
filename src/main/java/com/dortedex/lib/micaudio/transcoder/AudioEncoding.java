/*
 * AudioPipedOutputStream resamples PCM input as 16-bit shorts and any other encoding as bytes.
 */
package com.dortedex.lib.micaudio.transcoder;

public enum AudioEncoding {
    PCM,
    MU_LAW
}
