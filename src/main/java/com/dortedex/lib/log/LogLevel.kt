/*
 * Severity levels from least to most severe; comparisons follow declaration order.
 */
package com.dortedex.lib.log

enum class LogLevel {
    VERBOSE, DEBUG, INFO, WARNING, ERROR,
}
