/*
 * Migrates subscriptions from the per-video-source VMD topics to the newer VMD topics. Each old
 * topic subscribed in the plain form brings in the plain new topics, and each one in the asKnown
 * form brings in the asKnown new topics.
 */
package com.dortedex.companion.login.notifications

import com.dortedex.companion.extensions.asKnown
import com.dortedex.companion.navigation.usersettings.notifications.PushTopic
import com.dortedex.companion.notifications.remote.connectapi.MotionTopicParser

internal class VMDMigrationTopics : MigrationTopic {
    companion object {
        private fun getOldVmdTopics(): Set<String> {
            val oldVmdTopics = hashSetOf<String>()
            // Builds topics for video sources 1 to 16 for both VMD_LITE and VMD4, which is at most
            // 32 entries.
            for (i in 1..16) {
                oldVmdTopics.add(MotionTopicParser.getTopicWithVideoSource(PushTopic.VMD_LITE.topicString, i))
                oldVmdTopics.add(MotionTopicParser.getTopicWithVideoSource(PushTopic.VMD4.topicString, i))
            }

            return oldVmdTopics
        }

        private val NEW_VMD_TOPICS = setOf(
            PushTopic.VMD4.matchingString,
            PushTopic.VMD_LITE.matchingString
        )
    }

    override fun get(remoteTopics: Set<String>): Pair<Set<String>, Set<String>> {
        val oldVmdTopics = getOldVmdTopics()
        val mergedOldVmdTopics = oldVmdTopics + oldVmdTopics.asKnown()

        // Removal is all or nothing. A single matching old topic, plain or asKnown, marks every
        // old topic in both forms; MigrationTopics then keeps only those that are subscribed.
        val removeTopics = if (remoteTopics.any { mergedOldVmdTopics.contains(it) }) {
            mergedOldVmdTopics
        } else {
            emptySet()
        }

        // Add new vmd topics
        val addTopics = hashSetOf<String>()
        remoteTopics.forEach {
            if (oldVmdTopics.asKnown().contains(it)) {
                addTopics.addAll(NEW_VMD_TOPICS.asKnown())
            }

            if (oldVmdTopics.contains(it)) {
                addTopics.addAll(NEW_VMD_TOPICS)
            }
        }

        // If any asKnown new topic is still missing after the loop, both forms of both new topics
        // are added, so users without old VMD topics still get them.
        if (NEW_VMD_TOPICS.asKnown().any { !(remoteTopics + addTopics).contains(it) }) {
            addTopics.addAll(NEW_VMD_TOPICS)
            addTopics.addAll(NEW_VMD_TOPICS.asKnown())
        }

        return Pair(addTopics, removeTopics)
    }
}
