/*
 * Drives a firmware-upgrade banner from a list of firmware models and the current site. A derived
 * isUpgrading flag is true when any model is mid-deployment, and it picks the title, the subtitle
 * and whether the animation or the spinner shows. Visibility also depends on the site's folder
 * role and is rebuilt when the site changes. Each getter call returns a newly built LiveData.
 */
package com.dortedex.companion.navigation.banner

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.firmware.FirmwareUpgradeModel
import com.dortedex.companion.utilities.ObservableViewModel

class FirmwareUpgradeBannerViewModel(
    private val firmwareModels: LiveData<List<FirmwareUpgradeModel>>,
    private val currentSite: LiveData<CurrentSiteManager.CurrentSite>,
): ObservableViewModel(), BannerViewModel
{
    // Re-emits on every update of the firmware list; an empty list gives false.
    private val isUpgrading = firmwareModels.map { firmwareData ->
        firmwareData.any { model ->
            model.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT
        }
    }
    private val resources get() = CompanionApplication.context.resources

    override fun title() = isUpgrading.map {
        if (it) {
            R.string.firmware_upgrade_ongoing_banner_title
        } else {
            R.string.firmware_upgrade_banner_title
        }
    }

    override fun subtitle() = isUpgrading.map {
        if (it) {
            resources.getString(R.string.firmware_upgrade_ongoing_banner_sub_title)
        } else {
            // Counts only connected devices that can deploy, and a null list counts as 0. The
            // count is recomputed on each list update because isUpgrading emits every time.
            val deviceCount = firmwareModels.value?.count { fwModel ->
                fwModel.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE && fwModel.device.isConnected()
            } ?: 0

            // Only counts above 1 use the plural text, so 0 and 1 both take the singular form. For
            // example, 3 selects the plural text with 3 formatted in.
            val resourceId = if(deviceCount > 1) R.string.firmware_upgrade_banner_sub_title_plural
                    else R.string.firmware_upgrade_banner_sub_title

            resources.getString(resourceId, deviceCount)
        }
    }

    override fun visibility(): LiveData<Int> {
        // switchMap drops the previous site's mediator and builds a fresh one, so the role check
        // uses the newly selected site.
        return currentSite.switchMap { site ->
            MediatorLiveData<Int>().apply {
                fun updateValue(fwModels: List<FirmwareUpgradeModel>) {
                    val hasConnectedDeviceToUpgrade = fwModels.any { fwData ->
                        fwData.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE && fwData.device.isConnected()
                    }
                    val isOngoingUpgrade = fwModels.any { fwData ->
                        fwData.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT
                    }

                    // A missing folder or role reads as false, which keeps the banner hidden.
                    val isRelevantRole = site.folder?.userRole?.allowDevicesOptions() == true
                    // For example, a connected deployable device under a role without device
                    // options still gives GONE.
                    val show = (hasConnectedDeviceToUpgrade || isOngoingUpgrade)
                            && isRelevantRole

                    value = if (show) View.VISIBLE else View.GONE
                }

                // The banner stays hidden until firmwareModels delivers a value to the mediator.
                this.value = View.GONE
                addSource(firmwareModels) { updateValue(it) }
            }
        }
    }

    override fun iconAnimationFileName() = "firmware_upgrade_bounce_3s_loop.json"

    override fun iconAnimationVisibility() = isUpgrading.map {
        if (it) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    // This is always the opposite of the animation visibility, so exactly one of the two shows.
    override fun iconSpinnerVisibility() = isUpgrading.map {
        if (it) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun backgroundColorId(): Int = R.color.axis_blue_4_low_opacity
}
