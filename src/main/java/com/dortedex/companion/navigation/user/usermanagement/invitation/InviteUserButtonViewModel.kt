/*
 * Drives the send-invite button. On click it reads the role and email from instructions set
 * earlier, invites that address to the current site's folder through the site users repository,
 * and reports the outcome. setInstructions must run before any click. invitationState moves from
 * IDLE to LOADING and then to SUCCESS or FAILED. load is true while a request is in flight, and
 * failedInvitation turns true on error. Each outcome is also sent to analytics and to the app log.
 */
package com.dortedex.companion.navigation.user.usermanagement.invitation

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.ObservablePageBottomButtonViewModel
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.navigation.user.Access
import com.dortedex.companion.navigation.user.usermanagement.AddCollaboratorsEvent
import com.dortedex.companion.navigation.user.usermanagement.SiteUsersRepository
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.launch

class InviteUserButtonViewModel(
        private val siteUserRepository: SiteUsersRepository = SiteUsersRepository(),
        private val dataAnalyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance()
) : ObservablePageBottomButtonViewModel() {

    /**
     * Assigned only by setInstructions; a click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invitationInstructions: UserInviteInstructions

    private val _failedInvitation = MutableLiveData<Boolean>(false)
    val failedInvitation: LiveData<Boolean>
        get() = _failedInvitation

    private val _load = MutableLiveData<Boolean>(false)
    val load: LiveData<Boolean>
        get() = _load

    enum class InvitationState {
        IDLE, SUCCESS, FAILED, LOADING
    }

    val invitationState = MutableLiveData<InvitationState>(InvitationState.IDLE)

    override val textResource = MutableLiveData<Int>(R.string.send_invite)

    override fun onClick(view: View) {
        // A null role, a null email or an empty email makes the click return without any state
        // change.
        val role = invitationInstructions.role.value ?: return
        val recipient = invitationInstructions.emailAddress.value ?: return

        if (recipient.isEmpty()) return

        // viewModelScope dispatches on the main thread, which allows the direct value writes here
        // and in sendInvitation. The job is cancelled when the view model is cleared.
        viewModelScope.launch {
            val invitationResult = sendInvitation(recipient, role)

            when (invitationResult) {
                is IOResult.Error -> {
                    // On failure, the analytics event carries false, the error's telemetry message
                    // and the role.
                    invitationState.value = InvitationState.FAILED

                    _failedInvitation.postValue(true)
                    _load.postValue(false)
                    dataAnalyticsManager.logEvent(
                            AddCollaboratorsEvent.get(
                                    false,
                                    invitationResult.value.telemetryMessage(),
                                    role
                            )
                    )
                    AxisLog.e("Failed to send an invitation due to: ${invitationResult.value}")
                }

                is IOResult.Success -> {
                    dataAnalyticsManager.logEvent(
                            AddCollaboratorsEvent.get(true, userRole = role)
                    )
                    invitationState.value = InvitationState.SUCCESS
                    _load.postValue(false)
                    AxisLog.d("Successfully invited: $recipient")
                }
            }
        }
    }

    fun setInstructions(instructions: UserInviteInstructions) {
        invitationInstructions = instructions
    }


    @Throws(ConnectApiException::class)
    private suspend fun sendInvitation(
            email: String,
            role: UserRole
    ): IOResult<out ResponseError, Unit> {
        // LOADING and load are set before the folder lookup, so a missing folder still goes
        // through LOADING and then ends as FAILED.
        invitationState.value = InvitationState.LOADING

        val siteManager = CurrentSiteManager.instance()
        _load.value = true

        // A current site without a folder is reported as an error
        val folder = siteManager.currentSiteLiveData.value?.folder ?: return IOResult.Error(
                ResponseError.DeveloperMessage("No folder available when sending an invitation")
        )

        // The folder's id and organization id decide where the user is invited, and the role is
        // mapped to a companion access level.
        return siteUserRepository.inviteUser(
                folder.id,
                folder.organizationId,
                email,
                role.toAccess()
        )
    }

    /**
     * Each known role maps one to one. UNKNOWN throws UnsupportedOperationException, which
     * sendInvitation does not catch.
     */
    private fun UserRole.toAccess(): Access.CompanionAccess = when (this) {
        UserRole.ADMIN -> Access.Admin
        UserRole.OPERATOR -> Access.Operator
        UserRole.VIEWER -> Access.Viewer
        UserRole.UNKNOWN -> throw UnsupportedOperationException("Unknown roles are not allowed")
    }
}
