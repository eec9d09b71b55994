package com.dortedex.lib.micaudio;

/**
 * Basic resampling of PCM audio.
 *
 * No interpolation, low and high frequency filtering or similar affecting quality.
 * The higher the quota between the sample rates the lower the quality.
 */
public class AudioResampler {

    /**
     * One whole output sample. Each time the accumulated position reaches this, one sample is
     * emitted.
     */
    private static final int SAMPLE_RATE_RATIO_MATCH = 1;

    /**
     * Each output sample repeats the current input sample. For example, 8000 to 16000 Hz writes
     * every input twice, while 16000 to 8000 Hz keeps every second input, so 8 inputs give 4
     * outputs.
     */
    public static short[] resample(
            short[] input,
            int inputLength,
            double inputSampleRate,
            double targetSampleRate ) {
        // Return identical data if same sample rate. No need to copy.
        if ( targetSampleRate == inputSampleRate ) {
            // The same array is returned, so its length may exceed inputLength.
            return input;
        }

        double sampleRateRatio = targetSampleRate / inputSampleRate;

        // Truncated. For example, 5 inputs at ratio 0.5 give 2 outputs.
        short[] output = new short[(int)( inputLength * sampleRateRatio )];

        float position = 0.0f;
        int oI = 0;
        for ( int iI = 0; iI < inputLength; iI++ ) {
            position += sampleRateRatio;
            // Insert sample once per whole step of accumulated position; samples are skipped when downsampling.
            while ( position >= SAMPLE_RATE_RATIO_MATCH ) {
                output[oI] = input[iI];
                oI++;
                position -= SAMPLE_RATE_RATIO_MATCH;
            }
        }

        return output;
    }

    /**
     * Each byte is treated as one sample, using the same stepping as the short version.
     */
    public static byte[] resample(
            byte[] input,
            int inputLength,
            double inputSampleRate,
            double targetSampleRate ) {
        // Return identical data if same sample rate. No need to copy.
        if ( targetSampleRate == inputSampleRate ) {
            return input;
        }

        double sampleRateRatio = targetSampleRate / inputSampleRate;

        byte[] output = new byte[(int) (inputLength * sampleRateRatio)];

        float position = 0.0f;
        int oI = 0;
        for ( int iI = 0; iI < inputLength; iI++ ) {
            position += sampleRateRatio;
            // Insert sample once per whole step of accumulated position; samples are skipped when downsampling.
            while ( position >= SAMPLE_RATE_RATIO_MATCH ) {
                output[oI] = input[iI];
                oI++;
                position -= SAMPLE_RATE_RATIO_MATCH;
            }
        }

        return output;
    }

}
