/*
 * Supplies update-dialog versions from remote config. The recommended and required keys are read
 * as string flows and wrapped so that each value is parsed into a Version. The app's own version
 * is parsed from the versionName string resource.
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.utilities.remoteconfig.RemoteConfigKey
import com.dortedex.lib.data.Version
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.dortedex.remoteconfig.service.RemoteConfigServiceFactory
import java.util.IllegalFormatException
import kotlinx.coroutines.flow.Flow

class RemoteConfigAppUpdateService(
    private val remoteConfigService: RemoteConfigService =
        RemoteConfigServiceFactory.getService(
            ServiceFactory.getRemoteConfigProvider()
        ),
) : AppUpdateDialogService {
    /**
     * Because this is a getter, each access builds a new flow around a fresh getStringValue call
     * rather than reusing one instance.
     */
    override val recommendedVersion: Flow<Version>
        get() = RecommendedVersionFlow(
            remoteConfigService
                .getStringValue(RemoteConfigKey.AppUpdateRecommendedVersion)
        )
    override val requiredVersion: Flow<Version>
        get() = RequiredVersionFlow(
            remoteConfigService
                .getStringValue(RemoteConfigKey.AppUpdateRequiredVersion)
        )
    override suspend fun getAppVersion(): Version =
        try {
            Version.fromString(
                CompanionApplication.context.getString(R.string.versionName)
            )
        } catch (_: IllegalFormatException) {
            // An unparseable own version is treated as newer than any configured one
            VERY_HIGH_VERSION
        }

    @Suppress("MagicNumber")
    companion object {
        /**
         * Returned by getAppVersion only when versionName fails to parse.
         */
        private val VERY_HIGH_VERSION: Version = Version(999, 0, 0)
    }
}
