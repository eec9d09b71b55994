/*
 * Converts milliseconds to whole seconds, truncating, so 1999 becomes 1.
 */
package com.dortedex.lib.scrubbing.extensions

import java.util.concurrent.TimeUnit

internal fun Long.toSecs() = TimeUnit.MILLISECONDS.toSeconds(this)
