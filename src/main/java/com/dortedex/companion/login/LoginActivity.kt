/*
 * Runs the login screen and reacts to what the login view model reports. Once its logged-in state
 * reads LOGGED_IN, the screen starts NavigationWrapperActivity. Errors from its error flow are
 * logged, sent to analytics and mapped to dialogs. Data binding ties the login, offline landing
 * and banner view models to the layout, and an intent extra can ask for a session-expired snackbar
 * on arrival.
 */
package com.dortedex.companion.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.AnalyticsAuthorization
import com.dortedex.companion.R
import com.dortedex.companion.databinding.ActivityLoginBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.navigation.NavigationWrapperActivity
import com.dortedex.companion.offline.OfflineLandingViewModel
import com.dortedex.companion.systembanner.SystemBannerViewModel
import com.dortedex.companion.systembanner.publisher.ServiceStatusBannerPublisher
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.ui.fragments.DialogManager
import com.dortedex.lib.ui.fragments.dialogData
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException

class LoginActivity : AppCompatActivity() {

    companion object {
        private const val LOGIN_FAILED_DIALOG_TAG = "login_failed_dialog_tag"
        private const val BROWSER_NOT_SUPPORTED_DIALOG_TAG = "browser_not_supported_dialog_tag"
        private const val EXTRA_HANDLE_SESSION_EXPIRED = "handle_session_expired"

        fun startActivity(context: Context, sessionExpired: Boolean = false) {
            val intent = Intent(context, LoginActivity::class.java)

            // NEW_TASK lets a non-activity context start this screen. Together with CLEAR_TASK it
            // finishes every activity already in the task, so Back cannot return to screens from
            // the previous session.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            // Stored as a Boolean and read back in onCreate. The default false means no snackbar
            // is shown.
            intent.putExtra(EXTRA_HANDLE_SESSION_EXPIRED, sessionExpired)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLoginBinding>(
            this, R.layout.activity_login
        )

        val viewModel = createViewModel {
            LoginViewModel(
                resources = resources
            )
        }

        // Only LOGGED_IN triggers navigation; every other state leaves the login screen as it is.
        viewModel.loggedInState.observe(this) {
            if (it == LoginClient.LoginState.LOGGED_IN) {
                NavigationWrapperActivity.startActivity(this@LoginActivity)
            }
        }

        val offlineLandingViewModel = createViewModel {
            OfflineLandingViewModel()
        }

        binding.offlinelandingView.viewModel = offlineLandingViewModel
        binding.offlineLandingViewModel = offlineLandingViewModel
        binding.loginViewModel = viewModel
        binding.messageBanner.viewModel = createViewModel {
            SystemBannerViewModel(
                listOf(
                    ServiceStatusBannerPublisher()
                )
            )
        }

        // Without a lifecycle owner, LiveData used in the layout bindings would not refresh the
        // views.
        binding.lifecycleOwner = this

        // The collection is tied to lifecycleScope, so it stops when the activity is destroyed and
        // cannot show dialogs afterwards.
        lifecycleScope.launch {
            viewModel.loginErrorFlow.collect { exception ->
                // The user's own cancel of the browser login is no failure: nothing is shown or sent.
                if (exception == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) return@collect

                // Only Exception instances go to analytics, but every error except the cancel is
                // still written to the log below.
                if (exception is Exception) {
                    AnalyticsAuthorization.logUserSignInFailure(exception)
                }

                AxisLog.e("Login failed", exception)

                // Errors that are neither ActivityNotFoundException nor AuthorizationException are
                // logged only, with no dialog for the user.
                when (exception) {
                    is ActivityNotFoundException -> {
                        showInstallChromeDialog()
                    }

                    is AuthorizationException -> {
                        showErrorDialog()
                    }
                }
            }
        }

        // The as? cast gives null when the extra is missing or of another type. Only an explicit
        // true shows the snackbar, so a plain start of this screen stays quiet.
        val handleSessionExpired = intent?.extras?.getSerializable(EXTRA_HANDLE_SESSION_EXPIRED) as? Boolean
        if (handleSessionExpired == true) {
            showSessionExpiredSnackbar()
        }

        binding.help.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    LandingHelpActivity::class.java
                )
            )
        }
    }

    private fun showSessionExpiredSnackbar() {
        // If the layout has no loginView, the snackbar is skipped rather than throwing.
        val loginView = findViewById<View>(R.id.loginView) ?: return
        Snackbar.make(loginView, resources.getString(R.string.login_session_expired_message), Snackbar.LENGTH_LONG).show()
    }

    private fun showErrorDialog() {
        val dialogData = dialogData {
            titleRes = R.string.app_d_error_title
            messageRes = R.string.app_d_error_message
            withOneButton {
                labelRes = R.string.app_ok
            }
        }

        // The tag names the dialog in the fragment manager, keeping it apart from the
        // browser-not-found dialog.
        DialogManager.showDialog(
            this,
            supportFragmentManager,
            LOGIN_FAILED_DIALOG_TAG,
            dialogData
        )
    }

    private fun showInstallChromeDialog() {
        val dialogData = dialogData {
            titleRes = R.string.login_browser_not_found_title
            messageRes = R.string.login_browser_not_found_message
            withTwoButtons {
                positiveLabelRes = R.string.login_browser_not_found_install_chrome
                negativeLabelRes = R.string.button_cancel
                // Tapping the positive button opens the URL held in the google_chrome_url string
                // resource with ACTION_VIEW. The negative button only carries a label, so no extra
                // action is set for it.
                positiveAction = {
                    val chromeStoreIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.google_chrome_url)),
                    )
                    startActivity(chromeStoreIntent)
                }
            }
        }

        DialogManager.showDialog(
            this,
            supportFragmentManager,
            BROWSER_NOT_SUPPORTED_DIALOG_TAG,
            dialogData
        )
    }
}
