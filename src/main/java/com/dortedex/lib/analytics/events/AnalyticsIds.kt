package com.dortedex.lib.analytics.events

import java.util.Locale

/**
 * Analytics names are lower case, start with a letter, hold only letters, digits and underscores,
 * and are at most 40 characters long.
 */
internal const val MAX_ID_LENGTH = 40
private val VALID_ID = Regex("[a-z][a-z0-9_]*")

internal fun validId(name: String): String {
    val id = name.lowercase(Locale.US)
    require(id.length <= MAX_ID_LENGTH) { "Analytics id '$id' is longer than $MAX_ID_LENGTH characters" }
    require(VALID_ID.matches(id)) { "Analytics id '$id' holds characters that are not allowed" }
    return id
}

/**
 * The id of an enum constant is its name in lower case: SIGN_IN gives "sign_in".
 */
fun Enum<*>.validCategoryId(category: Enum<*> = this): String = validId(category.name)

fun Enum<*>.validEventId(event: Enum<*> = this): String = validId(event.name)

fun Enum<*>.validParamId(param: Enum<*> = this): String = validId(param.name)

fun Enum<*>.validParamValueId(paramValue: Enum<*> = this): String = validId(paramValue.name)
