package com.dortedex.companion.productinformation

import com.dortedex.companion.database.pia.PiaData

/**
 * Stores one id and model pair in the cache, and writes nothing when the id is null.
 */
internal suspend fun PIARepository.insertProductInformation(value: Int?, model: String) {
    if (value != null) {
        dao.insert(PiaData(value, model))
    }
}
