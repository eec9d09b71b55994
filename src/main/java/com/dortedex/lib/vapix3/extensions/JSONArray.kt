/*
 * Copies a JSONArray into a mutable list, casting each element to T without checking.
 */
package com.dortedex.lib.vapix3.extensions

import org.json.JSONArray

fun <T> JSONArray.toList(): MutableList<T> = MutableList(length()) { get(it) as T }
