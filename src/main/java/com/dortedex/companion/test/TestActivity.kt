/*
 * Builds a debug screen whose buttons and switch reset or change stored preferences, and whose
 * labels show WebSocket session counters and the forced stream connection type. Each control acts
 * directly on its preferences object when tapped. The activity keeps no other state between
 * events, apart from one P2PCommunicationModePrefs instance shared by the three connection buttons
 * and the observer that labels them.
 */
package com.dortedex.companion.test

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.databinding.ActivityTestBinding
import com.dortedex.companion.installation.InstallationPreferences
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.navigation.events.eventlist.feedback.DataAnalyticsPreferences
import com.dortedex.companion.navigation.events.eventlist.feedback.UserFeedbackPreferences
import com.dortedex.companion.p2p.CommunicationMode
import com.dortedex.companion.p2p.P2PCommunicationModePrefs
import com.dortedex.companion.video.live.speaker.tutorial.SpeakerTutorialPreferences
import com.dortedex.companion.websocket.WebSocketConnector
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class TestActivity : AppCompatActivity() {

    companion object {
        /**
         * Launches the screen from any Context with a plain explicit intent and no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, TestActivity::class.java)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityTestBinding>(this, R.layout.activity_test)

        binding.testUiResetSpeakerTutorial.setOnClickListener {
            val prefs = SpeakerTutorialPreferences(CompanionApplication.context)
            prefs.clearAsync()
        }
        binding.testUiResetUserFeedbackPrefs.setOnClickListener {
            UserFeedbackPreferences.reset()
        }
        binding.testUiResetDataAnalyticsLocalTrackingPrefs.setOnClickListener {
            DataAnalyticsPreferences.reset()
        }
        binding.testUiResetInstallationPrefs.setOnClickListener {
            // Clearing runs in a coroutine tied to this activity's lifecycle, so it is cancelled
            // if the activity is destroyed before it finishes.
            lifecycle.coroutineScope.launch {
                ConfigurationDeviceDataStore.getInstance().clearAll()
            }
        }
        with(binding.testUiInstallationAutoSelectDevices) {
            setOnCheckedChangeListener { _, isChecked ->
                InstallationPreferences(CompanionApplication.context).autoSelectDevices = isChecked
            }
            // The listener is attached first, so if the stored value differs from the switch's
            // current state, this assignment fires it and writes the same value straight back.
            isChecked = InstallationPreferences(CompanionApplication.context).autoSelectDevices
        }

        binding.testUiInstallationResetCardDoNotShowAgain.setOnClickListener {
            InstallationPreferences(this).showSiteInstallationGreeting = true
        }

        // Both counters are read once when the screen is created and never refreshed. With no
        // session the safe call yields null, so the label reads "Websocket: Number of Connect
        // Losts: null".
        binding.testUiWebsocketConnectionLost.text = "Websocket: Number of Connect Losts: ${WebSocketConnector.webSocketSessionInfo?.numberOfConnectionLosts}"
        binding.testUiWebsocketEventsReceived.text = "Websocket: Number of Events received: ${WebSocketConnector.webSocketSessionInfo?.numberOfReceivedEvents}"

        // One instance is shared, so the buttons write to the same object the observer reads from.
        val connectionModePrefs = P2PCommunicationModePrefs()
        binding.testUiAutomaticConnectionType.setOnClickListener {
            connectionModePrefs.communicationMode = CommunicationMode.AUTO
        }
        binding.testUiTurnConnectionType.setOnClickListener {
            connectionModePrefs.communicationMode = CommunicationMode.TURN
        }
        binding.testUiP2pConnectionType.setOnClickListener {
            connectionModePrefs.communicationMode = CommunicationMode.P2P
        }
        with(connectionModePrefs.observableConnectionType) {
            // this@TestActivity is needed because the receiver inside with is the observable. The
            // buttons only write the mode and the title text is set only here, e.g. TURN gives
            // "Force stream connection type: TURN".
            observe(this@TestActivity) {
                binding.connectionTypeTitle.text = "Force stream connection type: ${it.name}"
            }
        }
    }

}
