/*
 * Keeps an MQTT-over-TLS connection open that delivers a user's events and tracks its lifecycle as
 * a LiveData state. start() fetches the user id and a broker URL on the IO dispatcher, builds the
 * client, and connects; each connectComplete then subscribes to the user-id topic, and each
 * incoming message is parsed and passed to WebSocketEventHandler. stop() and failed steps share
 * clientDisconnect and setIdleWithFailure, which move the state back to IDLE and clear the client
 * field. The state gates what may happen next: subscribing is only allowed from CONNECTING or
 * PENDING_DISCONNECT, and disconnecting from any state except IDLE and DISCONNECTING.
 */
package com.dortedex.companion.websocket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dortedex.companion.AnalyticsUserProperties
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.navigation.more.CompanionUserClient
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import info.mqtt.android.service.Ack
import info.mqtt.android.service.MqttAndroidClient

import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The default scope uses a SupervisorJob on the main dispatcher, so a failed start() coroutine
 * does not cancel the scope, and event handling launched from it runs on the main thread.
 */
class WebSocketClient(
    private val clientContext: Any? = null,
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val urlFetcher: PreSignedUrlFetcher = PreSignedUrlFetcher(),
    private val userClient: CompanionUserClient = CompanionUserClient()
) {

    companion object {
        private const val AUTOMATIC_CLIENT_RECONNECT_FLAG = true
        private const val CLEAN_SESSION_FLAG = true
        /**
         * Protocol name passed to SSLContext.getInstance when building the socket factory for the
         * broker connection.
         */
        private const val CLIENT_SSL_PROTOCOL_NAME = "TLSv1.2"
    }

    /**
     * PENDING_DISCONNECT marks a stop() that arrived before the client was connected; the
     * subscribe success callback checks it and disconnects instead of moving to CONNECTED.
     */
    enum class State {
        IDLE, CONNECTING, SUBSCRIBING, CONNECTED, PENDING_DISCONNECT, DISCONNECTING,
    }

    class UserIdException(message: String) : Exception(message)
    class WebSocketUrlException(message: String) : Exception(message)
    class UnknownError : Exception()

    /**
     * Null whenever no live client exists; start() sets it once the URL is known, and every
     * disconnect or failure path clears it.
     */
    private var client: MqttAndroidClient? = null
    /**
     * Handle to the coroutine started by start(), cancelled by the next start() and by stop() so
     * that only one setup runs at a time.
     */
    private var mqttJob: Job? = null

    private val _state = MutableLiveData(State.IDLE)
    val state: LiveData<State> = _state

    fun start(webSocketSessionInfo: WebSocketSessionInfo?) {
        AxisLog.d("Starting client with context $clientContext")

        // Cancelling the previous setup first keeps an older coroutine from assigning client after
        // this one.
        mqttJob?.cancel()
        updateState(State.CONNECTING)

        // Exceptions thrown inside the coroutine reach this handler, which records them and
        // returns the state to IDLE.
        mqttJob = scope.launch(CoroutineExceptionHandler { _, throwable ->
            AxisLog.e("Got an error while connecting to the web socket: ${throwable.message}.")
            setIdleWithFailure(throwable, webSocketSessionInfo)
        }) {
            val userId = withContext(Dispatchers.IO) {
                // A null user ends the IO block with null, which the check below turns into a
                // UserIdException.
                val user = userClient.getUserAllowFail() ?: return@withContext null
                AnalyticsUserProperties.setAxisRelationUserProperty(user.email)
                user.id
            }
            if (userId == null) {
                AxisLog.e("Could not fetch user id, will not subscribe to events")
                setIdleWithFailure(UserIdException("Failed to fetch user id"), webSocketSessionInfo)
                return@launch
            }
            val url = withContext(Dispatchers.IO) {
                urlFetcher.fetch()
            }

            if (url == null) {
                AxisLog.e("Could not fetch web socket url, will not subscribe to events.")
                setIdleWithFailure(WebSocketUrlException("Failed to fetch web socket url"), webSocketSessionInfo)
                return@launch
            }

            // The client id joins the user id and a random lowercase UUID, for example
            // "42-<uuid>", so each start() connects with a distinct id.
            val clientId = "$userId-${UUID.randomUUID().toString().lowercase(Locale.US)}"
            val connectOptions = MqttConnectOptions().apply {
                mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
                isAutomaticReconnect = AUTOMATIC_CLIENT_RECONNECT_FLAG
                isCleanSession = CLEAN_SESSION_FLAG
                socketFactory = getSSLSocketFactory()
                // Paho measures keepAliveInterval in seconds, so the broker is pinged roughly
                // every minute when the connection is idle.
                keepAliveInterval = 60
            }

            val handler = WebSocketEventHandler(userId)

            client = MqttAndroidClient(
                CompanionApplication.context, url, clientId, Ack.AUTO_ACK, MemoryPersistence()
            ).apply {
                setCallback(object : MqttCallbackExtended {
                    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                        AxisLog.d("Connection completed to the MQTT broker, reconnect = $reconnect, (clientContext $clientContext)")
                        // connectComplete also fires after an automatic reconnect; connectionLost
                        // has already set the state back to CONNECTING, so this subscribe passes
                        // isSubscribePossible again. The topic is the user id with QoS 0.
                        this@WebSocketClient.subscribe(userId, 0, clientContext, object : IMqttActionListener {
                            override fun onSuccess(asyncActionToken: IMqttToken) {
                                AxisLog.d("Subscribed to the MQTT broker for user events. clientContext ${asyncActionToken.userContext}")
                                // A stop() during subscription left PENDING_DISCONNECT; the client
                                // is connected now, so clientDisconnect takes its normal
                                // disconnect branch.
                                if (this@WebSocketClient.state.value == State.PENDING_DISCONNECT) {
                                    AxisLog.d("Pending disconnect, disconnecting")
                                    clientDisconnect(this@WebSocketClient.client)
                                } else {
                                    updateState(State.CONNECTED)
                                }
                            }

                            override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                                AxisLog.e("Failed to subscribe to MQTT broker. clientContext ${asyncActionToken.userContext}")
                                exception?.let {
                                    webSocketSessionInfo?.exception = it
                                }
                                // clientDisconnect finishes the teardown; if it throws
                                // IllegalArgumentException, resources are unregistered here and
                                // the failure is recorded directly.
                                try {
                                    clientDisconnect(asyncActionToken.client)
                                } catch (e: IllegalArgumentException) {
                                    (asyncActionToken.client as MqttAndroidClient?)?.unregisterResources()
                                    setIdleWithFailure(exception, webSocketSessionInfo)
                                }
                            }
                        })
                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        AxisLog.v("Received a web socket event!")
                        webSocketSessionInfo?.receivedEvent()
                        message?.toString()?.let { messageString ->
                            AxisLog.v("Websocket event received: $messageString")
                            // A JSON syntax error records the exception and returns from
                            // messageArrived, so the event is neither logged to analytics nor
                            // handled.
                            val event = try {
                                Gson().fromJson(messageString, GeneratedAxisConnectEvent::class.java)
                            } catch (e: JsonSyntaxException) {
                                AxisLog.e("Failed to convert web socket message to object, message: \n" +
                                        "$message")
                                webSocketSessionInfo?.exception = e
                                return
                            }
                            AnalyticsWebSocket.logEventReceived(event)
                            // Handling is launched on the client's scope, which moves it off the
                            // MQTT callback thread.
                            scope.launch {
                                handler.handle(event)
                            }
                        }
                    }

                    override fun connectionLost(cause: Throwable?) {
                        AxisLog.d("Lost the connection to the MQTT broker (clientContext $clientContext), " +
                                "cause $cause, message ${cause?.message}, throwable ${cause?.cause}")

                        // Only a non-null cause is counted as a lost connection; setting
                        // CONNECTING lets the resubscribe in connectComplete run after the
                        // automatic reconnect.
                        cause?.let {
                            webSocketSessionInfo?.connectionLost()
                            DataAnalyticsManager.getInstance().logCrashLogMessage("Websocket connection lost (#${webSocketSessionInfo?.numberOfConnectionLosts})")
                            updateState(State.CONNECTING)
                        }
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        // no need since we are not publishing any messages
                    }
                })
            }

            val options = connectOptions
            val callback = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    AxisLog.d("Successfully connected to MQTT broker! clientContext ${asyncActionToken.userContext}")
                }

                // A failed connect releases the client and returns to IDLE; releaseAndClose errors
                // are logged but do not stop setIdleWithFailure from running.
                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {
                    AxisLog.e("Could not connect to MQTT broker! clientContext ${asyncActionToken.userContext}")
                    exception?.let {
                        webSocketSessionInfo?.exception = it
                    }

                    try {
                        releaseAndClose(asyncActionToken.client)
                    } catch (e: IllegalArgumentException) {
                        AxisLog.e("Exception thrown while releasing client", e)
                    }
                    setIdleWithFailure(exception, webSocketSessionInfo)
                }
            }
            // connect() can also throw synchronously, for example MqttException, and that case is
            // handled the same way as an asynchronous failure.
            try {
                AxisLog.d("Connecting to websocket")
                client?.connect(options, clientContext, callback)
            } catch (e: Exception) {
                AxisLog.e("Got an exception when trying to connect to the MQTT broker: ${e.message}")
                setIdleWithFailure(e, webSocketSessionInfo)
            }
        }
    }

    /**
     * If the setup coroutine has not created the client yet, cancelling it is enough and the state
     * goes straight to IDLE.
     */
    fun stop() {
        AxisLog.d("Stopping client with context $clientContext")
        mqttJob?.cancel()

        client?.let {
            clientDisconnect(it)
        } ?: updateState(State.IDLE)
    }

    private fun getSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance(CLIENT_SSL_PROTOCOL_NAME)
        // No key managers are given, so the client presents no certificate; server certificates
        // are checked by WebSocketTrustManager.
        context.init(null, arrayOf(WebSocketTrustManager.getInstance()), SecureRandom())
        return context.socketFactory
    }

    /**
     * A null exception is stored as UnknownError, so session info always gets a non-null exception
     * after a failure.
     */
    private fun setIdleWithFailure(exception: Throwable?, webSocketSessionInfo: WebSocketSessionInfo?) {
        updateState(State.IDLE)
        client = null
        if (exception != null) {
            webSocketSessionInfo?.exception = exception
        } else {
            webSocketSessionInfo?.exception = UnknownError()
        }
    }

    fun isConnecting(): Boolean {
        return state.value in listOf(State.CONNECTING, State.SUBSCRIBING)
    }

    /**
     * Unregistering before close detaches the Android service bindings first; a null client makes
     * both calls do nothing.
     */
    private fun releaseAndClose(client: IMqttAsyncClient?) {
        (client as MqttAndroidClient?)?.unregisterResources()
        client?.close()
    }

    /**
     * Synchronized because it runs both from stop() and from MQTT callback threads. If the client
     * is connected, it disconnects asynchronously and the callback closes the client and sets
     * IDLE. Otherwise, the first call only marks PENDING_DISCONNECT, and a second call while still
     * unconnected tears the client down at once.
     */
    @Synchronized private fun clientDisconnect(client: IMqttAsyncClient?) {
        val callback = object : IMqttActionListener {
            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                AxisLog.e("Failed to disconnect from MQTT broker, userContext " +
                        "${asyncActionToken?.userContext}: ${exception?.message}")
                try {
                    releaseAndClose(asyncActionToken?.client)
                } catch (e: MqttException) {
                    AxisLog.e("Exception thrown while client disconnect", e)
                }
                updateState(State.IDLE)
            }

            override fun onSuccess(asyncActionToken: IMqttToken?) {
                AxisLog.d("Successfully disconnected, closing MQTT connection. clientContext ${asyncActionToken?.userContext}")
                try {
                    releaseAndClose(asyncActionToken?.client)
                } catch (e: MqttException) {
                    AxisLog.e("Exception thrown while client disconnect", e)
                }
                updateState(State.IDLE)
            }
        }

        // Returns early when the state is IDLE or DISCONNECTING, so repeated stop() calls do not
        // disconnect twice.
        if (!isDisconnectPossible()) {
            AxisLog.d("Will not disconnect since state is: ${state.value}")
            return
        }

        if (client?.isConnected == true) {
            updateState(State.DISCONNECTING)
            client.disconnect(clientContext, callback)
            // The field is cleared right away; the disconnect callback works on the token's
            // client, not on this field.
            this.client = null
        } else {
            try {
                AxisLog.d("Disconnect called before connected, state = ${state.value}")

                // Example: stop() during CONNECTING with an unconnected client only moves the
                // state to PENDING_DISCONNECT, and a later subscribe success performs the real
                // disconnect.
                if (state.value != State.PENDING_DISCONNECT) {
                    updateState(State.PENDING_DISCONNECT)
                    return
                }

                updateState(State.DISCONNECTING)
                // The client is closed, then disconnected, and given a callback that only logs, so
                // any late connect or message callbacks no longer change this object's state.
                releaseAndClose(client)
                client?.let {
                    client.disconnect()
                    client.setCallback(object : MqttCallbackExtended {
                        override fun connectionLost(cause: Throwable?) {
                            AxisLog.w("Connection lost received after client release")
                        }

                        override fun messageArrived(topic: String?, message: MqttMessage?) {
                            AxisLog.w("Message arrived after client release")
                        }

                        override fun deliveryComplete(token: IMqttDeliveryToken?) {
                            AxisLog.w("delivery complete message received after client release")
                        }

                        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                            AxisLog.w("Connect complete received after client release")
                        }
                    })
                }
                this.client = null
            } catch (e: MqttException) {
                AxisLog.e("Exception thrown while disconnecting", e)
            }
            updateState(State.IDLE)
        }
    }

    /**
     * Does nothing when no client exists, and keeps PENDING_DISCONNECT rather than overwriting it
     * with SUBSCRIBING, so a stop() issued during subscription is still honoured.
     */
    private fun subscribe(topicFilter: String, qos: Int, userContext: Any?,
                          listener: IMqttActionListener) {
        if (!isSubscribePossible()) {
            AxisLog.d("Will not subscribe since state is: ${state.value}")
            return
        }

        client?.let {
            updateState(
                if (state.value == State.PENDING_DISCONNECT) { State.PENDING_DISCONNECT
                } else { State.SUBSCRIBING }
            )
            it.subscribe(topicFilter, qos, userContext, listener)
        }
    }

    private fun isSubscribePossible(): Boolean {
        // CONNECTING covers both the first connection and reconnects after connectionLost.
        return (state.value == State.CONNECTING) || (state.value == State.PENDING_DISCONNECT)
    }
    private fun isDisconnectPossible(): Boolean {
        // Every state except IDLE and DISCONNECTING allows a disconnect.
        return (isConnecting() || (state.value == State.CONNECTED) ||
                (state.value == State.PENDING_DISCONNECT))
    }

    /**
     * postValue can be called from MQTT callback threads, but the new value is applied later on
     * the main thread, so _state.value read right after this call may still return the previous
     * state.
     */
    private fun updateState(state: State) {
        if (_state.value == state) { return }

        AxisLog.d("Updating from ${_state.value} to $state. " +
                "clientContext $clientContext")
        _state.postValue(state)
    }
}
