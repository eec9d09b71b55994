/*
 * Shows a titled alert dialog through `showDialog`, which puts the two string resource ids into
 * the fragment's arguments and keeps the click listener in a plain field. When the dialog is
 * built, `onCreateDialog` reads the ids back and routes the OK button to that listener.
 */
package com.dortedex.companion.tv

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dortedex.companion.R

/**
 * The one-button dialog that ends a TV configuration; its button hands on to the listener.
 */
class TvDialogFragment : DialogFragment() {

    /**
     * This is not stored in the arguments. A dialog that the system re-creates from saved state
     * therefore has a null listener, and its OK button only closes the dialog.
     */
    private var onClickListener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if the fragment was created without arguments. `showDialog` always sets them
        // before `show`.
        val arguments = requireArguments()
        return AlertDialog.Builder(requireActivity())
            .setTitle(arguments.getInt(ARG_TITLE))
            .setMessage(arguments.getInt(ARG_MESSAGE))
            .setPositiveButton(R.string.app_ok) { dialog, which ->
                onClickListener?.onClick(dialog, which)
            }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val TAG = "tv_config_dialog"

        fun showDialog(
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            manager: FragmentManager,
            onClickListener: DialogInterface.OnClickListener
        ) {
            TvDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TITLE, titleRes)
                    putInt(ARG_MESSAGE, messageRes)
                }
                this.onClickListener = onClickListener
            }.show(manager, TAG)
        }
    }
}
