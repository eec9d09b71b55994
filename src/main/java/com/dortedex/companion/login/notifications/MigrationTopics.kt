/*
 * Merges the add and remove topic sets returned by each MigrationTopic into one pair, then trims
 * the result against the remote subscriptions. Only topics not yet subscribed stay in the add set,
 * and only topics already subscribed stay in the remove set.
 */
package com.dortedex.companion.login.notifications

internal class MigrationTopics(
    private val migrationTopics: List<MigrationTopic> = listOf(
        VMDMigrationTopics(),
        DoorStationMigrationTopics(),
        FenceGuardMigrationTopics(),
        MotionGuardMigrationTopics(),
        LoiteringGuardMigrationTopics(),
        ObjectAnalyticsMigrationTopics(),
        IOMigrationTopics()
    )
) {
    fun get(remoteTopics: Set<String>): Pair<Set<String>, Set<String>> {
        return migrationTopics.map { topics ->
            topics.get(remoteTopics)
        }.reduce { acc, pair ->
            acc + pair
        }.let { (addTopics, removeTopics) ->
            Pair(
                addTopics.filterNot { remoteTopics.contains(it) }.toHashSet(),
                removeTopics.filter { remoteTopics.contains(it) }.toHashSet()
            )
        }
    }

    /**
     * Merges two pairs by set union on each side, so a topic returned by several migrations
     * appears once.
     */
    private operator fun Pair<Set<String>, Set<String>>.plus(
        other: Pair<Set<String>, Set<String>>
    ): Pair<Set<String>, Set<String>> {
        return Pair(
            this.first + other.first,
            this.second + other.second
        )
    }
}
