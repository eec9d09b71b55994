/*
 * Stores analytics values in a Bundle keyed by a Param's analyticsId instead of a raw string. A
 * ParamValue is stored as its own analyticsId string.
 */
package com.dortedex.lib.analytics.events

import android.os.Bundle

fun Bundle.putString(param: Param, value: String?) = putString(param.analyticsId, value)

fun Bundle.putString(param: Param, value: ParamValue) = putString(param.analyticsId, value.analyticsId)

fun Bundle.putInt(param: Param, value: Int) = putInt(param.analyticsId, value)

fun Bundle.putLong(param: Param, value: Long) = putLong(param.analyticsId, value)

fun Bundle.putBoolean(param: Param, value: Boolean) = putBoolean(param.analyticsId, value)

/**
 * From Java, an extension is a static method that takes the Bundle first, which is the same
 * signature as this function. That is why each plain version needs its own JvmName.
 */
@JvmName("putStringToBundle")
fun putString(bundle: Bundle, param: Param, value: String?) = bundle.putString(param, value)

@JvmName("putStringToBundleValue")
fun putString(bundle: Bundle, param: Param, value: ParamValue) = bundle.putString(param, value)

@JvmName("putIntToBundle")
fun putInt(bundle: Bundle, param: Param, value: Int) = bundle.putInt(param, value)

@JvmName("putLongToBundle")
fun putLong(bundle: Bundle, param: Param, value: Long) = bundle.putLong(param, value)

@JvmName("putBooleanToBundle")
fun putBoolean(bundle: Bundle, param: Param, value: Boolean) = bundle.putBoolean(param, value)
