/*
 * An internal, stateless factory that returns a new ThemeViewModel on each invocation.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.usersettings.theme.ThemeViewModel

internal object ThemeViewModelFactory : () -> ThemeViewModel {
    override fun invoke(): ThemeViewModel {
        return ThemeViewModel()
    }
}
