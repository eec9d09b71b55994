/*
 * Lets Unit events be fired without passing a value, through setValue.
 */
package com.dortedex.companion.utilities

@Deprecated(message = "Use shared flow instead.")
fun SingleLiveEvent<Unit>.call() {
    setValue(Unit)
}
