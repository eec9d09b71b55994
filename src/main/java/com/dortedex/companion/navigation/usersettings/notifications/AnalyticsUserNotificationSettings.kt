/*
 * Maps each push topic to the short label sent as the topic parameter of notification analytics
 * events; the when must name every topic.
 */
package com.dortedex.companion.navigation.usersettings.notifications

internal fun PushTopic.analyticsValue() = when (this) {
    PushTopic.VMD4 -> "vmd"
    PushTopic.VMD_LITE -> "vmd_lite"
    PushTopic.DOOR_STATION -> "doorstation"
    PushTopic.FENCE_GUARD -> "fenceguard"
    PushTopic.MOTION_GUARD -> "motionguard"
    PushTopic.LOITERING_GUARD -> "loitering"
    PushTopic.OBJECT_ANALYTICS -> "aoa"
    PushTopic.IO_PORT -> "io"
}
