/*
 * Backs the login screen. The login button launches LoginClient's flow, and any failure is sent to
 * a one-slot shared flow. loggedInState passes LoginClient's state through unchanged and runs
 * post-login setup for each LOGGED_IN value. The constructor builds the welcome message, and the
 * staging switch writes a toggle that the bindable getters read back.
 */
package com.dortedex.companion.login

import android.content.res.Resources
import android.text.SpannableString
import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.ConnectivityTracker
import com.dortedex.companion.R
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.extensions.addAxisDot
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.login.notifications.DefaultTopicSubscriber
import com.dortedex.companion.notifications.remote.connectapi.doorstation.DoorStationNotificationEventHandler
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginClient: LoginClient = LoginClient(),
    private val defaultTopicSubscriber: DefaultTopicSubscriber = DefaultTopicSubscriber(),
    private val featureToggles: FeatureToggles = FeatureToggles(),
    private val stagingToggle: StagingToggle = StagingToggle(),
    private val resources: Resources,
) : ObservableViewModel() {
    /**
     * This transformation runs once for each value delivered while loggedInState is observed. The
     * setup below therefore repeats for every LOGGED_IN value, including the first one when
     * preferences already mark the user as authorized. It does not run at all if nothing observes
     * loggedInState.
     */
    val loggedInState: LiveData<LoginClient.LoginState> = loginClient.loginState.map {
        if (it == LoginClient.LoginState.LOGGED_IN) {
            DoorStationNotificationEventHandler.clearUnauthorizedNotification(CompanionApplication.context)
            AuthenticationPreferences.instance.clearUnauthorizedStatus()
            AxisLog.d("Logged in")

            P2PManager.getInstance().initialize()

            // A failed topic subscription is only logged, so it neither cancels viewModelScope nor
            // changes the state returned below.
            val handler = CoroutineExceptionHandler { _, exception ->
                AxisLog.e("Could not subscribe to default topics due to ${exception.message}")
            }
            viewModelScope.launch(handler) {
                defaultTopicSubscriber.subscribe()
            }

            ConnectivityTracker.instance().ping()
        }
        it
    }
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never suspends and never fails. When two values
     * arrive before a collector reads them, such as null followed by an exception, only the newer
     * one is kept. Because nothing is replayed, emissions made while no collector is active are
     * lost.
     */
    internal val _loginErrorFlow =
        MutableSharedFlow<Throwable?>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val loginErrorFlow: SharedFlow<Throwable?> = _loginErrorFlow

    private val _message = MutableLiveData<SpannableString>()
    val message: LiveData<SpannableString> = _message

    /**
     * The welcome text is fetched from resources and decorated once, at construction.
     */
    init {
        val string =
            resources.getString(R.string.login_welcome_axis_companion)
        _message.postValue(_message.addAxisDot(string, resources))
    }

    fun onLoginClicked(view: View) {
        // An exception from startLoginAsync, including an authentication failure, lands here and
        // is emitted to loginErrorFlow. loginState stays LOADING in that case.
        val handler = CoroutineExceptionHandler { _, exception ->
            _loginErrorFlow.tryEmit(exception)
        }
        viewModelScope.launch(handler) {
            // Clears any previously reported error before a new attempt
            _loginErrorFlow.tryEmit(null)
            loginClient.startLoginAsync()
        }
    }

    fun onStageSwitched(checked: Boolean) {
        stagingToggle.enabled = checked
        AxisLog.d("Switched to ${if (stagingToggle.enabled) "stage" else "prod"} environment")
    }

    /**
     * Both getters read the toggles on every call rather than caching a value.
     */
    @get:Bindable
    val isStageEnabled: Boolean
        get() = stagingToggle.enabled

    @get:Bindable
    val isStageSwitchVisible: Boolean
        get() = featureToggles.betaFeaturesEnabled
}
