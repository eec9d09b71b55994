/*
 * Drives the bottom button of the user-role page. A click navigates either back to user management
 * in edit mode or on to the invitation step, then publishes the bound role on onButtonClicked.
 * setEditMode switches both the label and the branch taken.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController

import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.connectapi.UserRole

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class SetUserRoleButtonViewModel(private val role: UserRole): ObservablePageBottomButtonViewModel() {
    private val isBottomButtonEnabled: LiveData<Boolean> = MutableLiveData(true)
    private val buttonText = MutableLiveData(com.dortedex.companion.R.string.invitation_next_button)
    override val textResource: LiveData<Int> = buttonText
    private val _edit = MutableLiveData(false)
    val edit: LiveData<Boolean> = _edit

    /**
     * With no replay, one spare slot and drop-oldest overflow, tryEmit never fails. Only
     * collectors that are already subscribed see the role.
     */
    private val _onButtonClicked = MutableSharedFlow<UserRole>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val onButtonClicked: SharedFlow<UserRole> = _onButtonClicked

    override fun onClick(view: View) {
        if (edit.value == true) {
            view.findNavController()
                .navigate(com.dortedex.companion.R.id.action_setUserRoleFragment_to_userManagementFragment)
            // Leaves edit mode after returning, so the next click takes the invitation path.
            _edit.value = false
        } else {
            view.findNavController()
                .navigate(com.dortedex.companion.R.id.action_setUserRoleFragment_to_sendInvitationFragment)
        }
        _onButtonClicked.tryEmit(role)
    }

    fun setEditMode(edit: Boolean) {
        // The label changes to done even when edit is false.
        buttonText.value = com.dortedex.companion.R.string.user_management_change_user_role_done_button
        _edit.value = edit
    }

    override val isEnabled: LiveData<Boolean>
        get() = isBottomButtonEnabled
}
