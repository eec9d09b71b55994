/*
 * Lists the push topics the notification settings can turn on or off, each carrying two strings.
 * topicString is the full topic expression for the topic. For the camera-application and lite
 * topics, matchingString drops the final profile or scenario segment and ends with a slash, so it
 * is a common prefix of those topics. For DOOR_STATION and IO_PORT, both strings are identical.
 */
package com.dortedex.companion.navigation.usersettings.notifications

/**
 * Suppression covers the long literal topic strings, which are kept on one line each.
 */
@Suppress("MaxLineLength")
enum class PushTopic(val topicString: String, val matchingString: String) {
    VMD4("""[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/VMD/Camera1ProfileANY""", """[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/VMD/"""),
    VMD_LITE("""[http://www.onvif.org/ver10/topics]:VideoAnalytics/[http://www.dortedex.com/2009/event/topics]:VMDLite/Camera1ProfileANY""", """[http://www.onvif.org/ver10/topics]:VideoAnalytics/[http://www.dortedex.com/2009/event/topics]:VMDLite/"""),
    DOOR_STATION("""[http://www.dortedex.com/2009/event/topics]:Call/StateChange""", """[http://www.dortedex.com/2009/event/topics]:Call/StateChange"""),
    FENCE_GUARD("""[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/FenceGuard/Camera1ProfileANY""", """[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/FenceGuard/"""),
    MOTION_GUARD("""[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/MotionGuard/Camera1ProfileANY""", """[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/MotionGuard/"""),
    LOITERING_GUARD("""[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/LoiteringGuard/Camera1ProfileANY""", """[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/LoiteringGuard/"""),
    OBJECT_ANALYTICS("""[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/ObjectAnalytics/Device1ScenarioANY""", """[http://www.dortedex.com/2009/event/topics]:CameraApplicationPlatform/ObjectAnalytics/"""),
    IO_PORT("""[http://www.onvif.org/ver10/topics]:Device/Trigger/DigitalInput""", """[http://www.onvif.org/ver10/topics]:Device/Trigger/DigitalInput""")
}
