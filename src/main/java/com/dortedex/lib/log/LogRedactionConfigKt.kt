/*
 * Masks one capture group in every regex match of a message. For example, group 1 turns
 * "Authorization: Bearer abc" into "Authorization: Bearer <redacted>".
 */
@file:JvmName("LogRedactionConfigKt")

package com.dortedex.lib.log

import android.util.Log

internal fun RedactionRule.Regex.redact(
  message: String,
  replacement: String
): String =
  try {
    regex.findAll(message)
      .mapNotNull {
        if (it.groups[group] != null) {
          Pair(it.value, it.value.replace(it.groups[group]!!.value, replacement))
        } else null
      }
      .fold(message) { acc, (old, updated) ->
        acc.replaceFirst(old, updated)
      }
  } catch (e: IndexOutOfBoundsException) {
    // A group index beyond the pattern's groups ends up here, and the whole message is replaced.
    Log.e("LogRedactor", "Failed to redact message", e)
    "=== Redaction failed ==="
  }
