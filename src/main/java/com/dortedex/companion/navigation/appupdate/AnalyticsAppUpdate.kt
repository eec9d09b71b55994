/*
 * Writes the app version and the dialog interaction into an event's params bundle under their
 * parameter ids, then returns the same event so creation and tagging fit in one expression.
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.data.Version

internal fun AnalyticsEvent.addParams(
    appVersion: Version,
    interaction: AppUpdateDialogInteraction,
): AnalyticsEvent {
    params.putString(
        AppUpdateEventParams.CURRENT_VERSION.analyticsId,
        appVersion.asString
    )
    params.putString(
        AppUpdateEventParams.INTERACTION.analyticsId,
        interaction.analyticsId
    )

    return this
}
