/*
 * Creates a new site by chaining background Bolts tasks: create an organization, parse its ARN,
 * create the site under it, parse the returned resource group ARN, then store a FolderData row
 * with the ADMIN role. The remote calls are suspend functions, so each one runs under runBlocking
 * inside its background task. Progress goes out through state, which moves from NOT_STARTED to
 * CREATING and then to CANCELLED, FAILURE or SUCCESS. errorMessage is set on failure and
 * createdSite on success, and all LiveData updates use postValue so they can come from background
 * threads.
 */
package com.dortedex.companion.navigation.sites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderData
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.installation.InstallationException
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.OrganizationArn
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.ResponseError

import java.util.concurrent.CancellationException

import kotlinx.coroutines.runBlocking

class SiteCreator(
        private val siteCreatorService: SiteCreatorService = ServiceFactory.getSiteCreatorService(),
        private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao()
) {
    enum class State {
        NOT_STARTED,
        CREATING,
        CANCELLED,
        SUCCESS,
        FAILURE
    }

    private val _state: MutableLiveData<State> = MutableLiveData(State.NOT_STARTED)

    var errorMessage: String? = null

    val state: LiveData<State> = _state

    private val _createdSite: MutableLiveData<CompanionFolder?> = MutableLiveData(null)

    var createdSite: LiveData<CompanionFolder?> = _createdSite

    /**
     * Any failing step throws InstallationException, which faults the chain, skips the later
     * onSuccess steps and reaches the final continueWith as task.isFaulted. The token is passed to
     * the first two stages only, and cancelling it ends the chain as cancelled.
     */
    fun createSiteAsync(folderName: String,
                        organizationName: String,
                        cancellationToken: CancellationToken): Task<CompanionFolder> {

        // Posted rather than set, so observers receive CREATING on the main thread some time after
        // this call returns.
        this._state.postValue(State.CREATING)

        return Task.callInBackground({
            when (val response: IOResult<out ResponseError, String> =
                    runBlocking {
                        this@SiteCreator.siteCreatorService.createOrganization(organizationName)
                    }) {
                is IOResult.Error -> throw InstallationException(response.value.toString())
                is IOResult.Success -> response.value
            }
        }, cancellationToken).onSuccess({
            // it.result is the organization ARN string from the previous stage. If it fails to
            // parse, the chain stops here, after the organization has been created remotely but
            // before any site exists.
            val organizationArn =
                    when (val response = OrganizationArn.from(it.result)) {
                        is ParseResult.Error -> throw InstallationException(response.value.toString())
                        is ParseResult.Success -> response.value
                    }

            val resourceGroupArn =
                    when (val response: IOResult<out ResponseError, String> =
                            runBlocking {
                                this@SiteCreator.siteCreatorService.createSite(folderName, organizationArn)
                            }) {
                        is IOResult.Error -> throw InstallationException(response.value.toString())
                        is IOResult.Success -> response.value
                    }

            when (val response = ResourceGroupArn.from(resourceGroupArn)) {
                is ParseResult.Error -> throw InstallationException(response.value.toString())
                is ParseResult.Success -> response.value
            }
        }, cancellationToken).onSuccess {
            // it.result is the parsed ResourceGroupArn. Its resource group id becomes the folder
            // id and its organisation id the parent, and the row is stored with ADMIN as the role.
            FolderData(it.result.resourceGroupId,
                    it.result.organisationId,
                    folderName,
                    UserRole.ADMIN).also { siteData ->
                folderDataDao.insert(siteData)
            }
        }.continueWith({ task ->
            when {
                // Throwing a CancellationException from the continuation leaves the returned task
                // cancelled, not completed with a null result.
                task.isCancelled -> {
                    AxisLog.d("Add site task was cancelled")
                    _state.postValue(State.CANCELLED)
                    throw CancellationException("Add site was cancelled for site called $folderName.")
                }
                task.isFaulted -> {
                    // Set before FAILURE is posted, so observers that react to FAILURE can read
                    // the message.
                    errorMessage = task.error.message
                    AxisLog.e("Unable to add site called $folderName due to $errorMessage.")
                    _state.postValue(State.FAILURE)
                    // Rethrown so callers of the returned task see the original error.
                    throw task.error
                }
                else -> {
                    // The stored FolderData is converted back to a CompanionFolder, which becomes
                    // both the task result and the createdSite value.
                    task.result.toCompanionFolder()
                            .also {
                                AxisLog.d("Created a site called '${it.name}' with id ${it.id}")
                                _createdSite.postValue(it)
                                _state.postValue(State.SUCCESS)
                            }
                }
            }
        })
    }
}
