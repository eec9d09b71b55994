/*
 * Resolves a hostname to its textual IP address on the IO dispatcher. It returns null for a null
 * name or for any failed lookup, which it logs.
 */
package com.dortedex.companion.discovery

import com.dortedex.lib.log.AxisLog
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HostnameResolver {
    companion object {
        suspend fun resolve(
                hostname: String?
        ): String? = withContext(Dispatchers.IO) {
            runCatching {
                // A null hostname leaves withContext with null before any lookup is attempted.
                InetAddress.getByName(hostname ?: return@withContext null).hostAddress
            }.getOrElse { ex ->
                AxisLog.e("Failed to lookup host $hostname: ${ex.message}")
                null
            }
        }
    }
}
