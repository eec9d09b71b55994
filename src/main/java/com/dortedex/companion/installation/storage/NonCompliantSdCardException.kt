package com.dortedex.companion.installation.storage

/**
 * Carries no message or cause, so callers can tell this condition apart only by its type.
 */
class NonCompliantSdCardException : Exception()
