/*
 * Lists the event kinds the topic parser can produce and groups them. isVMDEvent covers PIR and
 * the VMD variants, and isMotionEvent adds the guard and object analytics kinds. analyticsName
 * gives each kind a fixed lowercase label.
 */
package com.dortedex.companion.notifications.remote.connectapi

enum class MetadataEventType() {
    PIR,
    VMD,
    VMD2,
    VMD3,
    VMD4,
    VMD_LITE,
    FENCE_GUARD,
    MOTION_GUARD,
    LOITERING_GUARD,
    OBJECT_ANALYTICS,
    DOOR_STATION,
    UNLOCK_DOOR,
    IO,
    UNSUPPORTED;

    /**
     * DOOR_STATION, UNLOCK_DOOR, IO and UNSUPPORTED return false. The handler builder uses this
     * result to route events to the motion notification handler.
     */
    fun isMotionEvent(): Boolean {
        return this.isVMDEvent() ||
                this == FENCE_GUARD ||
                this == MOTION_GUARD ||
                this == LOITERING_GUARD ||
                this == OBJECT_ANALYTICS
    }

    fun isVMDEvent(): Boolean {
        return (this == PIR ||
                this == VMD ||
                this == VMD2 ||
                this == VMD3 ||
                this == VMD4 ||
                this == VMD_LITE)
    }

    /**
     * The when has no else branch, so adding a constant fails compilation until it gets a label.
     */
    fun analyticsName(): String {
        return when (this) {
            PIR -> "pir"
            VMD_LITE -> "vmd_lite"
            VMD -> "vmd"
            VMD2 -> "vmd2"
            VMD3 -> "vmd3"
            VMD4 -> "vmd4"
            FENCE_GUARD -> "fence_guard"
            MOTION_GUARD -> "motion_guard"
            LOITERING_GUARD -> "loitering_guard"
            DOOR_STATION -> "doorstation"
            IO -> "io"
            UNLOCK_DOOR -> "unlock_door"
            OBJECT_ANALYTICS -> "object_analytics"
            UNSUPPORTED -> "unsupported"
        }
    }
}
