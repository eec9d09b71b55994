/*
 * Shows a bottom sheet offering two edits to a pending invitation: change the role or change the
 * recipient. Each choice comes from its own view model. When a choice fires, the sheet sets a
 * direction flag on a navigation view model and then dismisses itself. That navigation view model
 * is shared with the host activity when one is attached, so the activity can act on the flag. The
 * recipient choice also turns on edit mode in the activity-scoped UserInviteInstructions. The
 * companion launch function is the entry point, and the sheet's width is recomputed on every
 * resume.
 */
package com.dortedex.companion.navigation.user.usermanagement.optionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.databinding.FragmentEditInvitationOptionsBinding
import com.dortedex.companion.extensions.pxToDp
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions
import com.dortedex.companion.navigation.user.usermanagement.invitation.EditInvitationNavigationViewModel
import com.dortedex.lib.log.AxisLog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class EditInvitationSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * ViewModel that handles the logic for the bottom sheet
     */
    private lateinit var editRecipientViewModel: EditRecipientViewModel
    /**
     * Both view models are lateinit and are only assigned in onCreateView, so reading them earlier
     * throws.
     */
    private lateinit var editRoleViewModel: EditRoleViewModel

    /**
     * Scoped to the activity, so setting editMode here is visible after the sheet is gone.
     */
    private val invitationInstructions: UserInviteInstructions by activityViewModels()

    /**
     * Navigation events of this bottom sheet
     * If an activity is attached, the activity is used as owner so the data is shared with it.
     * Otherwise, this dialog fragment is used as owner.
     */
    internal val navigationViewModel: EditInvitationNavigationViewModel by lazy {
        // Resolved lazily on first use, which happens inside a click handler after the fragment is
        // attached.
        when (val theActivity = activity) {
            // With no activity, the flags stay inside this fragment's scope and reach no other
            // screen.
            null -> ViewModelProvider(this).get(EditInvitationNavigationViewModel::class.java)
            else -> ViewModelProvider(theActivity).get(EditInvitationNavigationViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()

        // Running this on each resume lets the width follow the current configuration, for example
        // after a rotation.
        handleOrientation()
    }

    private fun handleOrientation() {
        val landscapeWidth = resources.getDimensionPixelSize(R.dimen.custom_action_landscape_width)
        // The dimension is in pixels and screenWidthDp is in dp, so it is passed through pxToDp
        // before comparing. A screen wider than that width gets a fixed-width sheet; anything
        // narrower fills the screen.
        if (resources.configuration.screenWidthDp > landscapeWidth.pxToDp()) {
            // Before the dialog exists, the safe calls skip the resize.
            dialog?.window?.setLayout(landscapeWidth, MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the dialog attaches the returned root itself.
        val binding: FragmentEditInvitationOptionsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_invitation_options, container, false)

        // Scoped to this fragment, so get reuses an existing instance when the view is recreated.
        // The factory only runs the first time.
        editRoleViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = EditRoleViewModel() as T
            }
        ).get(EditRoleViewModel::class.java)

        binding.editRoleViewModel = editRoleViewModel

        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            editRoleViewModel.onClickEditUserRole.collect {
                // The flag is set before dismiss so it is in place when the sheet closes.
                navigationViewModel.editRoleModeDirection.value = true
                dismiss()
            }
        }

        editRecipientViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = EditRecipientViewModel() as T
            }
        ).get(EditRecipientViewModel::class.java)

        binding.editRecipientViewModel = editRecipientViewModel

        editRecipientViewModel.redirectToEditEmail.observe(
            viewLifecycleOwner
        ) {
            // The LiveData starts as false, so the first delivery is ignored. It is never reset to
            // false, so a new observer on the same instance gets true again.
            if (it) {
                navigationViewModel.editRecipientModeDirection.value = true
                invitationInstructions.editMode.value = true
                dismiss()
            }
        }

        return binding.root
    }

    companion object {
        private const val FOLDER_BUNDLE_KEY = "folder"
        private const val EDIT_OPTIONS_BOTTOM_SHEET_FRAGMENT_TAG =
            "user_options_bottom_sheet_fragment_tag"

        /**
         * Does nothing when there is no activity. When there is no folder, it logs a message and
         * shows nothing.
         */
        fun launch(
            activity: FragmentActivity?,
            folder: CompanionFolder?
        ) {
            if (activity == null) {
                return
            }
            if (folder == null) {
                AxisLog.d("No folder provided, will not show edit invitation options.")
                return
            }
            // The folder is stored in the arguments under FOLDER_BUNDLE_KEY. show commits the
            // given transaction using the tag.
            EditInvitationSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        FOLDER_BUNDLE_KEY,
                        folder
                    )
                }
            }.show(
                activity.supportFragmentManager.beginTransaction(),
                EDIT_OPTIONS_BOTTOM_SHEET_FRAGMENT_TAG
            )
        }
    }
}
