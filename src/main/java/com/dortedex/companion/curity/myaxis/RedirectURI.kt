/*
 * Returns the OAuth redirect URI for the current build: the beta URI for BETA builds and the
 * default URI for any other build type.
 */
package com.dortedex.companion.curity.myaxis

import com.dortedex.companion.GradleBuild

class RedirectURI {

    companion object {

        private const val REDIRECT_URI_DEFAULT = "https://www.vendor.example/app/companion?callback=vendor"
        private const val REDIRECT_URI_BETA = "https://www.vendor.example/app/betacompanion/?callback=vendor"
    }

    val value: String
        get() = when (GradleBuild.type) {
            GradleBuild.Type.BETA -> REDIRECT_URI_BETA
            else -> REDIRECT_URI_DEFAULT
        }
}
