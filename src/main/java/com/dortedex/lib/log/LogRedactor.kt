/*
 * Passes a message through the config's custom rules, then the base set when it is enabled, with
 * each rule taking the previous rule's output; regex rules substitute <redacted>.
 */
package com.dortedex.lib.log

object LogRedactor {
  const val REDACTED = "<redacted>"

  fun redact(
    message: String,
    config: LogRedactionConfig
  ): String =
    (config.redactionRules +
      if (config.useBaseSet) LogRedactionConfig.RULE_BASE_SET else emptySet()).fold(
      message
    ) { acc, redactionRule ->
      when (redactionRule) {
        is RedactionRule.Regex -> redactionRule.redact(acc, REDACTED)
        is RedactionRule.Custom -> redactionRule.rule(acc)
      }
    }
}
