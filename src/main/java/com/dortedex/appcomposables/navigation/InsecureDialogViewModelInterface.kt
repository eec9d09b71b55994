/*
 * Declares a visibility flow and the allow and deny callbacks for insecure offline sign-in.
 */
package com.dortedex.appcomposables.navigation

import kotlinx.coroutines.flow.Flow

interface InsecureDialogViewModelInterface {
    val isVisible: Flow<Boolean>
    fun allowInsecureOfflineSignIn()
    fun denyInsecureOfflineSignIn()
}
