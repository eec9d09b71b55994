/*
 * Holds the state of the user-invite screen for one folder: the typed email, the chosen role, an
 * edit flag and the folder record loaded by folderId. The email, folder name, role title and role
 * icon are derived LiveData that recompute whenever their source changes.
 */
package com.dortedex.companion.navigation.user.usermanagement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.lib.media.ContextProvider

class UserInviteInstructions(
    private val folderDataDao: FolderDataDao =
        CompanionDatabase.getInstance().folderDataDao(),
    private val folderId: String,
) : ObservableViewModel() {

    val userEmail: MutableLiveData<String> = MutableLiveData<String>("")
    val site: LiveData<FolderData?> = folderDataDao.get(folderId)
    val role: MutableLiveData<UserRole?> = MutableLiveData()
    val editMode: MutableLiveData<Boolean> = MutableLiveData(false)

    val emailAddress: LiveData<String> = userEmail.map {
        userEmail.value.toString()
    }

    val siteName: LiveData<String> = site.map {
        it?.name.toString()
    }

    val roleTitle: LiveData<String> = role.map {
        // Roles are matched by connectName, so a null role and every role other than admin or
        // operator, including unknown, show the viewer title.
        val value = when (role.value?.connectName) {
            UserRole.ADMIN.connectName -> R.string.user_role_administrator
            UserRole.OPERATOR.connectName -> R.string.user_role_operator
            else -> R.string.user_role_viewer
        }
        ContextProvider.context.getString(value)
    }

    val roleIcon: LiveData<Int> = role.map {
        // This uses the same fallback as roleTitle, so a null role picks the viewer icon.
        when (role.value?.connectName) {
            UserRole.ADMIN.connectName -> R.drawable.ic_wrench
            UserRole.OPERATOR.connectName -> R.drawable.ic_operator
            else -> R.drawable.ic_viewer
        }
    }
}
