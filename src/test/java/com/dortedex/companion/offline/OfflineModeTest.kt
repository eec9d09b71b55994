package com.dortedex.companion.offline

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.navigation.SignedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A7: entering offline mode from the connection-lost banner: the insecure-connection dialog (the site's
// devices have no pinned certificate), then the sign-in with the kept password, and the error dialog when it fails.
@RunWith(RobolectricTestRunner::class)
class OfflineModeTest {

    @Test
    fun enteringOfflineModeAsksTrustThenSignsInAndShowsTheFailure() {
        // on the more tab (the system banner shows over every tab; the multiview's streams stay closed)
        SignedIn.onMoreTab { shell -> try {
            // a password kept from an earlier offline sign-in, and the connection-lost state as the more tab's
            // debug action forces it
            OfflinePreferences.getInstance().storePassword("a1e4-site1", "kept")
            MockedSwitchState.state.value = SwitchOfflineModeState.SwitchOffline
            val action = shell.activity.getString(R.string.offline_mode_banner_connection_lost_action)
            assertTrue(shell.waitFor { shell.view(action) != null })
            val banner = shell.view(action) as TextView
            (banner.text as Spanned).getSpans(0, banner.text.length, ClickableSpan::class.java).single().onClick(banner)

            // the insecure-connection dialog shows; its confirm button (drawn without a label) allows the sign-in
            val dialog = shell.activity.offlineModeDataHolder.insecureOfflineDialogHandler.state
            assertTrue(shell.waitFor { dialog.value == InsecureOfflineDialogHandler.InsecureOfflineDialogState.Visible })
            ViewModelProvider(shell.activity)[InsecureDialogViewModel::class.java].allowInsecureOfflineSignIn()
            assertTrue(shell.waitFor { dialog.value == InsecureOfflineDialogHandler.InsecureOfflineDialogState.Hidden })

            // the kept password is tried on the site's camera, the sign-in fails, and the error dialog says so
            assertTrue(shell.waitFor { shell.fragments().any { it.tag == "offline_error_tag" } })
        } finally {
            MockedSwitchState.state.value = null
        } }
    }
}
