package com.dortedex.lib.streaming.data

/**
 * One frame step, forward or backward.
 */
data class FrameStepInfo(val type: FrameStepInfoType)
