/*
 * Builds UnseenData from the extras map, which is passed through as is, and an optional stored
 * timestamp string.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp

internal class UnseenDataMapper {
    operator fun invoke(
        map: HashMap<String, List<Boolean>>,
        timestamp: String?,
    ): EdgeEventListViewModel.UnseenData {
        // An unparsable timestamp is treated as absent
        val parsed = timestamp?.let {
            // A null result here means only the extras flags can mark events as interacted with
            // later on.
            when (val result = UtcTimestamp.create(it)) {
                is ParseResult.Error -> null
                is ParseResult.Success -> result.value
            }
        }
        return EdgeEventListViewModel.UnseenData(
            extrasData = map,
            markedAsSeenTimestamp = parsed,
        )
    }
}
