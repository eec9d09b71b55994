/*
 * Redaction rules are either a string transform or a regex with the capture group to mask.
 */
package com.dortedex.lib.log

sealed interface RedactionRule {
  data class Custom(val rule: ((String) -> String)) : RedactionRule

  data class Regex(
    val regex: kotlin.text.Regex,
    val group: Int = 0,
  ) : RedactionRule
}
