/*
 * Decides whether the installation toolbar shows its back and close buttons, based on the
 * NavController's current destination. A destination listener registered in init emits a Unit on
 * onFragmentChanged at each navigation change, so observers know to re-query both visibility
 * methods. onCleared removes the listener again, so a cleared view model stops receiving
 * navigation callbacks.
 */
package com.dortedex.companion.installation

import androidx.navigation.NavController

import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class InstallationToolbarButtonsViewModel(
    private val navController: NavController,
    private val installationData: InstallationData,
    private val installationsPrefs: InstallationPreferences
) : ObservableViewModel() {

    /**
     * The lambda reads _onFragmentChanged only when invoked, and registration happens in init,
     * after that flow is initialized.
     */
    private val navControllerDestinationChangedListener =
        NavController.OnDestinationChangedListener { _, _, _ ->
            _onFragmentChanged.tryEmit(Unit)
        }

    /**
     * A one-slot buffer with DROP_OLDEST means tryEmit never fails or suspends; bursts of changes
     * collapse into a single pending signal.
     */
    private val _onFragmentChanged = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onFragmentChanged: SharedFlow<Unit> = _onFragmentChanged

    init {
        navController.addOnDestinationChangedListener(navControllerDestinationChangedListener)
    }

    override fun onCleared() {
        super.onCleared()
        navController.removeOnDestinationChangedListener(navControllerDestinationChangedListener)
    }

    /**
     * A null destination id falls to else and shows the button. On the select-devices screen back
     * appears only when no folder was preset, and on the site-name screen only while the greeting
     * preference is enabled.
     */
    fun isBackButtonVisible(): Boolean {
        return navController.currentDestination?.id.let {
            when (it) {
                R.id.greetingFragment, R.id.prepareDevicesFragment, R.id.installingDevicesFragment -> false
                R.id.selectDevicesFragment -> installationData.currentFolder == null
                R.id.setSiteNameFragment -> installationsPrefs.showSiteInstallationGreeting
                R.id.cloudConnectInstallationFragment -> false // Back button is removed from Cloud Connect onboarding flow
                else -> true
            }
        }
    }

    /**
     * Hidden on exactly three destinations; any other id, including null, shows it.
     */
    fun isCloseButtonVisible(): Boolean {
        return navController.currentDestination?.id.let {
            when (it) {
                R.id.prepareDevicesFragment, R.id.installingDevicesFragment, R.id.cloudConnectInstallationFragment -> false // Close button is removed during onboarding screens
                else -> true
            }
        }
    }
}
