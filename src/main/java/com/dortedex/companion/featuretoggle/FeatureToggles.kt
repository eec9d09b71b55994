/*
 * Fixed feature flags: beta and dev off, edge event list on.
 */
package com.dortedex.companion.featuretoggle

class FeatureToggles {
    val betaFeaturesEnabled by lazy { false }

    val devFeaturesEnabled by lazy { false }

    val isEdgeEventListEnabled: Boolean
        get() = true
}
