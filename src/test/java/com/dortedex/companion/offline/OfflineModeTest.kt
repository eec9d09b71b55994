package com.dortedex.companion.offline

import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.utilities.connectivity.InternetPoller.PollerReachability
import com.dortedex.companion.utilities.connectivity.InternetStateObserver
import com.dortedex.stubs.Stubs
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// No connection-lost banner while the internet answers the app's check; when the phone loses the internet, the
// banner offers offline mode: the insecure-connection dialog (the site's devices have no pinned certificate), then
// the password prompt (no password is kept for the site yet); a wrong password gives the wrong-password message, the
// camera's own grants offline access.
@RunWith(RobolectricTestRunner::class)
class OfflineModeTest {

    @Test
    fun enteringOfflineModeAsksTrustThenChecksThePasswordOnTheCamera() {
        // on the more tab (the system banner shows over every tab; the multiview's streams stay closed)
        SignedIn.onMoreTab { shell ->
            val action = shell.activity.getString(R.string.offline_mode_banner_connection_lost_action)
            // while the sites the app's internet check asks answer, no connection-lost banner
            assertTrue(shell.waitFor(30000) { InternetStateObserver.instance._pollerState.value == PollerReachability.Connected })
            shell.settle(500)
            assertNull(shell.view(action))

            // the phone loses the internet: the sites the check asks stop answering and its mobile network is lost
            Stubs.internet.reachable = false
            val connectivity = shell.activity.getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).setActiveNetworkInfo(null)
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
            assertTrue(shell.waitFor(30000) { shell.view(action) != null })
            // offline mode from the banner: the insecure-connection dialog (its confirm button drawn without a label)
            // allows the sign-in; no password is kept for the site, so the prompt asks for one, tried on the site's camera
            val enter = { password: String ->
                // the banner offers offline mode again once an attempt has ended (redrawn on a frame: the error dialog may show first)
                assertTrue(shell.waitFor { shell.view(action) != null })
                val banner = shell.view(action) as TextView
                (banner.text as Spanned).getSpans(0, banner.text.length, ClickableSpan::class.java).single().onClick(banner)
                val dialog = shell.activity.offlineModeDataHolder.insecureOfflineDialogHandler.state
                assertTrue(shell.waitFor { dialog.value == InsecureOfflineDialogHandler.InsecureOfflineDialogState.Visible })
                ViewModelProvider(shell.activity)[InsecureDialogViewModel::class.java].allowInsecureOfflineSignIn()
                assertTrue(shell.waitFor { dialog.value == InsecureOfflineDialogHandler.InsecureOfflineDialogState.Hidden })
                assertTrue(shell.waitFor { shell.fragments().any { it.tag == "offline_password_prompt" && it.isResumed } })
                val prompt = shell.fragments().first { it.tag == "offline_password_prompt" }.requireView()
                prompt.findViewById<TextView>(R.id.password).text = password
                shell.settle(300)
                prompt.findViewById<View>(R.id.access_devices).performClick()
            }

            // a wrong password: the camera refuses it and the error dialog says so
            enter("wrong")
            val error = { shell.fragments().filterIsInstance<DialogFragment>().firstOrNull { it.tag == "offline_error_tag" && it.dialog?.isShowing == true } }
            assertTrue(shell.waitFor { error() != null })
            val invalid = shell.activity.getString(R.string.offline_mode_enter_error_message_invalid_credentials)
            assertNotNull(shell.view(invalid, error()!!.dialog!!.window!!.decorView))
            error()!!.dismiss()

            // the password the site's cameras hold grants offline access
            enter(Stubs.camera.users.getValue(OfflineSignInClient.OFFLINE_USER))
            assertTrue(shell.waitFor { OfflineManager.instance().isOffline })
        }
    }
}
