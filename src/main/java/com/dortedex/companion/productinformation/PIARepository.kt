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

/**
 * Repository for product information, backed by the local database and the PIA service.
 */
class PIARepository(
    private val piaService: PiaItemsApi = PiaItemsApi(),
    private val dao: PiaDataDao = CompanionDatabase.getInstance().piaDataDao(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    private fun <T> PIAResource<out T>.toIOResult(): IOResult<ResponseError, T> =
        when (status) {
            // A SUCCESS without data throws here instead of emitting a null success.
            PIAResourceStatus.SUCCESS -> IOResult.Success(data!!)
            // An error without a message still yields a ResponseError with fallback text.
            PIAResourceStatus.ERROR -> IOResult.Error(
                ResponseError.from(error?.message ?: "No error message available"),
            )
        }

    fun getProductInformation(model: String): Flow<NetworkResource<ProductInformation>> =
        networkBoundResource(
            query = { dao.getProductInformation(model) },
            fetch = { piaService.getProductInformation(model, piaKey).toIOResult() },
            saveFetchResult = { dao.insert(it) },
            shouldFetch = { true },
        )

    fun getProductInformation(models: List<String>): Flow<NetworkResource<List<ProductInformation>>> =
        networkBoundResource(
            query = { dao.getProductInformation(models) },
            fetch = { piaService.getProductInformation(models, piaKey).toIOResult() },
            saveFetchResult = { dao.insertAll(it) },
            shouldFetch = { it.size != models.size },
        )

    companion object {

        // Key for the product information service, supplied by the PIAKey delegate.
        private val piaKey: String by PIAKey()
    }
}
