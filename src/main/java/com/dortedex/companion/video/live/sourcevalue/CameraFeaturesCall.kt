/*
 * Tags which camera feature call failed; each prefix starts the error text in failure analytics.
 */
package com.dortedex.companion.video.live.sourcevalue

sealed class CameraFeaturesCall(val prefix: String) {
    object Ptz : CameraFeaturesCall("Ptz:")
    object Params : CameraFeaturesCall("Params:")
    object AudioMixer : CameraFeaturesCall("AudioMixer:")
}
