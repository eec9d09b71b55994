/*
 * Checks whether the device can authenticate with a chosen set of authenticators, and shows a
 * prompt that runs a caller's action on success or reports failure on error. Both public methods
 * share one authenticator set, computed once from the OS version and the device manufacturer. On
 * versions above Q, only listed manufacturers get weak biometrics with device-credential fallback;
 * all others get device credential alone.
 */
package com.dortedex.lib.security

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.dortedex.lib.log.AxisLog

/**
 * A utility object to handle biometric authentication can simplify the usage of
 * biometric authentication for protecting sensitive operations.
 */
object BiometricsAuthenticator {

    @JvmStatic
    fun isBiometricAuthPossible(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Any status other than success, including ones not named below, yields false.
        return when (biometricManager.canAuthenticate(authenticators)) {
            BiometricManager.BIOMETRIC_SUCCESS -> true
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                AxisLog.d("No biometric hardware on this device.")
                false
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                AxisLog.d("Biometric HW unavailable.")
                false
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                AxisLog.d("The user has not registered biometric credentials")
                false
            }
            else -> false
        }
    }

    @JvmStatic
    fun showBiometricAuthenticationDialog(
        title: String,
        action: BiometricProtectedAction,
        fragmentActivity: FragmentActivity,
    ) {
        // The allowed authenticators include the device credential in every branch.
        val promptInfo = BiometricPrompt.PromptInfo
            .Builder()
            .setTitle(title)
            .setAllowedAuthenticators(authenticators)
            .build()

        // Only success and error are handled here; a rejected attempt that keeps the prompt open
        // notifies the action of nothing.
        BiometricPrompt(fragmentActivity, MainExecutor(), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                action.execute()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // The action is told before the log line is written; a user cancelling the prompt
                // also arrives here as an error.
                action.failed()
                AxisLog.w("Biometric authentication failed with code: $errorCode msg: $errString")
            }
        }).authenticate(promptInfo)
    }

    interface BiometricProtectedAction {
        fun execute()
        fun failed()
    }

    /**
     * Lazily computed on first use by either public method, then cached, so the version and
     * manufacturer checks run once.
     */
    private val authenticators: Int by lazy {
        // If weak biometrics are supported provide authenticator option with fallback to
        // device credential.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Lowercasing lets a value such as "Samsung" match the lowercase list entries.
            if (!supportedManufacturers.contains(Build.MANUFACTURER.lowercase())) {
                AxisLog.d("Weak biometrics not supported by device, proceeding with device credentials only.")
                DEVICE_CREDENTIAL
            } else {
                BIOMETRIC_WEAK or DEVICE_CREDENTIAL
            }
        } else {
            BIOMETRIC_WEAK or DEVICE_CREDENTIAL
        }
    }

    internal val supportedManufacturers = listOf("samsung", "google", "oneplus")
}
