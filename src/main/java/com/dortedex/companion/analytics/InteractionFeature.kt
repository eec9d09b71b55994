package com.dortedex.companion.analytics

/**
 * App specific set of interaction features that can be transmitted through analytics or the like.
 */
sealed class InteractionFeature(val name: String)
