/*
 * Turns the AppAuth authorization intent into a callback. start stores the intent and listener in
 * companion fields and launches this activity. onCreate then launches the stored intent for a
 * result. onActivityResult reports a parsed AuthorizationResponse to onResult; otherwise it
 * reports a parsed AuthorizationException to onException, and then it finishes. Because the fields
 * are shared statics, a later start replaces the intent and listener of an earlier one.
 */
package com.dortedex.companion.curity.myaxis

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dortedex.lib.log.AxisLog

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

class MyAxisWrapperActivity : AppCompatActivity() {

    interface Listener {
        fun onException(exception: AuthorizationException)
        fun onResult(response: AuthorizationResponse)
    }
    companion object {
        private const val AUTH_REQUEST_CODE = 123
        private var listener: Listener? = null
        private var authIntent: Intent? = null

        fun start(context: Context, authIntent: Intent, listener: Listener) {
            this.authIntent = authIntent
            this.listener = listener
            val intent = Intent(context, MyAxisWrapperActivity::class.java).apply {
                // NEW_TASK lets start be called with a context that is not an activity, such as
                // the application context.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authIntent?.let {
            @Suppress("DEPRECATION")
            startActivityForResult(it, AUTH_REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or null data, skips both callbacks and only finishes, so the
        // listener is never called.
        if (requestCode == AUTH_REQUEST_CODE && data != null) {
            AuthorizationResponse.fromIntent(data)?.let {
                // Without a listener, fall through to the error handling below
                listener?.onResult(it)?.let {
                    finish()
                    return
                }
            }

            AuthorizationException.fromIntent(data)?.let {
                // A user cancel is told too, so the waiting login ends; the login screen shows nothing for it.
                if (it.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code) {
                    AxisLog.d("User cancelled login.")
                }
                listener?.onException(it)
            }
        }

        finish()
    }
}
