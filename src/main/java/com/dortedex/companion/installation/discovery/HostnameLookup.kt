/*
 * Resolves one host name at most once per instance and shares the result with every caller.
 */
package com.dortedex.companion.installation.discovery

import com.dortedex.companion.discovery.HostnameResolver
import com.dortedex.companion.valueobject.Resource
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class HostnameLookup(
    private val host: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private var networkRequest: Deferred<String?>? = null
    private val lookUpLock = Any()

    suspend fun fetchHostname(): Resource<String> {
        // The lock makes concurrent first callers start a single lookup. Later calls await the
        // same Deferred, so a null result is reused rather than retried.
        synchronized(lookUpLock) {
            if (networkRequest == null) {
                networkRequest = CoroutineScope(ioDispatcher).async { HostnameResolver.resolve(host) }
            }
        }
        val hostname = networkRequest!!.await()
        // A null result from the resolver is turned into an error carrying UnknownHostException.
        return hostname?.let { Resource.success(it) }
                ?: Resource.error(UnknownHostException("Failed to determine host $host"))
    }
}
