/*
 * End reason marking a failed MQTT setup; carries no data.
 */
package com.dortedex.companion.websocket

class MQTTSetupFailed : EndReason()
