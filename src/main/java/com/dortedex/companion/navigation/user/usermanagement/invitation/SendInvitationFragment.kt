/*
 * Shows the invitation summary screen, binding its card and send-button area to the invitation
 * instructions shared across the activity. An edit action opens an options sheet for the current
 * site's folder. After the view exists, the fragment watches navigation flags on a shared view
 * model and moves to the recipient-email or user-role screen, resetting the flags after each move.
 * It shows a centred toast when the send-button view model reports a failed invitation.
 */
package com.dortedex.companion.navigation.user.usermanagement.invitation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentSendInvitationBinding
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditInvitationSheetDialogFragment
import com.dortedex.lib.analytics.AnalyticsFragment

class SendInvitationFragment : AnalyticsFragment() {
    /**
     * Scoped to the activity, so every fragment there that requests this type gets the same
     * instance.
     */
    private val invitationInstructions: UserInviteInstructions by activityViewModels()

    private lateinit var binding: FragmentSendInvitationBinding

    // Shared with the activity when attached, otherwise scoped to this fragment
    private val sendButtonViewModel: InviteUserButtonViewModel
        by lazy {
            activity?.let { ViewModelProvider(it).get(InviteUserButtonViewModel::class.java) }
                    ?: ViewModelProvider(this)
                            .get(InviteUserButtonViewModel::class.java)
        }

    // Shared with the activity when attached, otherwise scoped to this fragment
    internal val navigationViewModel: EditInvitationNavigationViewModel
        by lazy {
            activity?.let { ViewModelProvider(it).get(EditInvitationNavigationViewModel::class.java) }
                    ?: ViewModelProvider(this)
                            .get(EditInvitationNavigationViewModel::class.java)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_invitation, container, false)
        with(binding) {
            userInvitationCard.setViewModel(invitationInstructions)

            // The button view model gets the instructions before the layout binds it.
            sendButtonViewModel.setInstructions(invitationInstructions)
            nextButtonArea.setViewModel(sendButtonViewModel)
            binding.buttonViewModel = sendButtonViewModel

            // Without a lifecycle owner, LiveData used in the binding expressions is not observed,
            // so the views would not update when it changes.
            binding.lifecycleOwner = this@SendInvitationFragment
            // Applies the bindings at once, so the root returned below is already filled in.
            executePendingBindings()
            editInvitation.setOnClickListener {
                // Null when no current site is set, and the sheet is then launched with a null
                // folder.
                val folder = CurrentSiteManager.instance().currentSiteLiveData.value?.folder
                EditInvitationSheetDialogFragment.launch(activity, folder)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // and a recreated view subscribes afresh.
        navigationViewModel.editRecipientModeDirection.observe(viewLifecycleOwner, Observer {
            if (it) {
                view.findNavController().navigate(R.id.action_sendInvitationFragment_to_setRecipientEmailFragment)
                navigationViewModel.resetEditSettings()
            }
        })

        navigationViewModel.editRoleModeDirection.observe(viewLifecycleOwner, Observer {
            if (it) {
                view.findNavController().navigate(R.id.action_sendInvitationFragment_to_setUserRoleFragment)
                // Cleared after navigating only, as above: a reset on the false it posts would post again, endlessly.
                navigationViewModel.resetEditSettings()
            }
        })

        // Only true values show the toast, and false emissions are ignored.
        sendButtonViewModel.failedInvitation.observe(viewLifecycleOwner, Observer {
            if (it) {
                val toast = Toast.makeText(context, R.string.invitation_user_failed_invitation_text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        })
    }
}
