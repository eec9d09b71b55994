package com.dortedex.lib.vapix3.export

import java.io.File
import java.io.InputStream

/**
 * Writes a downloaded stream to a file, replacing what was there.
 */
class FileSaver {
    /**
     * Returns the path written to.
     */
    fun saveToFile(inputStream: InputStream, path: String): String {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { inputStream.copyTo(it) }
        return path
    }
}
