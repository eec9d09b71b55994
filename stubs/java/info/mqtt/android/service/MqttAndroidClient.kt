// Stands in for info.mqtt.android.service.MqttAndroidClient of the Android MQTT service library (not served on
// Maven Central). It hands every call on to Paho mqttv3's MqttAsyncClient in this process, which reaches the
// broker over the websocket transport named by a ws:// or wss:// server URI; no Android service is bound.
package info.mqtt.android.service

import android.content.Context
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttClientPersistence
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * An [MqttAsyncClient], so the tokens handed to the listeners name this client and the callers
 * may cast them back to it.
 */
class MqttAndroidClient(
    context: Context,
    serverURI: String,
    clientId: String,
    ackType: Ack = Ack.AUTO_ACK,
    persistence: MqttClientPersistence? = MemoryPersistence()
) : MqttAsyncClient(serverURI, clientId, persistence ?: MemoryPersistence()) {

    /**
     * The service library unregisters its broadcast receivers here. Nothing is registered with
     * Android by this client, so there is nothing to release; the connection is ended by
     * disconnect() and close().
     */
    fun unregisterResources() = Unit
}
