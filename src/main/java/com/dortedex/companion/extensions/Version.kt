/*
 * Adds a CVP_VERSION_PREFIX constant, always "CVP", to Version's companion.
 */
package com.dortedex.companion.extensions

import com.dortedex.lib.data.Version

val Version.Companion.CVP_VERSION_PREFIX: String get() = "CVP"
