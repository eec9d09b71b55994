/*
 * Holds two flags, both false at first, that mark recipient-edit and role-edit modes.
 * resetEditSettings posts both back to false asynchronously, so it can be called from any thread.
 */
package com.dortedex.companion.navigation.user.usermanagement.invitation

import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.utilities.ObservableViewModel

class EditInvitationNavigationViewModel : ObservableViewModel() {

    val editRecipientModeDirection: MutableLiveData<Boolean> = MutableLiveData(false)

    val editRoleModeDirection: MutableLiveData<Boolean> = MutableLiveData(false)

    fun resetEditSettings() {
        editRecipientModeDirection.postValue(false)
        editRoleModeDirection.postValue(false)
    }
}
