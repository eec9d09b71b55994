/*
 * Requests the object analytics topic in both its plain and asKnown forms when the asKnown form is
 * not among the remote topics. It never requests a removal.
 */
package com.dortedex.companion.login.notifications

import com.dortedex.companion.extensions.asKnown
import com.dortedex.companion.navigation.usersettings.notifications.PushTopic

internal class ObjectAnalyticsMigrationTopics : MigrationTopic {
    override fun get(remoteTopics: Set<String>): Pair<Set<String>, Set<String>> {
        val addTopics = if (!remoteTopics.contains(PushTopic.OBJECT_ANALYTICS.matchingString.asKnown())) {
            setOf(
                PushTopic.OBJECT_ANALYTICS.matchingString,
                PushTopic.OBJECT_ANALYTICS.matchingString.asKnown()
            )
        } else {
            emptySet()
        }

        return Pair(addTopics, emptySet())
    }
}
