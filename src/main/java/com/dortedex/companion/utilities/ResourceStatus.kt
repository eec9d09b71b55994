/*
 * Lists the states a loaded resource can report.
 */
package com.dortedex.companion.utilities

enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING,
    CANCELLED
}
