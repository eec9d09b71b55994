/*
 * Outcome of a PIAResource; ERROR makes dataElseRun invoke its error block.
 */
package com.dortedex.lib.productinformation

enum class PIAResourceStatus {
    SUCCESS,
    ERROR
}
