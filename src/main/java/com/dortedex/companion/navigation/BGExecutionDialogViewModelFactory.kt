/*
 * Produces a new BGExecutionDialogViewModel on each invocation, so every caller gets its own
 * instance.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.permission.BGExecutionDialogViewModel

internal object BGExecutionDialogViewModelFactory : Function0<BGExecutionDialogViewModel> {
    override fun invoke(): BGExecutionDialogViewModel = BGExecutionDialogViewModel()
}
