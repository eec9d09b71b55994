/*
 * Builds the display state of one device row in the devices list: title, two subtitle lines with
 * their color, a firmware animation flag, and row enable, click and alpha values. The current
 * device is held in a MutableLiveData, and firmware status and version are switchMapped from it.
 * Installation state comes from the configuration store, and the insecure flag and title come from
 * the device DAO. Both second-subtitle outputs are MediatorLiveData that recompute from the latest
 * values whenever any source emits. Name configuration state is observed forever from init, so
 * onCleared must be called to detach it.
 */
package com.dortedex.companion.navigation.devices

import android.graphics.Typeface
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.ConnectedServicesOnboardingState
import com.dortedex.companion.database.devices.DeviceData
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.companion.devices.AxisDeviceModel
import com.dortedex.companion.devices.NoCertificateDetectedAnalyticsLogger
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemType
import com.dortedex.companion.navigation.devices.DevicesFragmentListAdapter.DevicesListItemViewModel
import com.dortedex.companion.navigation.devices.configuration.name.NameConfigurationClient
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DevicesListItemDeviceViewModel(
    device: CompanionDevice,
    val deviceNameConfigurationClient: NameConfigurationClient = NameConfigurationClient(),
    private val configurationDeviceDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance(),
    firmwareStatusDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
    deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao()
) : BaseObservable(), DevicesListItemViewModel {

    /**
     * Backing holder for the device. It starts from the constructor argument, so the getter's
     * non-null assertion holds as long as only non-null devices are assigned.
     */
    private val _device: MutableLiveData<CompanionDevice> = MutableLiveData(device)
    var device: CompanionDevice
        get() = _device.value!!
        set(newDevice) {
            // This must come before the next line, because device.serialNumber reads the value
            // just stored here.
            _device.value = newDevice
            isInstalling = configurationDeviceDataStore.isInstallationOngoing(device.serialNumber).asLiveData()
        }
    val isInsecure: LiveData<Boolean>

    val secondSubTitle: LiveData<String>
    val firmwareUpgradeOngoingAnimationVisibility: LiveData<Int>
    val typeface: Typeface
    val secondSubTitleColor: LiveData<Int>
    val title: LiveData<String>

    /**
     * Converted to LiveData so that init can attach deviceNameConfigurationListener with
     * observeForever.
     */
    private val nameConfigurationClientState = deviceNameConfigurationClient.currentState.asLiveData()
    /**
     * For each device, follows its stored row. An onboarded device maps to UPTODATE. Otherwise the
     * stored firmware status is read on the IO dispatcher, and a missing firmware record yields
     * null.
     */
    private val firmwareStatus: LiveData<DeviceFirmwareStatus.StatusEnum?> = _device.switchMap { currentDevice:  CompanionDevice ->
        deviceDataDao.getDeviceAsFlow(currentDevice.id).map { data ->
            if (data?.connectedServicesOnboardingState == ConnectedServicesOnboardingState.Onboarded) {
                // Onboarded devices are reported as up to date
                DeviceFirmwareStatus.StatusEnum.UPTODATE
            } else {
                val firmwareData =
                    withContext(Dispatchers.IO) { firmwareStatusDao.getSynchronously(device.id) }
                firmwareData?.firmwareStatus
            }
        }.asLiveData()
    }

    /**
     * A var because the device setter swaps in a new installation-state source for the new serial
     * number.
     */
    private var isInstalling: LiveData<Boolean> =
        configurationDeviceDataStore.isInstallationOngoing(device.serialNumber).asLiveData()

    private var firmwareVersion: LiveData<String>
    private val deviceNameConfigurationListener = Observer<NameConfigurationClient.State> { state ->
        AxisLog.d("New device name configured state: $state")
        notifyChange()
    }

    /**
     * Reads the client's current state directly. It is true only while a name change is Ongoing.
     */
    private fun isLoading(): Boolean {
        return deviceNameConfigurationClient.currentState.value is NameConfigurationClient.State.Ongoing
    }

    @Bindable
    fun getSubTitle(): String {
        return device.model
    }

    fun onCleared() {
        // Balances the observeForever call at the end of init. Without it, the client's LiveData
        // keeps the listener, and with it this view model, referenced.
        nameConfigurationClientState.removeObserver(deviceNameConfigurationListener)
    }

    /**
     * Returns a new mapped LiveData on each call, built from whichever isInstalling source is
     * current at that moment.
     */
    fun isRowEnabled(): LiveData<Boolean> {
        return isInstalling.map { !it }
    }

    @Bindable
    fun isRowClickable(): Boolean {
        // A missing installation value counts as not installing. The row is clickable only when no
        // name change is ongoing, no installation is running and the user's role allows device
        // options.
        return !isLoading() && !(isInstalling.value ?: false) && hasUserConfigurationSupport()
    }

    @Bindable
    fun isLoadingSpinnerVisible(): Boolean {
        return isLoading()
    }

    @Bindable
    fun isDeviceTextInfoVisible(): Boolean {
        return !isLoading()
    }

    @Bindable
    fun isConfigIconVisible(): Boolean {
        return isRowClickable()
    }

    @Bindable
    fun getSnapshotAlphaValue(): Float {
        // Loading wins over disconnected. For example, a disconnected device during a name change
        // gets 0.15, not 0.5.
        return if (isLoading()) ALPHA_SNAPSHOT_LOADING_VIEW else if (!device.isConnected()) ALPHA_SNAPSHOT_DISCONNECTED_VIEW else ALPHA_SNAPSHOT_ENABLED_VIEW
    }

    override val type: DevicesListItemType
        get() = DevicesListItemType.DEVICE

    override val uniqueId: Long
        get() = device.uniqueIdentifier.toLong()

    private fun hasUserConfigurationSupport(): Boolean {
        // A device without a folder or user role has no configuration support.
        val userRole = device.companionFolder?.userRole
        return (userRole != null && userRole.allowDevicesOptions())
    }

    companion object {
        /**
         * Without configuration support, the row shows the firmware version string s, or an empty
         * string if s is null. With support, CANDEPLOYFIRMWARE and ONGOINGDEPLOYMENT are replaced
         * by their resource texts, and any other status also falls back to s.
         */
        private fun getFirmwareStatusText(model: DevicesListItemDeviceViewModel, se: DeviceFirmwareStatus.StatusEnum?, s: String?): String {
            if (!model.hasUserConfigurationSupport())
                return s ?: ""

            return when (se) {
                DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE ->
                    CompanionApplication.context.resources.getString(R.string.devices_tab_new_firmware_available)
                DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT ->
                    CompanionApplication.context.resources.getString(R.string.devices_tab_installing_firmware)
                else ->
                    s ?: ""
            }
        }

        /**
         * Writes nothing until a device exists and the insecure flag b1 has arrived. Priority is:
         * ongoing deployment, disconnected, installing, new firmware, insecure, then version text.
         * For example, a connected device with b = false, se = UPTODATE and b1 = false shows the
         * version s.
         */
        private fun setSecondSubTitleValue(data: MediatorLiveData<String>, model: DevicesListItemDeviceViewModel, b: Boolean?, device: CompanionDevice?, s: String?, se: DeviceFirmwareStatus.StatusEnum?, b1: Boolean?) {
            if (device == null)
                return

            if (b1 != null) {
                data.value = if (se == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT)
                    getFirmwareStatusText(model, se, s)
                else if (!device.isConnected()) {
                    CompanionApplication.context.resources.getString(R.string.devices_tab_device_disconnected_info)
                } else if (b == true) {
                    CompanionApplication.context.resources.getString(R.string.installation_installing_device)
                } else if (se == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE) {
                    getFirmwareStatusText(model, se, s)
                } else if (b1 == true){
                    CompanionApplication.context.resources.getString(R.string.devices_device_no_offline_security)
                }
                else
                    getFirmwareStatusText(model, se, s)
            }
        }

        /**
         * The colored branch needs a device, a non-null insecure flag b and a status, plus either
         * configuration support or an offline device. For example, no support and offline gives
         * red; support, online, UPTODATE and b = false gives the default secondary color; a null
         * status always gives the default.
         */
        private fun setSecondSubTitleColorValue(model: DevicesListItemDeviceViewModel, data: MediatorLiveData<Int>, device: CompanionDevice?, se: DeviceFirmwareStatus.StatusEnum?, b: Boolean?) {
            val deviceIsOnline = if (device != null && device.isConnected()) true else false
            val colorResId = if (device != null && b != null && se != null && (model.hasUserConfigurationSupport() || !deviceIsOnline)) {
                if (!model.hasUserConfigurationSupport() && !deviceIsOnline) R.color.axis_red
                else if (se == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT)
                    R.color.axis_blue_4
                else if (!deviceIsOnline)
                    R.color.axis_red
                else if (se == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE)
                    R.color.axis_blue_4
                else if (b || se != DeviceFirmwareStatus.StatusEnum.UPTODATE)
                    R.color.axis_yellow_4
                else
                    R.color.app_secondary_text_with_state
            } else
                R.color.app_secondary_text_with_state

            // The resource id is resolved to a color int through the application context.
            data.value = CompanionApplication.context.getColor(colorResId)
        }

        private const val FIRMWARE_VERSION_UNKNOWN = ""
        private const val ALPHA_SNAPSHOT_LOADING_VIEW = 0.15f
        private const val ALPHA_SNAPSHOT_DISCONNECTED_VIEW = 0.5f
        private const val ALPHA_SNAPSHOT_ENABLED_VIEW = 1.0f
    }

    init {
        // Always false for models whose HTTPS cannot be repaired for the stored firmware version.
        // Otherwise, a null or empty certificate thumbprint means insecure, and the analytics
        // event is logged on every emission of the row that takes that branch.
        isInsecure = deviceDataDao.getDevice(device.id)
            .map { deviceData ->
                val axisDeviceModel = AxisDeviceModel(device.model)
                if (!axisDeviceModel.isHttpsRepairable(deviceData?.firmwareVersion))
                    return@map false

                val analyticsDevice = AnalyticsDevice.analyticsDevice {
                    model = deviceData?.model
                    firmwareVersion = deviceData?.firmwareVersion
                }

                if (deviceData?.certificateThumbprint.isNullOrEmpty()) {
                    NoCertificateDetectedAnalyticsLogger.logNoCertificateForDevice(
                        device.id,
                        analyticsDevice
                    )
                    true
                } else {
                    false
                }
            }

        // For each device, mirrors its stored firmware version as a string. A missing row or
        // version gives FIRMWARE_VERSION_UNKNOWN, as does a null device.
        this.firmwareVersion = _device.switchMap { currentDevice: CompanionDevice? ->
            if (currentDevice != null) {
                MediatorLiveData<String>().apply {
                    addSource(deviceDataDao.getDevice(currentDevice.id)) { deviceData: DeviceData? ->
                        value = deviceData?.firmwareVersion?.asString ?: FIRMWARE_VERSION_UNKNOWN
                    }
                }
            } else {
                MutableLiveData(FIRMWARE_VERSION_UNKNOWN)
            }
        }

        // Each source passes its own fresh value and reads the other sources' current values. The
        // subtitle therefore updates when any of the five inputs changes, in any order of arrival.
        secondSubTitle = MediatorLiveData<String>().apply {
            addSource(isInstalling) { b: Boolean? ->
                setSecondSubTitleValue(
                    this, this@DevicesListItemDeviceViewModel, b, _device.value, firmwareVersion.value, firmwareStatus.value, isInsecure.value
                )
            }
            addSource(_device) { de: CompanionDevice? ->
                setSecondSubTitleValue(
                    this, this@DevicesListItemDeviceViewModel, isInstalling.value, de, firmwareVersion.value, firmwareStatus.value, isInsecure.value
                )
            }
            addSource(firmwareVersion) { s: String? ->
                setSecondSubTitleValue(
                    this, this@DevicesListItemDeviceViewModel, isInstalling.value, _device.value, s, firmwareStatus.value, isInsecure.value
                )
            }
            addSource(firmwareStatus) { se: DeviceFirmwareStatus.StatusEnum? ->
                setSecondSubTitleValue(
                    this, this@DevicesListItemDeviceViewModel, isInstalling.value, _device.value, firmwareVersion.value, se, isInsecure.value
                )
            }
            addSource(isInsecure) { b: Boolean? ->
                setSecondSubTitleValue(
                    this, this@DevicesListItemDeviceViewModel, isInstalling.value, _device.value, firmwareVersion.value, firmwareStatus.value, b
                )
            }
        }

        // Shown only for users with configuration support while a firmware deployment is ongoing.
        firmwareUpgradeOngoingAnimationVisibility = firmwareStatus.map { se: DeviceFirmwareStatus.StatusEnum? ->
            if (!hasUserConfigurationSupport()) {
                return@map View.GONE
            }
            return@map if (se == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT) View.VISIBLE else View.GONE
        }
        // Evaluated once, here, from whatever value firmwareStatus holds at construction. Later
        // status changes do not update it.
        typeface = if (firmwareStatus.value == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // Same pattern as secondSubTitle, with three inputs. Installation state is not a source
        // and does not affect the color.
        secondSubTitleColor = MediatorLiveData<Int>().apply {
            addSource(this@DevicesListItemDeviceViewModel._device) { de: CompanionDevice? ->
                setSecondSubTitleColorValue(
                    this@DevicesListItemDeviceViewModel, this, de, firmwareStatus.value, isInsecure.value
                )
            }
            addSource(firmwareStatus) { se: DeviceFirmwareStatus.StatusEnum? ->
                setSecondSubTitleColorValue(
                    this@DevicesListItemDeviceViewModel, this, this@DevicesListItemDeviceViewModel._device.value, se, isInsecure.value
                )
            }
            addSource(isInsecure) { b: Boolean? ->
                setSecondSubTitleColorValue(
                    this@DevicesListItemDeviceViewModel, this, this@DevicesListItemDeviceViewModel._device.value, firmwareStatus.value, b
                )
            }
        }

        // A missing row or name becomes the text "null", because toString is called on a nullable
        // value.
        title = deviceDataDao.getDevice(device.id)
            .map { deviceData ->
                deviceData?.name.toString()
            }

        // Registered without a lifecycle owner, so it stays active until onCleared removes it.
        nameConfigurationClientState.observeForever(deviceNameConfigurationListener)
    }
}
