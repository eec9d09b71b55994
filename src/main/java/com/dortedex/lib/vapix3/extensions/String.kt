/*
 * Turns a null string into the empty string and returns a non-null string unchanged.
 */
package com.dortedex.lib.vapix3.extensions

fun String?.emptyIfNull(): String = this ?: ""
