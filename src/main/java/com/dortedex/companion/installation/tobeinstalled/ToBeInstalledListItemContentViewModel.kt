/*
 * Supplies data-binding values for one content row of the to-be-installed list, which shows either
 * a discovered device or a plain text entry. Visibility getters switch between the device layout
 * and the geo icon based on whether a device is present. The title, model and status text are
 * derived on each read from the device, falling back to the text or an empty string. The status
 * text depends on the device type, and camera rows get their own color and storage wording.
 */
package com.dortedex.companion.installation.tobeinstalled

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType

class ToBeInstalledListItemContentViewModel(
    val device: OnboardingDevice? = null,
    private val text: String? = null
) : BaseObservable(), ToBeInstalledListAdapter.ToBeInstalledListItemViewModel {

    override val type: ToBeInstalledListAdapter.ListItemType
        get() = ToBeInstalledListAdapter.ListItemType.CONTENT

    /**
     * Computed once at construction; Kotlin string concatenation turns a missing serial or text
     * into "null", so a text-only row "Lund" gives the class name followed by "nullLund".
     */
    override val uniqueId: String = javaClass.name + device?.serialNumber + text

    /**
     * Visible only when a device is set; geoIconVisibility is its exact inverse, so exactly one of
     * the two shows.
     */
    @get:Bindable
    val snapshotVisibility
        get() = if (device != null) View.VISIBLE else View.GONE

    @get:Bindable
    val geoIconVisibility
        get() =  if (device == null) View.VISIBLE else View.GONE

    /**
     * Model and status title follow the snapshot, so text-only rows hide both.
     */
    @get:Bindable
    val modelVisibility
        get() = snapshotVisibility

    @get:Bindable
    val statusTitleVisibility
        get() = modelVisibility

    /**
     * Uses the serial number first, then the text, then an empty string.
     */
    @get:Bindable
    val title
        get() = device?.serialNumber ?: text ?: EMPTY_TEXT

    @get:Bindable
    val model
        get() = device?.discoveredName?.model() ?: EMPTY_TEXT

    @get:Bindable
    val statusTitle: String
        get() {
        var title = EMPTY_TEXT
        // With no device, or a type other than NVR, SPEAKER or CAMERA, the status stays empty; NVR
        // and speaker rows show the firmware version or an empty string.
        device?.let { device ->
            title = when(device.type) {
                OnboardingDeviceType.NVR, OnboardingDeviceType.SPEAKER -> device.firmwareVersion ?: EMPTY_TEXT
                OnboardingDeviceType.CAMERA -> getCameraTitle()
                else -> EMPTY_TEXT
            }
        }
        return title
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    @get:Bindable
    val statusTitleColor: Int
        get() = if (device?.type == OnboardingDeviceType.CAMERA) R.color.axis_blue_4 else R.color.app_secondary_text

    /**
     * An SD card takes precedence over a storage serial number; with neither, the no-storage
     * string is shown. Strings are resolved through the application context.
     */
    private fun getCameraTitle() : String {
        return if (device?.hasSdCard == true) {
            CompanionApplication.context.getString(R.string.installation_to_be_installed_status_title_storage, CompanionApplication.context.getString(R.string.installation_to_be_installed_section_sd_card))
        } else if (device?.storageSerialNumber != null) {
            CompanionApplication.context.getString(R.string.installation_to_be_installed_status_title_storage, device.storageSerialNumber)
        } else {
            CompanionApplication.context.getString(R.string.installation_to_be_installed_section_no_storage)
        }
    }

    companion object {
        private const val EMPTY_TEXT = ""
    }
}
