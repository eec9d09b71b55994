/*
 * Loads the sites on a background thread, keeps only those with companion access, and can record
 * call duration and site count in a caller-supplied analytics holder. The first task step blocks
 * on the suspend service call and turns an error result into FetchSitesException. The continuation
 * rethrows cancellation or that fault, or else times and filters the list. Both steps share one
 * cancellation token.
 */
package com.dortedex.companion.navigation.sites

import bolts.CancellationToken
import bolts.Task

import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.navigation.user.Access
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

import java.util.concurrent.CancellationException

import kotlinx.coroutines.runBlocking

class SitesClient(private val siteFetcherService: SitesFetcherService = ServiceFactory.getSiteFetcherService()) {

    /**
     * Carries the service's ResponseError as the Task fault, so the continuation can rethrow it to
     * callers.
     */
    class FetchSitesException(val error: ResponseError) : Exception()

    fun fetchSitesAsync(analyticsSitesValues: AnalyticsSitesValues? = null, cancellationToken: CancellationToken? = null) = Task.callInBackground({
        DurationLogger.startAbsoluteMeasurement("folders_call")

        val response = runBlocking { siteFetcherService.getSites() }

        when (response) {
            is IOResult.Success -> response.value
            is IOResult.Error -> throw FetchSitesException(response.value)
        }

    }, cancellationToken).continueWith({
        when {
            it.isCancelled -> {
                AxisLog.d("Folder fetch was cancelled")
                throw CancellationException("Site fetch was cancelled")
            }
            it.isFaulted -> {
                AxisLog.e("Failed to fetch folders with error: ${it.error}")
                throw it.error
            }
            else -> {
                val folders = it.result

                // With a null holder, Kotlin skips the right-hand side, so the "folders_call"
                // measurement is not stopped. Otherwise the holder gets the TIME value or null.
                analyticsSitesValues?.folderCallDuration = DurationLogger.stopMeasurement("folders_call")?.getLong(CoreParam.TIME.analyticsId)

                val companionSites = filterNonCompanionSites(folders)

                analyticsSitesValues?.numberOfSites = companionSites.size

                companionSites
            }
        }
    }, cancellationToken)

    /**
     * For example, 5 downloaded sites with 3 having CompanionAccess returns those 3 in their
     * original order and logs "Filtered 2".
     */
    private fun filterNonCompanionSites(downloadedFolders: List<SitesFetcherService.Site>): List<SitesFetcherService.Site> {
        // Filter folders so we only have the companion folder access ones
        val filteredFolders = downloadedFolders.filter { it.accessLevel is Access.CompanionAccess }

        val folderDifference = downloadedFolders.size - filteredFolders.size
        if (folderDifference > 0) {
            AxisLog.d("Filtered $folderDifference non companion sites")
        }

        return filteredFolders
    }
}
