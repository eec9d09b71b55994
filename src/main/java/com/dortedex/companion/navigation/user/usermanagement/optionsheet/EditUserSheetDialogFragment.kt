/*
 * Shows a bottom sheet with role-edit and remove actions for one user passed in its arguments.
 * onCreateView binds three view models to the layout, then reacts to their events while the view
 * lives: a role-edit click turns on edit mode in the shared invite instructions, hands the user to
 * the activity-scoped model and closes the sheet; a true removal value removes the user by id and
 * closes it; dialog events go to DialogManager. Create it through launch, because currentUser
 * needs the argument that launch sets.
 */
package com.dortedex.companion.navigation.user.usermanagement.optionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.companion.databinding.FragmentEditUserOptionsBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions
import com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel
import com.dortedex.lib.ui.fragments.DialogManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class EditUserSheetDialogFragment : BottomSheetDialogFragment() {

    // Read from the arguments, so a fragment re-created by the system (rotation, restored process) has it too.
    private val currentUser by lazy { requireArguments().getSerializable(USER_BUNDLE_KEY) as CompanionUser }

    /**
     * Scoped to the host activity, so the user stored here is still there after this sheet is
     * dismissed.
     */
    private val revokeInvitationViewModel: UserManagementViewModel by activityViewModels()
    private val invitationInstructions: UserInviteInstructions by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentEditUserOptionsBinding>(
            inflater, R.layout.fragment_edit_user_options, container, false
        )
        binding.viewModel = revokeInvitationViewModel
        val removeUserViewModel =
            createViewModel { RemoveUserFromSiteViewModel() }
        // Collection ends when the view is destroyed; dialogs are skipped while no activity is
        // attached.
        viewLifecycleOwner.lifecycleScope.launch {
            removeUserViewModel.dialogFlow.collect {
                activity?.let { it1 ->
                    DialogManager.showDialog(
                        it1,
                        it1.supportFragmentManager,
                        REVOKE_INVITATION_DIALOGS_TAG,
                        it
                    )
                }
            }
        }
        binding.removeUserViewModel = removeUserViewModel
        val editUserRoleViewModel = createViewModel { EditRoleViewModel() }

        binding.editUserRoleViewModel = editUserRoleViewModel
        binding.lifecycleOwner = this
        // Prefer the activity-scoped model, fall back to this fragment's store when detached
        val parentModel = activity?.run {
            ViewModelProvider(this).get(UserManagementViewModel::class.java)
        } ?:  ViewModelProvider(this).get(UserManagementViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            editUserRoleViewModel.onClickEditUserRole.collect {
                // Both values are set before dismiss, so activity-level observers already see edit
                // mode and the chosen user when the sheet closes.
                invitationInstructions.editMode.value = true
                revokeInvitationViewModel.currentUser = currentUser
                dismiss()
            }
        }
        val removeUserLiveData = removeUserViewModel.removeUser
        removeUserLiveData.observe(viewLifecycleOwner, Observer {
            // A false value is ignored and leaves the sheet open.
            if (it) {
                parentModel.removeUser(currentUser.id)
                dismiss()
            }
        })
        return binding.root
    }

    companion object {
        private const val USER_OPTIONS_BOTTOM_SHEET_FRAGMENT_TAG = "edit_user_options_bottom_sheet_fragment_tag"
        private const val REVOKE_INVITATION_DIALOGS_TAG = "revoke_invitation_dialogs_tag"
        /**
         * Shared by launch, which writes the user, and currentUser, which reads it back.
         */
        private const val USER_BUNDLE_KEY = "user"
        /**
         * With a null activity the fragment is still built and returned but never shown, e.g.
         * launch(null, user) gives a detached sheet.
         */
        fun launch(activity: FragmentActivity?, editedUser: CompanionUser): EditUserSheetDialogFragment {
            val fragment = EditUserSheetDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(USER_BUNDLE_KEY, editedUser) }
            }
            activity?.supportFragmentManager?.beginTransaction()?.let {
                fragment.show(
                    it,
                    USER_OPTIONS_BOTTOM_SHEET_FRAGMENT_TAG
                )
            }
            return fragment
        }
    }
}
