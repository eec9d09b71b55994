/*
 * Saves the current video frame as a PNG image and tells the user how it went.
 * trySaveSnapshotToFile is the entry point: it checks the external storage write permission and,
 * when that is missing, only asks for it, so no snapshot is taken in that call. With permission,
 * saveSnapshotToFile builds a timestamped file name and hands a MediaHelper and a listener to the
 * video view. The listener posts a notification that opens the saved image on success, or shows a
 * toast on the main thread on failure.
 */
package com.dortedex.companion.video

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.dortedex.companion.AppPermissions
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.notifications.local.NotificationUtils
import com.dortedex.companion.video.live.CompanionFiles
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.MediaHelper
import com.dortedex.lib.streaming.ui.SaveVideoSnapshotTask
import com.dortedex.lib.streaming.ui.VideoView

object SnapshotFileSaver {

    private val IMAGE_EXTENSION = ".png"
    private val FILE_PROVIDER_AUTHORITY = "com.dortedex.companion.fileprovider"
    private val OPEN_GALLERY_PENDING_INTENT_REQUEST_CODE = 0

    fun trySaveSnapshotToFile(videoView: VideoView, device: CompanionDevice, activity: Activity) {
        if (AppPermissions.hasPermission(CompanionApplication.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveSnapshotToFile(videoView, device, activity)
        } else {
            AxisLog.d("No permission for writing to external storage exists, abort saving of snapshot.")
            // The request code marks the permission result so it can be told apart in the result
            // callback; nothing in this object resumes the save after a grant.
            AppPermissions.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, AppPermissions.PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_SNAPSHOT)
        }
    }

    private fun saveSnapshotToFile(videoView: VideoView, device: CompanionDevice, context: Context) {
        AxisLog.d("Saving snapshot to file.")

        // The name is the device's snapshot name for the current epoch milliseconds with the .png
        // extension appended.
        val fileName = CompanionFiles.getSnapshotFilename(device, System.currentTimeMillis()) + IMAGE_EXTENSION
        // The provider authority and the localized folder name are given to MediaHelper, which
        // writes the image and supplies the URI passed to the success callback.
        val mediaHelper = MediaHelper(FILE_PROVIDER_AUTHORITY , context.getString(R.string.folder_name))

        videoView.takeSnapshot(mediaHelper, fileName, object : SaveVideoSnapshotTask.SaveVideoSnapshotTaskListener {
            override fun onSaveSnapshotSuccess(photoURI: Uri) {
                val openGalleryIntent = Intent(Intent.ACTION_VIEW, photoURI)
                // Assigning flags replaces any others; the read grant lets whichever app handles
                // the view intent open photoURI.
                openGalleryIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                with(NotificationUtils(context)) {
                    notifyAlert(
                        notificationTag = device.id,
                        notificationId = 0,
                        title = context.getString(R.string.app_name),
                        content = context.getString(R.string.snapshot_saved_notification_text),
                        channelId = "gallery_notification_channel_id",
                        channelName = context.getString(R.string.gallery_notification_channel_name),
                        channelDescription = context.getString(R.string.gallery_notification_channel_description),
                        pendingIntent = PendingIntent.getActivity(
                            context,
                            OPEN_GALLERY_PENDING_INTENT_REQUEST_CODE,
                            openGalleryIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
            }

            override fun onSaveSnapshotError() {
                // The callback thread is not fixed by this code, and a toast needs a looper
                // thread, so it is posted to the main looper.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    Toast.makeText(context, R.string.snapshot_save_error, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
