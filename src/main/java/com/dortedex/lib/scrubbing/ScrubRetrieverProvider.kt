/*
 * Opens a MetadataRetriever on a scrubbing source and hands it to a ScrubRetriever, which then
 * owns it.
 */
package com.dortedex.lib.scrubbing

import java.io.File
import java.io.FileNotFoundException
import java.net.URL

class ScrubRetrieverProvider {

    @Throws(ScrubbingSourceException::class)
    fun getRetriever(source: ScrubbingSource): ScrubRetriever {
        val sourceObject = source.source
        val retriever = MetadataRetriever()
        try {
            if (sourceObject is URL) {
                retriever.setDataSource(sourceObject.toString(), source.headers)
            } else {
                // Non-URL sources are treated as file paths and must exist; the headers are still
                // passed.
                if (File(sourceObject.toString()).exists()) {
                    retriever.setDataSource(sourceObject.toString(), source.headers)
                } else {
                    throw FileNotFoundException("No file found at $sourceObject")
                }
            }
            return ScrubRetriever(retriever)
        } catch (t: Throwable) {
            retriever.close()
            throw ScrubbingSourceException(throwable = t)
        }
    }
}
