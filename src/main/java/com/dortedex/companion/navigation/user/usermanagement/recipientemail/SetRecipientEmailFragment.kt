/*
 * Builds the screen where an invitation's recipient email is entered, confirmed and stored in
 * activity-wide invitation state. One EmailInputModel, seeded with the email list from
 * UserManagementViewModel, goes to both the input-card view model and the next-button view model,
 * so both work on the same input. In edit mode the earlier address is passed to the button model.
 * Each button click writes the chosen address to userEmail and turns edit mode off. Dialog data
 * from the button model is shown through DialogManager once the view exists.
 */
package com.dortedex.companion.navigation.user.usermanagement.recipientemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentSetRecipientEmailBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.extensions.showKeyboard
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions
import com.dortedex.companion.navigation.user.usermanagement.UserManagementViewModel
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.DialogManager
import kotlinx.coroutines.launch

class SetRecipientEmailFragment : AnalyticsFragment() {
    /**
     * Both lateinit fields are assigned in onCreateView, and onViewCreated depends on that having
     * run first.
     */
    private lateinit var nextButtonViewModel: SetRecipientEmailButtonViewModel
    private lateinit var recipientMailViewModel: RecipientMailViewModel

    // Shared with the other fragments of the hosting activity.
    internal val invitationInstructions: UserInviteInstructions by activityViewModels()
    private val existingEmails: UserManagementViewModel by activityViewModels()

    /**
     * Nothing is shown when the fragment has no activity, so dialogs raised while it is detached
     * are dropped.
     */
    private val emailDialogsListener = Observer<DialogData> { dialogData ->
        activity?.let { DialogManager.showDialog(it, it.supportFragmentManager, "", dialogData) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentSetRecipientEmailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_set_recipient_email, container, false)
        // Both view models below get this single instance, so the input card and the button read
        // the same entered text and the same existing emails.
        val model = EmailInputModel(existingEmails.emailList)
        // Wire ViewModel to email input
        recipientMailViewModel = createViewModel {
            RecipientMailViewModel(model)
        }
        binding.emailcard.recipientEmailViewModel = createViewModel {
            recipientMailViewModel
        }

        nextButtonViewModel = createViewModel {
            SetRecipientEmailButtonViewModel(model)
        }

        // In edit mode, remember the previously entered email address
        invitationInstructions.editMode.observe(viewLifecycleOwner) {
            // Only a true value acts. False leaves the button model unchanged, and a null saved
            // address skips the previous-value step.
            if (it) {
                nextButtonViewModel.setEditMode(true)
                invitationInstructions.emailAddress.value?.let { savedEmailValue ->
                    nextButtonViewModel.email.setPreviousEmailValue(savedEmailValue)
                }
            }
        }
        binding.nextButtonArea.viewModel = nextButtonViewModel

        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and
        // is launched again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            nextButtonViewModel.onButtonClicked.collect {
                // Store the chosen address in the shared instructions
                invitationInstructions.userEmail.value = it
                // Leave edit mode
                invitationInstructions.editMode.value = false
            }
        }

        // Show/hide keyboard
        val focusListener = View.OnFocusChangeListener { view, _ ->
            val hasFocus = view.hasFocus()
            activity?.let {
                if (hasFocus) {
                    it.showKeyboard(view)
                } else {
                    it.hideKeyboard(view)
                }
            }
        }

        binding.emailcard.emailInput.onFocusChangeListener = focusListener
        // Focus is requested after the listener is attached, so opening the screen also brings up
        // the keyboard.
        binding.emailcard.emailInput.requestFocus()

        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is registered here, after onCreateView has assigned nextButtonViewModel.
        nextButtonViewModel.emailDialogLiveData.observe(viewLifecycleOwner, emailDialogsListener)
    }
}
