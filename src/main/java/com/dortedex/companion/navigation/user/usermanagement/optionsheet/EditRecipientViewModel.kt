/*
 * Backs the edit-recipient row. It supplies an email icon and a label read once from the
 * application context at construction. A click is turned into a one-way true flag that the sheet
 * observes.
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

class EditRecipientViewModel : ObservableViewModel() {
    private val _redirectToEditEmail = MutableLiveData(false)
    val redirectToEditEmail: LiveData<Boolean> = _redirectToEditEmail

    val iconId: Drawable? = ResourcesCompat.getDrawable(CompanionApplication.context.resources, R.drawable.ic_email, null)
    var additionalRoleInformation: String = CompanionApplication.context.getString(R.string.add_collaborator_send_invite_edit_action_recipient)

    fun onClick(view: View) {
        // postValue delivers later on the main thread, and several posts before delivery collapse
        // into one.
        _redirectToEditEmail.postValue(true)
    }
}
