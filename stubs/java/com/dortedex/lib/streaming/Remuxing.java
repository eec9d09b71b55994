/*
 * Stands in for the native (ffmpeg) remuxer of the RTSP client library, which rewrites an exported
 * Matroska clip into an MP4 container. The native code can't be had here: this stand-in copies the
 * input file to the output path unchanged (the container stays Matroska) and answers 0, or a
 * negative code when the copy fails.
 */
package com.dortedex.lib.streaming;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class Remuxing {

    private Remuxing() {
    }

    /**
     * Writes {@code inputPath}'s media to {@code outputPath}; 0 on success, negative on failure.
     */
    public static int remux(String inputPath, String outputPath) {
        try {
            Files.copy(new File(inputPath).toPath(), new File(outputPath).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
