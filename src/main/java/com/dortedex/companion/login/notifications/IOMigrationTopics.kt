/*
 * Migration rule for the IO-port topic. When the remote set lacks the known form of the topic, it
 * asks to register both the plain and the known form. Otherwise it returns nothing, and it never
 * deregisters.
 */
package com.dortedex.companion.login.notifications

import com.dortedex.companion.extensions.asKnown
import com.dortedex.companion.navigation.usersettings.notifications.PushTopic

class IOMigrationTopics() : MigrationTopic {
    override fun get(remoteTopics: Set<String>): Pair<Set<String>, Set<String>> {
        val topicsToRegister =
            if (!remoteTopics.contains(PushTopic.IO_PORT.matchingString.asKnown()))
                // Only the known form is tested, so whether the plain form is already present does
                // not change the result.
                setOf(
                    PushTopic.IO_PORT.matchingString,
                    PushTopic.IO_PORT.matchingString.asKnown()
                )
            else
                emptySet()

        val topicsToDeregister = emptySet<String>()

        return Pair(topicsToRegister, topicsToDeregister)
    }
}
