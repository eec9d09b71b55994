/*
 * Returns the app-link scheme prefix for the current build: the beta scheme for BETA builds, and
 * the default scheme for every other build type.
 */
package com.dortedex.companion.curity.myaxis

import com.dortedex.companion.GradleBuild

class AppLinkEntry {

    companion object {
        private const val APPLINK_ENTRY_DEFAULT = "axiscompanionlogin://"
        private const val APPLINK_ENTRY_BETA = "axiscompanionbetalogin://"
    }

    val value: String
        get() = when (GradleBuild.type) {
            GradleBuild.Type.BETA -> APPLINK_ENTRY_BETA
            else -> APPLINK_ENTRY_DEFAULT
        }
}
