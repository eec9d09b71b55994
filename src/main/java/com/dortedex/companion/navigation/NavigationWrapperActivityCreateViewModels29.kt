package com.dortedex.companion.navigation

import com.dortedex.companion.permission.BGExecutionDialogViewModel

/**
 * Stateless factory; every call returns a new BGExecutionDialogViewModel.
 */
internal object NavigationWrapperActivityCreateViewModels29 : Function0<BGExecutionDialogViewModel> {
    override fun invoke(): BGExecutionDialogViewModel = BGExecutionDialogViewModel()
}
