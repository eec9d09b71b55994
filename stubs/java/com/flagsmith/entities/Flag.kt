// Stands in for the Flagsmith Android client (com.flagsmith), which no registry here serves: a
// flag as the flags and identities endpoints answer it.
package com.flagsmith.entities

data class Feature(val name: String)

data class Flag(
    val feature: Feature,
    val featureStateValue: Any?,
    val enabled: Boolean,
)
