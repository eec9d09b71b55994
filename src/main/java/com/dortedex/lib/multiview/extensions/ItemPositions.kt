/*
 * Holds the first and last visible adapter positions of a list.
 */
package com.dortedex.lib.multiview.extensions

internal data class ItemPositions(val firstVisible: Int, val lastVisible: Int)
