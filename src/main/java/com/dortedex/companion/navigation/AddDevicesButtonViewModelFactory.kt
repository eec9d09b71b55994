/*
 * Supplies a new AddDevicesButtonViewModel each time it is invoked, taking no arguments.
 */
package com.dortedex.companion.navigation

internal object AddDevicesButtonViewModelFactory : Function0<AddDevicesButtonViewModel> {
    override fun invoke(): AddDevicesButtonViewModel = AddDevicesButtonViewModel()
}
