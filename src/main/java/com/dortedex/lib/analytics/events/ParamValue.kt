package com.dortedex.lib.analytics.events

/**
 * A fixed parameter value of an analytics event, e.g. success.
 */
interface ParamValue {
    val analyticsId: String
}
