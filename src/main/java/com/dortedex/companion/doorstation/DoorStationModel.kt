package com.dortedex.companion.doorstation

/**
 * Sixty seconds, expressed in milliseconds.
 */
private const val DEFAULT_CALL_DURATION_MS = 60_000L
