/*
 * Three audio choices for a live stream: follow the stream profile setting, force on, or force
 * off.
 */
package com.dortedex.companion.video.live

sealed interface LiveStreamAudioConfig {
    object InheritStreamProfileSetting : LiveStreamAudioConfig
    object On : LiveStreamAudioConfig
    object Off : LiveStreamAudioConfig
}
