/*
 * Open base for states holding a storage configuration that may be absent.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.storageservice.StorageConfiguration

open class State(open val configuration: StorageConfiguration?)
