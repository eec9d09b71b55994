/*
 * Carries one stream profile with its source id, resolution and optional device model.
 */
package com.dortedex.vmsapi.streamprofiles.model

data class VmsApiStreamProfile(
    val name: String,
    val deviceModel: String?,
    val videoSourceId: String,
    val resolution: VmsApiResolution
)
