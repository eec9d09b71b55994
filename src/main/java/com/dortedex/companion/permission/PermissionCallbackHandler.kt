/*
 * Callback contract that receives a list of permission grant results.
 */
package com.dortedex.companion.permission

interface PermissionCallbackHandler {
    fun handleCallback(results: List<GrantResult>)
}
