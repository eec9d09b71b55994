/*
 * Tries each listed sample rate in turn, keeps the first AudioRecord that initializes and reads
 * mono 16-bit samples from it. init must run before start, read, stop or either getter, because
 * they all use the stored record, rate and buffer size. stop also releases the record, so init is
 * needed again before the next start.
 */
package com.dortedex.lib.micaudio.source;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dortedex.lib.micaudio.exception.AudioException;
import com.dortedex.lib.micaudio.exception.AudioSourceException;

/**
 * Reads 16-bit mono PCM from the phone microphone at the first sample rate the device supports.
 */
class MicReader {
    /**
     * Tried in this order and the first one that works is kept, so 16000 is used whenever the
     * device accepts it.
     */
    private static final int[] SAMPLE_RATES = {16000, 8000, 32000, 44100, 48000};
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;
    private int sampleRate;
    private int bufferSizeInBytes;

    @SuppressLint("MissingPermission")
    void init() throws AudioException {
        for (int rate : SAMPLE_RATES) {
            int size = AudioRecord.getMinBufferSize(rate, CHANNEL, ENCODING);
            // getMinBufferSize returns an error code of zero or below when the device rejects the
            // rate and format, so that rate is skipped.
            if (size <= 0) {
                continue;
            }
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, CHANNEL, ENCODING, size);
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord = record;
                sampleRate = rate;
                bufferSizeInBytes = size;
                return;
            }
            // Frees a record that failed to initialize before the next rate is tried.
            record.release();
        }
        // Reached only when every listed rate was rejected.
        throw new AudioSourceException("No supported microphone sample rate");
    }

    void start() throws AudioException {
        audioRecord.startRecording();
        // startRecording can return without recording, so the state is checked to turn that into
        // an exception.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            throw new AudioSourceException("Failed to start recording from the mic");
        }
    }

    /**
     * The number of samples read, or -1 when the mic could not be read.
     */
    int read(short[] buffer, int offset, int length) {
        int count = audioRecord.read(buffer, offset, length);
        // All of AudioRecord's negative error codes become -1.
        return count < 0 ? -1 : count;
    }

    void stop() {
        // stop is skipped when recording never started; release runs either way.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
        audioRecord.release();
    }

    int getReadSampleRate() {
        return sampleRate;
    }

    int getRecordingBufferSizeInShorts() {
        // Two bytes per 16-bit sample, e.g. a 1280-byte minimum buffer gives 640 shorts.
        return bufferSizeInBytes / 2;
    }
}
