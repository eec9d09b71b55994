/*
 * Shows a one-button error dialog for a failed two-way audio transmission, with title, message and
 * button text taken from the given context's string resources.
 */
package com.dortedex.companion.video.live;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dortedex.companion.R;
import com.dortedex.lib.ui.fragments.OkDialogSupportFragment;

public class TwoWayAudioDialog {
    /**
     * The fixed tag is passed along with the fragment manager, so the dialog fragment is
     * registered under this one name.
     */
    private static final String MIC_AUDIO_TRANSMIT_ERROR_DIALOG_TAG = "mic_audio_transmit_error_dialog_tag";

    public static void showErrorDialog(Context context, FragmentManager fragmentManager) {
        OkDialogSupportFragment.showDialog(context.getString(R.string.app_d_error_title),
                context.getString(R.string.live_d_two_way_audio_error_message),
                context.getString(R.string.app_ok),
                MIC_AUDIO_TRANSMIT_ERROR_DIALOG_TAG,
                fragmentManager);
    }
}
