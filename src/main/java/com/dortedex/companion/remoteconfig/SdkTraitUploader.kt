/*
 * Runs at each onStart: it reads the last reported SDK level from the user preferences and, if
 * that differs from sdkVersion, sends the level as a trait through the remote config service and
 * records it. All of this runs in a coroutine on the IO dispatcher within the owner's
 * lifecycleScope, so onStart does not wait for it.
 */
package com.dortedex.companion.remoteconfig

import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.remoteconfig.trait.ApplicationRemoteConfigTrait
import com.dortedex.companion.user.UserPreferencesDataStore
import com.dortedex.companion.user.UserPreferencesDataStore.UserPreference.RemoteConfigSdkVersionTrait
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.remoteconfig.entity.RemoteConfigTrait
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.dortedex.remoteconfig.service.RemoteConfigServiceFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Sends the device's Android SDK level as the "sdk" trait when the app comes to the foreground, once
 * per level: the level last sent is kept in the user preferences.
 */
class SdkTraitUploader(
    private val sdkVersion: Int = Build.VERSION.SDK_INT,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val remoteConfigService: RemoteConfigService =
        RemoteConfigServiceFactory.getService(ServiceFactory.getRemoteConfigProvider()),
    private val userPreferences: UserPreferencesDataStore = UserPreferencesDataStore.instance,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        owner.lifecycleScope.launch(ioDispatcher) {
            // first() takes the stored value once rather than watching the flow. With 33 stored
            // and sdkVersion 34 the upload goes ahead; with 34 stored it returns at once.
            if (userPreferences.getPreference(RemoteConfigSdkVersionTrait).first() == sdkVersion) {
                return@launch
            }
            val trait = ApplicationRemoteConfigTrait.SdkVersion(RemoteConfigTrait.Value.IntValue(sdkVersion))
            // The level is stored only after IOResult.Success, so a failed send is logged and
            // tried again at the next onStart.
            when (val result = remoteConfigService.setTrait(trait)) {
                is IOResult.Success -> userPreferences.setPreference(RemoteConfigSdkVersionTrait, sdkVersion)
                is IOResult.Error -> AxisLog.w("SDK version trait not sent: ${result.value}")
            }
        }
    }
}
