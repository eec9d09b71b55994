/*
 * Keys for pagination event params; analyticsId is computed by validParamId on every read, not
 * stored.
 */
package com.dortedex.connectswaggerapi.events

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class PaginationEventParam : Param {
  SENT_TOKEN,
  RECEIVED_TOKEN,
  NUMBER_OF_EVENTS,
  ;

  override val analyticsId: String
    get() = validParamId()
}
