/*
 * Holds an x and y pair, either of which may be absent.
 */
package com.dortedex.lib.vapix3.lensparams

data class CoordinateData(val x: Double?, val y: Double?)
