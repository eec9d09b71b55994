package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.appupdate.AppUpdateDataHolder

/**
 * Returns a new AppUpdateDataHolder on every call; it takes no arguments.
 */
internal object NavigationWrapperActivitySetupAppUpdateDialogAppUpdateViewModel1 :
    Function0<AppUpdateDataHolder> {
    override fun invoke(): AppUpdateDataHolder = AppUpdateDataHolder()
}
