/*
 * Backs a password prompt for offline sign-in to the current site. The typed password lives in a
 * state flow that the text-change and erase handlers write. Button enablement and field
 * editability are derived as LiveData from that flow combined with the sign-in client's state.
 * Sign-in starts from either the keyboard send action or the access button, each launching the
 * client call in the view model scope. If the screen is cleared while the client still awaits a
 * password, the client is reset.
 */
package com.dortedex.companion.offline

import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PasswordPromptViewModel(
    private val offlineSignInClient: OfflineSignInClient,
    currentSite: LiveData<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData
) : ObservableViewModel() {

    /**
     * Holds the typed text for the whole prompt; the password LiveData mirrors it for binding.
     */
    private val _password = MutableStateFlow("")
    val password = _password.asLiveData()

    /**
     * A site without a folder yields an empty name instead of null.
     */
    val siteName = currentSite.asFlow().map { it.folder?.name ?: "" }.asLiveData()

    /**
     * An empty password always disables the button; otherwise it is disabled only while SigningIn,
     * so "abc" with Failed gives true and allows a retry.
     */
    val isAccessDevicesClickable = combine(_password, offlineSignInClient.state) { password, offlineSignInState ->
        if (password.isEmpty()) return@combine false
        when (offlineSignInState) {
            is OfflineSignInClient.OfflineSignInState.Failed,
            is OfflineSignInClient.OfflineSignInState.Idle,
            is OfflineSignInClient.OfflineSignInState.SignedIn,
            is OfflineSignInClient.OfflineSignInState.NeedPassword -> true
            is OfflineSignInClient.OfflineSignInState.SigningIn -> false
        }
    }.asLiveData()

    val isPasswordEditable = offlineSignInClient.state.map { offlineSignInState ->
        when (offlineSignInState) {
            is OfflineSignInClient.OfflineSignInState.Failed,
            is OfflineSignInClient.OfflineSignInState.Idle,
            is OfflineSignInClient.OfflineSignInState.SignedIn,
            is OfflineSignInClient.OfflineSignInState.NeedPassword -> true
            is OfflineSignInClient.OfflineSignInState.SigningIn -> false
        }
    }.asLiveData()

    /**
     * Consumes the event only for IME_ACTION_SEND; the password comes from the caller, not
     * _password, and the launch is not awaited, so true returns before sign-in finishes.
     */
    val onEditorAction: (String, Int, KeyEvent) -> Boolean = { password, actionId, _ ->
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            viewModelScope.launch {
                offlineSignInClient.signInToCurrentSiteWithPassword(password)
            }
            handled = true
        }
        handled
    }

    fun onClickErasePassword(v: View) {
        _password.value = ""
    }

    fun onClickAccessDevices() {
        AxisLog.d("User clicked access devices for offline mode")
        viewModelScope.launch {
            offlineSignInClient.signInToCurrentSiteWithPassword(_password.value)
        }

    }

    fun onTextChange(text: CharSequence) {
        _password.value = text.toString()
    }

    fun updateIMEAction(view: EditText, password: Editable) {
        // With empty text no action key is shown, which matches onEditorAction handling only send.
        view.imeOptions = when(password.isEmpty()) {
            true -> EditorInfo.IME_ACTION_NONE
            false -> EditorInfo.IME_ACTION_SEND
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drop a pending password prompt when the screen goes away
        when(offlineSignInClient.state.value) {
            is OfflineSignInClient.OfflineSignInState.NeedPassword -> {
                // All other states are left as they are.
                offlineSignInClient.reset()
            }
            is OfflineSignInClient.OfflineSignInState.SigningIn,
            is OfflineSignInClient.OfflineSignInState.SignedIn,
            is OfflineSignInClient.OfflineSignInState.Idle,
            is OfflineSignInClient.OfflineSignInState.Failed -> {

            }
        }
    }
}
