package com.dortedex.companion.offline

import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.utilities.connectivity.InternetPoller.PollerReachability
import com.dortedex.companion.utilities.connectivity.InternetStateObserver
import com.dortedex.stubs.Stubs
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// A7: no connection-lost banner while the internet answers the app's check; when the phone loses the internet, the
// banner offers offline mode: the insecure-connection dialog (the site's devices have no pinned certificate), then
// the password prompt (no password is kept for the site yet), and the error dialog when the sign-in fails.
@RunWith(RobolectricTestRunner::class)
class OfflineModeTest {

    @Test
    fun enteringOfflineModeAsksTrustThenSignsInAndShowsTheFailure() {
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
            val banner = shell.view(action) as TextView
            (banner.text as Spanned).getSpans(0, banner.text.length, ClickableSpan::class.java).single().onClick(banner)

            // the insecure-connection dialog shows; its confirm button (drawn without a label) allows the sign-in
            val dialog = shell.activity.offlineModeDataHolder.insecureOfflineDialogHandler.state
            assertTrue(shell.waitFor { dialog.value == InsecureOfflineDialogHandler.InsecureOfflineDialogState.Visible })
            ViewModelProvider(shell.activity)[InsecureDialogViewModel::class.java].allowInsecureOfflineSignIn()
            assertTrue(shell.waitFor { dialog.value == InsecureOfflineDialogHandler.InsecureOfflineDialogState.Hidden })

            // no password is kept for the site: the prompt asks for one; it is tried on the site's camera, the sign-in
            // fails, and the error dialog says so
            assertTrue(shell.waitFor { shell.fragments().any { it.tag == "offline_password_prompt" } })
            val prompt = shell.fragments().first { it.tag == "offline_password_prompt" }.requireView()
            prompt.findViewById<TextView>(R.id.password).text = "wrong"
            shell.settle(300)
            prompt.findViewById<View>(R.id.access_devices).performClick()
            assertTrue(shell.waitFor { shell.fragments().any { it.tag == "offline_error_tag" } })
        }
    }
}
