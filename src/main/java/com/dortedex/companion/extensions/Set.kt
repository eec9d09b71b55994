/*
 * Prefixes every string with "KNOWN:" and returns a new HashSet.
 */
package com.dortedex.companion.extensions

fun Set<String>.asKnown(): Set<String> =
    HashSet(map { "KNOWN:$it" })
