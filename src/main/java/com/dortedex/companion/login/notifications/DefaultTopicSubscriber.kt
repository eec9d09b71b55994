/*
 * Brings the device's push topic subscriptions in line with the migration rules. It fetches the
 * topic names from the cloud on the IO dispatcher and passes them to MigrationTopics. Registration
 * and deregistration then run on IO in that order.
 */
package com.dortedex.companion.login.notifications

import com.dortedex.companion.connectapi.notifierservice.CompanionAppNotificationTopicsApi
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultTopicSubscriber internal constructor(
    private val companionAppNotificationTopicsApi: CompanionAppNotificationTopicsApi =
        CompanionAppNotificationTopicsApi(),
    private val migrationTopics: MigrationTopics = MigrationTopics(),
) {
    suspend fun subscribe() {
        val topicsFromCloud = withContext(Dispatchers.IO) {
            companionAppNotificationTopicsApi.fetchTopics()
        }

        // Converting to a set drops duplicate names before the rules check membership.
        val (topicsToRegister, topicsToUnregister) = migrationTopics.get(topicsFromCloud.toSet())

        withContext(Dispatchers.IO) {
            // If registration throws, the deregistration and both log lines that follow are
            // skipped.
            companionAppNotificationTopicsApi.registerTopics(topicsToRegister.toList())
            companionAppNotificationTopicsApi.deregisterTopics(topicsToUnregister.toList())
            AxisLog.d("Subscribed to: ${topicsToRegister.joinToString(", ")}")
            AxisLog.d("Unregistered: ${topicsToUnregister.joinToString(", ")}")
        }
    }
}
