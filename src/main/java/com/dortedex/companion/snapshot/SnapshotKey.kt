/*
 * Pairs a device with one video source; SnapshotClient names snapshot files
 * deviceId-videoSourceIndex.
 */
package com.dortedex.companion.snapshot

data class SnapshotKey(val deviceId: String, val videoSourceIndex: Int)
