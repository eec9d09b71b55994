/*
 * Builds a new AppUpdateDataHolder each time it is invoked, so no two callers share one.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.appupdate.AppUpdateDataHolder

internal object AppUpdateDataHolderFactory :
    Function0<AppUpdateDataHolder> {
    override fun invoke(): AppUpdateDataHolder = AppUpdateDataHolder()
}
