package com.dortedex.lib.micaudio;

import com.dortedex.lib.micaudio.transcoder.AudioEncoding;
import com.dortedex.lib.micaudio.transcoder.AudioTranscoder;

import java.io.IOException;
import java.io.PipedOutputStream;

/**
 * The pipe from an audio source to a sink: PCM written by the source is resampled to the sink's
 * rate and transcoded to the sink's encoding before it reaches the sink's input stream.
 */
class AudioPipedOutputStream extends PipedOutputStream {
    private final AudioEncoding sourceEncoding;
    private final int sourceSampleRate;
    private final int sinkSampleRate;
    private final AudioTranscoder transcoder;

    AudioPipedOutputStream(AudioEncoding sourceEncoding, int sourceSampleRate, int sinkSampleRate,
                           AudioTranscoder transcoder) {
        this.sourceEncoding = sourceEncoding;
        this.sourceSampleRate = sourceSampleRate;
        this.sinkSampleRate = sinkSampleRate;
        this.transcoder = transcoder;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        byte[] block = new byte[len];
        System.arraycopy(b, off, block, 0, len);
        ArrayData data;
        if (sourceEncoding == AudioEncoding.PCM) {
            short[] samples = new ArrayData(block).getShorts();
            data = new ArrayData(AudioResampler.resample(samples, samples.length, sourceSampleRate, sinkSampleRate));
        } else {
            data = new ArrayData(AudioResampler.resample(block, block.length, sourceSampleRate, sinkSampleRate));
        }
        if (transcoder != null) {
            data = transcoder.transcode(data);
        }
        byte[] out = data.getBytes();
        super.write(out, 0, out.length);
    }
}
