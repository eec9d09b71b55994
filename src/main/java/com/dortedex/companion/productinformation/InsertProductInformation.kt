/*
 * Stores each product information item through the DAO, making one insert call per item in list
 * order.
 */
package com.dortedex.companion.productinformation

import com.dortedex.companion.database.pia.PiaData
import com.dortedex.domain.product.ProductInformation

internal suspend fun PIARepository.insertProductInformation(items: List<ProductInformation>) {
    items.forEach {
        dao.insert(PiaData(it.piaId, it.model))
    }
}
