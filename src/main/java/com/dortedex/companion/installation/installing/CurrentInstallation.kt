package com.dortedex.companion.installation.installing

import com.dortedex.lib.data.Version
import com.dortedex.model.entity.ResourceGroupArn

/**
 * The state of the current installation: its resource group and the devices involved in it.
 */
data class CurrentInstallation(
    val resourceGroup: ResourceGroupArn, val devices: List<InstallationDevice>
) {

    /**
     * Represents a device that is involved in an installation that is either newly claimed
     * or currently already claimed to the resource group provided by [CurrentInstallation.resourceGroup].
     */
    interface InstallationDevice {
        /**
         * Both variants carry this, so devices can be matched by serial number whether or not they
         * are claimed.
         */
        val serialnumber: String
        val state: State

        /**
         * Type of device where:
         * - [UnclaimedDevice] represents a device that is newly added, i.e. isn't claimed to the current resource group
         * - [ClaimedDevice] represents a device that is already claimed to the current resource group
         */
        data class UnclaimedDevice(override val serialnumber: String, override val state: State) :
            InstallationDevice

        /**
         * Only claimed devices have an id, a model and firmware versions. Unclaimed ones are known
         * by serial number and state alone.
         */
        data class ClaimedDevice(
            val id: String,
            val model: String,
            val firmwareVersion: Version,
            val initialFirmwareVersion: Version,
            override val serialnumber: String,
            override val state: State
        ) : InstallationDevice

        /**
         * Represents the state of an [InstallationDevice].
         */
        sealed interface State {

            /**
             * State is sealed, so a when covering these three objects needs no else branch.
             */
            data object Configuring : State

            data object Success : State

            data object Error : State
        }
    }
}
