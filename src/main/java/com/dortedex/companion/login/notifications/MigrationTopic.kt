/*
 * Contract for migration rules: remote topic names go in, and a pair of sets to register and to
 * deregister comes out.
 */
package com.dortedex.companion.login.notifications

interface MigrationTopic {
    fun get(remoteTopics: Set<String>): Pair<Set<String>, Set<String>>
}

const val KNOWN_PREFIX = "KNOWN:"
