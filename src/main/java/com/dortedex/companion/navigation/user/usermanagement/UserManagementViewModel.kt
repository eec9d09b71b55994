/*
 * Holds the user-management screen state for one folder and organization, and sends role changes
 * and user removals to SiteUsersRepository. The repository's user stream passes through
 * NetworkStateFlow into one shared StateFlow. The user list, the three role-presence flags and the
 * spinner flag are all derived from it, so every consumer sees the same resource. Role updates and
 * removals run as coroutines in viewModelScope and report failure with a centered long Toast, a
 * log line and, in some cases, an analytics event. Neither method edits the list directly.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UserManagementViewModel(
    private val repository: SiteUsersRepository = SiteUsersRepository(),
    private val folderId: String,
    private val organizationId: String
) : ObservableViewModel() {

    /**
     * Callers must assign this before reading it; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentUser: CompanionUser
    /** True from when the user list opens the role screen for currentUser until editMode turns false again. */
    var isRoleEditPending = false
    /**
     * Reads userlist.value, so it stays empty until userlist has a subscriber and has received
     * data, because SharingStarted.Lazily delays collection until then.
     */
    val emailList: List<String> get() = userlist.value.map { it.email }


    /**
     * Every derived flow below collects this one shared state, so the repository flow is collected
     * once. Lazily starts on the first subscriber and runs until viewModelScope ends.
     * Loading(emptyList()) is the first value, so the spinner shows before any response.
     */
    private val repositoryState: StateFlow<NetworkResource<List<CompanionUser>>> =
        NetworkStateFlow(repository.getSiteUsers(folderId, organizationId))
            .stateIn(viewModelScope, SharingStarted.Lazily, NetworkResource.Loading(emptyList()))

    /**
     * A StateFlow lets emailList read the latest list synchronously. It starts as an empty list
     * and, once started, lives as long as viewModelScope.
     */
    val userlist: StateFlow<List<CompanionUser>> =
        UserListFlow(repositoryState)
            .stateIn(viewModelScope, SharingStarted.Lazily, listOf())


    /**
     * Each LiveData collects repositoryState only while it has active observers. With the initial
     * Loading(emptyList()) value, it reports false.
     */
    val isViewerListVisible: LiveData<Boolean> =
        ViewerPresenceFlow(repositoryState).asLiveData()

    val isOperatorListVisible: LiveData<Boolean> =
        OperatorPresenceFlow(repositoryState).asLiveData()

    val isAdminListVisible: LiveData<Boolean> =
        AdminPresenceFlow(repositoryState).asLiveData()

    val isLoadingSpinnerVisible: LiveData<Boolean> =
        SpinnerFlow(repositoryState).asLiveData()

    /**
     * On failure this shows a toast and logs an analytics event with the error's telemetry
     * message. On success it logs an analytics event without a message.
     */
    fun updateUserRole(userId: String, currentRole: UserRole, newRole: UserRole) {
        viewModelScope.launch {
            val result = repository.updateRoleForUser(
                userId, folderId, organizationId, currentRole, newRole
            )
            if (result is IOResult.Error) {
                Toast.makeText(
                    CompanionApplication.context,
                    R.string.modify_user_role_failed_toast,
                    Toast.LENGTH_LONG
                ).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
                DataAnalyticsManager.instance.logEvent(ChangeUserRoleEvent.get(false, result.value.telemetryMessage(), newRole))
                AxisLog.e("Failed to change users role: $currentRole -> $newRole due to ${result.value}")
            } else if (result is IOResult.Success) {
                AxisLog.d("Successfully changed users role: $currentRole -> $newRole")
                DataAnalyticsManager.instance.logEvent(ChangeUserRoleEvent.get(true, userRole = newRole))
            }
        }
    }

    /**
     * Unlike updateUserRole, a successful removal sends no analytics event and only writes a debug
     * log.
     */
    fun removeUser(userId: String) {
        viewModelScope.launch {
            val result = repository.removeUser(userId, folderId, organizationId)
            if (result is IOResult.Error) {
                AxisLog.e("Failed to remove a user due to ${result.value}")
                Toast.makeText(
                    CompanionApplication.context,
                    R.string.user_removal_failed_toast,
                    Toast.LENGTH_LONG
                ).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
                DataAnalyticsManager.instance.logEvent(RemoveCollaboratorsEvent.get(false, null))
            } else if (result is IOResult.Success) {
                AxisLog.d("Successfully removed a user.")
            }
        }
    }
}
