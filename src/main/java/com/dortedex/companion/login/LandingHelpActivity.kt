/*
 * Shows a help screen for the login landing flow inside a Compose navigation host with two routes:
 * the main help list and a software licenses page. Callbacks on the main screen open web links,
 * start the problem-report activity, log analytics events or navigate to the licenses route. The
 * licenses route hosts a fragment through view binding instead of a composable. Toggling
 * diagnostics goes through handlePrivacyPref, which switches the analytics manager on or off and
 * logs the new choice.
 */
package com.dortedex.companion.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dortedex.appcomposables.login.LandingHelpScreen
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.LinkOpener
import com.dortedex.companion.WebLink
import com.dortedex.companion.databinding.ActivityLandingHelpBinding
import com.dortedex.companion.navigation.more.AnalyticsHelp
import com.dortedex.companion.navigation.user.licenses.LicensesFragment
import com.dortedex.companion.privacy.AnalyticsPrivacyPreferences
import com.dortedex.companion.privacy.PrivacyPreferences
import com.dortedex.companion.reportaproblem.ReportAProblemActivity
import com.dortedex.lib.analytics.DataAnalyticsManager

class LandingHelpActivity : AppCompatActivity() {
    /**
     * Constant names serve as navigation route strings through name, so renaming a constant
     * changes its route in the NavHost and in the navigate call alike.
     */
    enum class LandingHelpScreens {
        LandingHelpMain,
        Licenses,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Remembered so the same back stack survives recomposition, and
                // softwareLicensesClicked pushes the Licenses route onto it.
                val navController = rememberNavController()
                NavHost(navController, startDestination = LandingHelpScreens.LandingHelpMain.name) {
                    composable(route = LandingHelpScreens.LandingHelpMain.name) {
                        LandingHelpScreen(
                            diagnosticsEnabled = PrivacyPreferences.isDataCollectionAllowed(),
                            versionName = "8.0.3",
                            systemStatusClicked = {
                                AnalyticsHelp.logOpenSystemStatus()
                                LinkOpener.open(WebLink.SystemStatus, this@LandingHelpActivity)
                            },
                            reportAProblemClicked = { ReportAProblemActivity.startActivity(this@LandingHelpActivity) },
                            onlineManualClicked = {
                                LinkOpener.open(WebLink.OnlineManual, this@LandingHelpActivity)
                                AnalyticsHelp.logOpenHelp()
                            },
                            softwareLicensesClicked = { navController.navigate(LandingHelpScreens.Licenses.name) },
                            eulaClicked = { LinkOpener.open(WebLink.Eula, this@LandingHelpActivity) },
                            privacyPolicyClicked = {
                                LinkOpener.open(WebLink.PrivacyPolicy, this@LandingHelpActivity)
                                AnalyticsPrivacyPreferences.logPrivacyPolicyPressed()
                            },
                            diagnosticsToggled = { newSelection -> handlePrivacyPref(newSelection) }
                        )
                    }
                    composable(route = LandingHelpScreens.Licenses.name) {
                        // The update block runs after inflation and again on each recomposition of
                        // this route. Each run commits a replace that puts a new LicensesFragment
                        // into the bound container view.
                        AndroidViewBinding(ActivityLandingHelpBinding::inflate) {
                            supportFragmentManager
                                .beginTransaction()
                                .replace(this.licensesFragmentContainerView.id, LicensesFragment())
                                .commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the new toggle value from the main screen's diagnosticsToggled callback.
     */
    private fun handlePrivacyPref(isAllowed: Boolean) {
        // The branch order differs: logging follows enable(true) and precedes enable(false), so in
        // both cases the preference event is logged while the manager is enabled.
        if (isAllowed) {
            DataAnalyticsManager.getInstance().enable(true)
            AnalyticsPrivacyPreferences.logPrivacyPref(true)
        } else {
            AnalyticsPrivacyPreferences.logPrivacyPref(false)
            DataAnalyticsManager.getInstance().enable(false)
        }
    }
}
