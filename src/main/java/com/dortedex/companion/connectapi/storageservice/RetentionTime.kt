/*
 * Retention is either explicitly not set or a day count, so callers must handle both cases when
 * matching.
 */
package com.dortedex.companion.connectapi.storageservice

sealed class RetentionTime {
    object NotSet : RetentionTime()
    class Set(val days: Int) : RetentionTime()
}
