/*
 * Provides product information lookups as cold flows and maps PIA service resources into IOResult
 * values. The repository holds a service client, a DAO, an analytics manager and a dispatcher,
 * each overridable through the constructor, and passes itself to helper functions that emit into
 * each flow. No work starts until a returned flow is collected.
 */
package com.dortedex.companion.productinformation

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.pia.PiaDataDao
import com.dortedex.domain.product.ProductInformation
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.productinformation.PIAResource
import com.dortedex.lib.productinformation.PIAResourceStatus
import com.dortedex.lib.productinformation.imaging.PiaItemsApi
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository for product information, backed by the local database and the PIA service.
 */
class PIARepository(
    internal val piaService: PiaItemsApi = PiaItemsApi(),
    internal val dao: PiaDataDao = CompanionDatabase.getInstance().piaDataDao(),
    internal val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Maps the two resource statuses onto IOResult, keeping the payload type.
     */
    internal fun <T> PIAResource<out T>.toIOResult(): IOResult<ResponseError, T> =
        when (status) {
            // A SUCCESS resource must carry non-null data, since the !! throws otherwise.
            PIAResourceStatus.SUCCESS -> IOResult.Success(data!!)
            // Falls back to a fixed message when the error or its message is null.
            PIAResourceStatus.ERROR -> IOResult.Error(
                ResponseError.from(error?.message ?: "No error message available"),
            )
        }

    /**
     * Each collection of the returned flow runs the helper again.
     */
    fun getProductInformation(model: String): Flow<NetworkResource<ProductInformation?>> =
        flow { networkBoundProductInformation(this@PIARepository, model, model, model, model) }

    /**
     * The list variant emits a nullable list rather than one item.
     */
    fun getProductInformation(models: List<String>): Flow<NetworkResource<List<ProductInformation>?>> =
        flow { collectProductInformation(this@PIARepository, models, models, models) }

    companion object {

        // Key for the product information service, supplied by the PIAKey delegate.
        internal val piaKey: String by PIAKey()
    }
}
