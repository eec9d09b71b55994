/*
 * Checks Remuxer.remux in a temp directory: an .mkv path gives back the path of a new .mp4 beside
 * it, the .mkv is deleted and an existing .mp4 of the same name is left alone. A path that is not
 * an .mkv is refused with IllegalArgumentException.
 */
package com.dortedex.companion.video

import com.dortedex.companion.video.export.Remuxer
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Export: the exported clip's remux rules (an .mkv in, a fresh .mp4 beside it, the .mkv removed).
@RunWith(RobolectricTestRunner::class)
class ExportRemuxTest {

    @Test
    fun remuxWritesAFreshMp4AndRemovesTheMkv() {
        val dir = Files.createTempDirectory("export").toFile()
        // This makes clip.mp4 already exist, so remux has to choose the next free name,
        // clip_1.mp4, and must not overwrite this file.
        File(dir, "clip.mp4").writeText("earlier export")
        val mkv = File(dir, "clip.mkv").apply { writeText("clip") }

        val mp4 = Remuxer().remux(mkv.path)

        assertEquals(File(dir, "clip_1.mp4").path, mp4)
        assertFalse(mkv.exists())
        assertEquals("earlier export", File(dir, "clip.mp4").readText())
    }

    @Test(expected = IllegalArgumentException::class)
    fun onlyMkvClipsAreRemuxed() {
        Remuxer().remux("/tmp/clip.mp4")
    }
}
