/*
 * Supplies the versions the update dialog compares: recommended and required versions arrive as
 * flows, and the app's own version comes from a suspend call.
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.lib.data.Version
import kotlinx.coroutines.flow.Flow

interface AppUpdateDialogService {
    val recommendedVersion: Flow<Version>
    val requiredVersion: Flow<Version>
    suspend fun getAppVersion(): Version
}
