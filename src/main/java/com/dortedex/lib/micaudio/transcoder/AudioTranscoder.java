package com.dortedex.lib.micaudio.transcoder;

import com.dortedex.lib.micaudio.ArrayData;

/**
 * Turns audio from one encoding into another.
 */
public interface AudioTranscoder {
    AudioEncoding getPreEncoding();

    AudioEncoding getPostEncoding();

    ArrayData transcode(ArrayData arrayData);
}
