package com.dortedex.lib.multiview.stream

/**
 * Why a snapshot request failed. Only DISCONNECTED and UNAUTHORIZED change a snapshot-only view's
 * state; FAILED leaves it as it is.
 */
enum class SnapshotRequestError {
    DISCONNECTED,
    UNAUTHORIZED,
    FAILED
}
