/*
 * Picks the redaction rules for log text: custom rules plus, by default, a base set that masks
 * bearer tokens and IPv4 addresses.
 */
package com.dortedex.lib.log

interface LogRedactionConfig {
  val redactionRules: Set<RedactionRule> get() = emptySet()
  val useBaseSet: Boolean get() = true
  val redactToConsole: Boolean get() = false

  companion object {
    val RULE_BASE_SET = setOf(
      RedactionRule.Regex(
        Regex("Authorization: Bearer ([a-zA-Z0-9._~+/=-]+)"),
        1
      ), // Authorization headers
      RedactionRule.Regex(
        Regex("(?:https?://)?((?:[0-9]{1,3}\\.){3}[0-9]{1,3})"),
        1
      ), // IPv4 addresses
    )

    /**
     * With no rules and the base set off, LogRedactor.redact returns messages unchanged.
     */
    internal val emptyRedactor = object : LogRedactionConfig {
      override val useBaseSet = false
    }
  }
}
