/*
 * Holds one AppUpdateModalSheetStateProvider in a ViewModel; by default that provider is built
 * over RemoteConfigAppUpdateService.
 */
package com.dortedex.companion.navigation.appupdate

import androidx.lifecycle.ViewModel

class AppUpdateDataHolder(
    val appUpdateModalSheetStateProvider: AppUpdateModalSheetStateProvider =
        AppUpdateModalSheetStateProvider(
            RemoteConfigAppUpdateService()
        )
) : ViewModel()
