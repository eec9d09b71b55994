/*
 * Lets a user confirm revoking another user's access to a site from an option sheet. A click emits
 * a two-button confirmation dialog description on dialogFlow for an observer to show. Only the
 * dialog's positive action sets removeUser to true and isClickable to false, so observers of
 * removeUser act only after confirmation and the option cannot be triggered again.
 */
package com.dortedex.companion.navigation.user.usermanagement.optionsheet

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.ui.fragments.DialogData
import com.dortedex.lib.ui.fragments.dialogData

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class RemoveUserFromSiteViewModel : ObservableViewModel() {

    private val _removeUser = MutableLiveData(false)
    /**
     * There is no replay and one extra slot that drops the oldest value, so tryEmit never fails; a
     * dialog emitted while nothing collects is lost, and a second quick click replaces one still
     * pending.
     */
    private val _dialogFlow = MutableSharedFlow<DialogData>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val dialogFlow: SharedFlow<DialogData> = _dialogFlow
    val removeUser: LiveData<Boolean> = _removeUser
    val isClickable = MutableLiveData(true)
    /**
     * Resolved once at construction through the application-wide context with no theme, so theme
     * attributes are not applied to the icon.
     */
    val iconId: Drawable? = ResourcesCompat.getDrawable(CompanionApplication.context.resources, R.drawable.ic_no_access, null)
    var additionalRoleInformation: String = CompanionApplication.context.getString(R.string.user_management_revoke_invitation)

    fun onClick(view: View) {
        showRemoveUserConfirmation()
    }

    private fun showRemoveUserConfirmation() {
        _dialogFlow.tryEmit(
            dialogData {
                titleRes = R.string.user_management_revoke_invitation
                messageRes = R.string.user_management_edit_collaborator_revoke_invitation_message
                cancelOnBack = false
                cancelOnTouchOutside = false
                withTwoButtons {
                    positiveLabelRes = R.string.user_management_edit_collaborator_confirmation_dialog_revoke
                    negativeLabelRes = R.string.button_cancel
                    // Runs only on confirmation; cancelling or backing out is blocked from closing
                    // the dialog by the flags above and leaves both values unchanged.
                    positiveAction = {
                        _removeUser.value = true
                        isClickable.value = false
                    }
                }
            }
        )
    }
}
