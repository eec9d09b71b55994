/*
 * Produces a random version 4 UUID as its standard hyphenated string.
 */
package com.dortedex.companion.utilities

import java.util.UUID

class UUIDGenerator {
    fun generate() = UUID.randomUUID().toString()
}
