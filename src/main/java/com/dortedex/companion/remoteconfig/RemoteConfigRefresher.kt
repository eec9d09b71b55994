/*
 * Registered as a lifecycle observer, it launches remoteConfigService.refreshValues on the IO
 * dispatcher inside the owner's lifecycleScope whenever onStart fires.
 */
package com.dortedex.companion.remoteconfig

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.ServiceFactory
import com.dortedex.remoteconfig.service.RemoteConfigService
import com.dortedex.remoteconfig.service.RemoteConfigServiceFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Refreshes the remote config values each time the app comes to the foreground.
 */
class RemoteConfigRefresher(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val remoteConfigService: RemoteConfigService =
        RemoteConfigServiceFactory.getService(ServiceFactory.getRemoteConfigProvider()),
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // The coroutine is tied to the owner's lifecycle, so it is cancelled if the owner is
        // destroyed before the refresh finishes; onStart itself returns at once.
        owner.lifecycleScope.launch(ioDispatcher) {
            remoteConfigService.refreshValues()
        }
    }
}
