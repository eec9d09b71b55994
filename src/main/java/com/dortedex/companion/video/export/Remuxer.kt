/*
 * Converts an .mkv recording into an .mp4 file beside it through Remuxing.remux and returns the
 * new path. The source .mkv is deleted whether or not the remux succeeds.
 */
package com.dortedex.companion.video.export

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.MediaHelper
import com.dortedex.lib.streaming.Remuxing

class Remuxer {

    fun remux(mkvFilePath: String?): String {
        // A null path or any name not ending in ".mkv" is rejected before anything touches the
        // disk.
        if (mkvFilePath == null || !mkvFilePath.endsWith(".mkv")) {
            throw IllegalArgumentException("Could not remux file, it is not an .mkv file")
        }

        val mp4Filename = createRemuxFilename(mkvFilePath)
        val result = Remuxing.remux(mkvFilePath, mp4Filename)

        // The mkv file isn't used anymore and should be deleted.
        MediaHelper.deleteIfExists(mkvFilePath)

        // A non-zero native result means failure; by this point the source has already been
        // deleted.
        if (result != 0) {
            throw IllegalStateException("Could not remux file, result: $result")
        }

        AxisLog.d("Remux complete, file saved to: $mp4Filename")
        return mp4Filename
    }

    private fun createRemuxFilename(mkvFilename: String): String {
        // Strips only the last extension, so "/v/clip.a.mkv" gives "/v/clip.a".
        val filename =
                if (mkvFilename.contains("."))
                    mkvFilename.substring(0, mkvFilename.lastIndexOf("."))
                else
                    mkvFilename
        // The result of checkIfUniqueFilename with the ".mp4" suffix becomes the output path.
        return MediaHelper.checkIfUniqueFilename(filename, ".mp4")
    }

}
