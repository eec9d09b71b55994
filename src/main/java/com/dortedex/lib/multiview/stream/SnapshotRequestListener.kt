package com.dortedex.lib.multiview.stream

/**
 * Told whether the snapshot a [StreamViewResource] was asked for has been put into its image view.
 */
interface SnapshotRequestListener {
    fun onSnapshotRequestSuccess()
    fun onSnapshotRequestError(snapshotRequestError: SnapshotRequestError)
}
