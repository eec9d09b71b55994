/*
 * A plain Exception subclass whose only data is its constructor message.
 */
package com.dortedex.companion.extensions

class EventFormatException(message: String): Exception(message)
