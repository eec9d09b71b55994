/*
 * Keeps one WebSocket connection running only while three conditions hold: the observed lifecycle
 * is started, the internet is reachable and the user is authorized. onEnterForeground registers
 * observers for connectivity and authorization, and each of them calls startListening, which
 * checks every condition again under a lock. onEnterBackground and a logout both end the session
 * and stop the listener. webSocketSessionInfo is the shared state: it is created on the first
 * successful start, reused across reconnects, and logged and cleared only when the session ends.
 */
package com.dortedex.companion.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.ConnectivityTracker
import com.dortedex.companion.ConnectivityTracker.AxisConnectReachability.REACHABLE
import com.dortedex.lib.log.AxisLog

object WebSocketConnector : LifecycleObserver {
    private val authenticationPreferences = AuthenticationPreferences.instance
    private val webSocketListener = WebSocketListener()
    private val startListeningLock = Object()
    /**
     * Created lazily by startListening and reused across reconnects, so the counters cover the
     * whole session. Only logSessionEnded sets it back to null, and the next start then begins a
     * fresh session.
     */
    var webSocketSessionInfo: WebSocketSessionInfo? = null
        private set

    /**
     * Read by startListening so that a connectivity or login change never opens a connection while
     * in the background.
     */
    private var inForeground = false

    private val isAuthorizedLiveData = authenticationPreferences.authorizationFlow.asLiveData()
    private val connectivity: LiveData<ConnectivityTracker.AxisConnectReachability> =
        ConnectivityTracker.instance().hasInternet()

    /**
     * A reachability change to anything other than REACHABLE does nothing here; an existing
     * connection is left to the client.
     */
    private val connectivityObserver =
        Observer<ConnectivityTracker.AxisConnectReachability> {
            if (it == REACHABLE) {
                AxisLog.d("Connectivity connected, start listening")
                startListening()
            }
        }

    /**
     * Undetermined is ignored, so a connection is neither started nor stopped until authorization
     * is known.
     */
    private val loggedInListener = Observer<AuthenticationPreferences.AuthorizationState> {
        when (it) {
            is AuthenticationPreferences.AuthorizationState.Authorized -> {
                AxisLog.d("Logged in, start listening")
                startListening()
            }
            is AuthenticationPreferences.AuthorizationState.Unauthorized -> {
                logSessionEnded()
                stopListening()
            }
            is AuthenticationPreferences.AuthorizationState.Undetermined -> {
                // Skip
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onEnterForeground() {
        inForeground = true

        startListening()
        // observeForever delivers the current value at once if one is set, which calls
        // startListening again; the isConnecting and isConnected checks turn that repeat into a
        // no-op.
        connectivity.observeForever(connectivityObserver)
        isAuthorizedLiveData.observeForever(loggedInListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onEnterBackground() {
        inForeground = false

        connectivity.removeObserver(connectivityObserver)
        isAuthorizedLiveData.removeObserver(loggedInListener)

        // The session is logged before stopping the listener, while its counters are still intact.
        logSessionEnded()
        stopListening()
    }

    private fun stopListening() {
        webSocketListener.stopListening()
    }

    private fun startListening() {
        // The lock keeps the checks and the client creation as one step, so two callers cannot
        // both pass the checks and each start a client.
        synchronized(startListeningLock) {
            when {
                webSocketListener.isConnecting -> {
                    AxisLog.d("MQTT already connecting, aborting...")
                    return
                }
                webSocketListener.isConnected -> {
                    AxisLog.d("MQTT already connected, aborting...")
                    return
                }
                !inForeground -> {
                    AxisLog.d("App is in the background, aborting...")
                    return
                }
                // Before the first emission the value is null, which also counts as not reachable.
                connectivity.value != REACHABLE -> {
                    AxisLog.d("No internet connection, aborting...")
                    return
                }
                // Reads the stored state directly rather than the LiveData, so the latest value is
                // used even before the observer has fired.
                !AuthenticationPreferences.instance.isAuthorized -> {
                    AxisLog.d("Not logged in, aborting...")
                    return
                }
            }
            if (webSocketSessionInfo == null) {
                webSocketSessionInfo = WebSocketSessionInfo().apply { start() }
            }
            webSocketListener.startListening(webSocketSessionInfo!!)
        }
    }

    private fun logSessionEnded() {
        // Does nothing when no session exists, so a logout followed by going to the background
        // logs the session only once.
        webSocketSessionInfo?.let {
            it.sessionEnded()
            AnalyticsWebSocket.logSessionCompleted(it)
        }
        webSocketSessionInfo = null
    }
}
