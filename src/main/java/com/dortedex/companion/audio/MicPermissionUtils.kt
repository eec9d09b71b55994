package com.dortedex.companion.audio

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.R
import com.dortedex.companion.permission.PermissionStatus
import com.dortedex.lib.ui.fragments.TwoButtonsDialogSupportFragment
import java.util.Locale

class MicPermissionUtils {

    /**
     * Returns if the app has mic permission, if not, whether the user has been asked to permit the
     * permission before. This is necessary for understanding whether we need to prompt the user
     * to provide mic permission or go to settings and enable it.
     */
    fun getMicPermissionStatus(activity: Activity): PermissionStatus =
        when {
            // Order matters. A granted permission wins, and a normal request is preferred over
            // sending the user to settings.
            hasMicPermission(activity) ->
                PermissionStatus.PERMISSION_GRANTED
            shouldRequestMicPermission(activity) ->
                PermissionStatus.PERMISSION_REQUEST_NEEDED
            // A decision has been made and Android will no longer show a rationale, so only the
            // settings screen can grant the permission.
            shouldShowMicPermissionSettingsLinkDialog(activity) ->
                PermissionStatus.PERMISSION_INFO_WITH_SETTINGS_LINK_NEEDED
            else ->
                // Fallback when none of the above applies
                PermissionStatus.PERMISSION_DENIED
        }

    /**
     * The permission should be requested if it is not granted and either no decision has been
     * made yet or a rationale may still be shown for it.
     */
    fun shouldRequestMicPermission(activity: Activity): Boolean {
        // Without a recorded decision the user has never been asked, so the request must be shown.
        val prefs = MicPermissionPreferences(activity)
        val permissionDecisionMade = prefs.isPermissionDecisionMade()
        return !hasMicPermission(activity) &&
                (!permissionDecisionMade ||
                        (permissionDecisionMade &&
                                AppPermissions.shouldShowRequestPermissionRationale(
                                    activity,
                                    Manifest.permission.RECORD_AUDIO
                                ))
                        )
    }

    fun showRequestForMicPermissionDialog(activity: AppCompatActivity) {
        val title: String = activity.resources.getString(R.string.live_view_request_for_mic_permission_title)
        val message: String = activity.resources.getString(R.string.live_view_request_for_mic_permission_message)
        val update: String =
            activity.resources.getString(R.string.live_view_request_for_mic_permission_action_positive)
        val cancel: String = activity.resources.getString(android.R.string.cancel)
        // The positive button opens this app's settings page. Cancel only dismisses the dialog.
        TwoButtonsDialogSupportFragment.showDialog(
            title,
            message,
            update,
            cancel,
            RECORD_AUDIO_PERMISSION_DIALOG_FRAGMENT_TAG,
            activity.supportFragmentManager,
            true,
            true,
            { _: DialogInterface?, _: Int -> startApplicationSettings(activity) },
            null
        )
    }

    /**
     * Request for the record audio permission.
     */
    fun requestForPermission(activity: Activity) {
        AppPermissions.requestPermission(activity, Manifest.permission.RECORD_AUDIO, AppPermissions.PERMISSIONS_REQUEST_RECORD_AUDIO)
    }

    private fun shouldShowMicPermissionSettingsLinkDialog(activity: Activity): Boolean {
        val prefs = MicPermissionPreferences(activity)
        return !hasMicPermission(activity) && prefs.isPermissionDecisionMade() &&
                !AppPermissions.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
    }

    private fun hasMicPermission(activity: Activity): Boolean =
        AppPermissions.hasPermission(activity, Manifest.permission.RECORD_AUDIO)

    private fun startApplicationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Locale.US keeps the URI independent of the device locale. The "package:" scheme makes
        // settings open this app's details page.
        val packageUri = String.format(Locale.US, "package:%s", activity.packageName)
        intent.setData(Uri.parse(packageUri))
        activity.startActivity(intent)
    }

    companion object {
        /**
         * This tag identifies the dialog in the fragment manager.
         */
        private const val RECORD_AUDIO_PERMISSION_DIALOG_FRAGMENT_TAG = "record_audio_permission_dialog"
    }
}
