/*
 * Direction of a single frame step, carried by FrameStepInfo.
 */
package com.dortedex.lib.streaming.data

enum class FrameStepInfoType {
    Forward, Backward
}
