/*
 * Assigns each new string the next sequential Long id, starting at 0, and keeps a reverse map for
 * lookups.
 */
package com.dortedex.companion.utilities

class StringToIdMapping {
    private val stringToIdMapping = HashMap<String, Long>()
    private val idToStringMapping = HashMap<Long, String>()

    private var idGenerator: Long = 0

    fun getIdForString(input: String): Long {
        return stringToIdMapping[input] ?: idGenerator.apply {
            stringToIdMapping[input] = this
            idToStringMapping[this] = input
            idGenerator++
        }
    }

    /**
     * Returns null for ids never handed out.
     */
    fun getStringForId(id: Long) = idToStringMapping[id]
}
