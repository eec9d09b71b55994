/*
 * Drives one row of the device discovery list. It combines the login client's state with an
 * internet ping for the device to produce the row's enabled state, status text, icon opacity and
 * checkbox. The init block collects the login state flow in the given scope and starts observing
 * the ping once login reaches DONE. Each login emission and each ping result calls notifyChange,
 * so all bindable getters are re-read. Selection lives in an ObservableBoolean, set automatically
 * when autoSelectDevices is true and by taps otherwise. clear cancels the collection and drops the
 * ping observers.
 */
package com.dortedex.companion.installation.discovery

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.installation.discovery.DiscoveryLoginClient.State
import com.dortedex.companion.utilities.ResourceStatus.ERROR
import com.dortedex.companion.utilities.ResourceStatus.LOADING
import com.dortedex.companion.utilities.ResourceStatus.SUCCESS
import com.dortedex.companion.valueobject.Resource
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.NotFoundVapixException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscoveryListItemDeviceViewModel(
    private val lifecycleOwner: LifecycleOwner,
    private val coroutineScope: CoroutineScope = lifecycleOwner.lifecycleScope,
    val device: DiscoveredDevice,
    private val discoveryLoginClient: DiscoveryLoginClient = DiscoveryLoginClient(device),
    hostnameLookup: HostnameLookup,
    deviceConnectivityClient: DeviceConnectivityClient = DeviceConnectivityClient(hostnameLookup),
    private val autoSelectDevices: Boolean = false
) : BaseObservable(), DiscoveryListItemViewModel {

    /**
     * Built from the class name plus the MAC address, so two models for the same device report the
     * same uniqueId.
     */
    private val uniqueName = javaClass.name + device.macAddress

    private val rowSelectedDrawable by lazy {
        ResourcesCompat.getDrawable(CompanionApplication.context.resources, R.drawable.ic_selected, null)
    }

    private val rowUnselectedDrawable by lazy {
        ResourcesCompat.getDrawable(CompanionApplication.context.resources, R.drawable.ic_unselected, null)
    }

    /**
     * The flow is converted when the model is built but only observed after login is DONE, so
     * until then its value stays null, which the helpers below read as still checking.
     */
    val pingState: LiveData<Resource<Boolean>> = deviceConnectivityClient.ping(device.httpsVapixDevice).asLiveData()
    /**
     * Each ping result re-derives selection. A row stays selected only if it is enabled and
     * autoSelectDevices is true, so a failed ping clears an automatic selection.
     */
    private val pingStateObserver = Observer<Resource<Boolean>> {
        AxisLog.d("Pinger result $it")
        selected.set(getEnabled().and(autoSelectDevices))
        notifyChange()
    }

    val selected = ObservableBoolean()

    override val uniqueId: String
        get() = uniqueName

    suspend fun prepareAndValidateDeviceInstallable() {
        discoveryLoginClient.installHttpsWebServerCertificate()
    }

    private var loginJob: Job? = null

    /**
     * Cancels the login collection and removes every pingState observer tied to lifecycleOwner;
     * nothing restarts them afterwards.
     */
    fun clear() {
        loginJob?.cancel()
        pingState.removeObservers(lifecycleOwner)
    }

    @Bindable
    fun getIconAlpha(): Float {
        val enabledOpacity = 1f
        val disabledOpacity = 0.6f
        return if (getEnabled()) enabledOpacity else disabledOpacity
    }

    @Bindable
    fun getSelectionDrawable(): Drawable? {
        return if (selected.get()) rowSelectedDrawable
        else rowUnselectedDrawable
    }

    @Bindable
    fun getEnabled(): Boolean {
        // Login must be DONE and the ping must be either SUCCESS with true or an error of type
        // NotFoundVapixException; a null or loading ping keeps the row disabled.
        return discoveryLoginClient.stateFlow.value == State.DONE &&
                (hasDeviceManagedToReachInternet() || isDeviceInternetReachabilityErrorNegligible())
    }

    @Bindable
    @StringRes
    fun getStatusResId(): Int {
        return when (discoveryLoginClient.stateFlow.value) {
            State.NOT_STARTED, State.CONNECTING -> R.string.installation_discovery_connecting
            State.ONGOING -> R.string.select_devices_installing_certificate
            State.FAILED_INVALID_CREDENTIALS -> R.string.installation_discovery_invalid_credentials
            State.FAILED_GENERAL -> R.string.installation_discovery_other_error
            State.FAILED_FW_UNSUPPORTED -> R.string.installation_discovery_fw_unsupported
            State.FAILED_HW_UNSUPPORTED -> R.string.installation_discovery_hw_unsupported
            State.FAILED_NO_CONTACT -> R.string.installation_discovery_no_contact
            // A null ping value counts as ongoing, so a freshly logged-in row shows the checking
            // text until the first result arrives.
            State.DONE -> when {
                isDeviceInternetReachabilityOngoing() -> R.string.installation_discovery_checking_internet_connection
                hasDeviceFailedToReachInternet() -> R.string.installation_discovery_no_internet
                else -> R.string.installation_list_item_firmware_template
            }
        }
    }

    @Bindable
    fun getStatusArgument(): String? {
        // Uses the same test as getEnabled, so the firmware version is supplied for SUCCESS-true
        // and NotFound-error pings, which are the cases that fall through to the firmware template
        // above.
        return if (discoveryLoginClient.stateFlow.value == State.DONE &&
            (hasDeviceManagedToReachInternet() ||
                    isDeviceInternetReachabilityErrorNegligible())
        )
            device.firmwareVersion
        else null
    }

    @Bindable
    fun getCheckboxVisibility(): Int {
        return if (getEnabled()) View.VISIBLE else View.INVISIBLE
    }

    fun onClick(view: View) {
        // Disabled rows ignore taps, while onCheckboxCheckedChanged sets selection without this
        // check.
        if (!getEnabled())
            return
        selected.set(!selected.get())

        notifyChange()
    }

    fun onCheckboxCheckedChanged(checked: Boolean) {
        selected.set(checked)

        notifyChange()
    }

    private fun hasDeviceManagedToReachInternet(): Boolean {
        // No ping value yet means not reached.
        return pingState.value?.let {
            it.status == SUCCESS && it.data == true
        } ?: false
    }

    private fun isDeviceInternetReachabilityOngoing(): Boolean {
        return pingState.value?.let {
            it.status == LOADING
        } ?: true
    }

    private fun hasDeviceFailedToReachInternet(): Boolean {
        return pingState.value?.let {
            // A false result or any error other than NotFoundVapixException counts as failure.
            it.status == SUCCESS && it.data == false ||
                    it.status == ERROR && !isDeviceInternetReachabilityErrorNegligible()
        } ?: false
    }

    private fun isDeviceInternetReachabilityErrorNegligible(): Boolean {
        return pingState.value?.let {
            it.error is NotFoundVapixException
        } ?: false
    }


    init {
        // Collection runs in coroutineScope, which is lifecycleScope unless one is passed in, and
        // lives until clear cancels loginJob.
        loginJob = coroutineScope.launch {
            discoveryLoginClient.stateFlow.collect {
                if (it == State.DONE) {
                    // LiveData.observe must be called on the main thread, so the switch is needed
                    // whatever dispatcher the collection uses.
                    withContext(Dispatchers.Main) {
                        pingState.observe(lifecycleOwner, pingStateObserver)
                    }
                    // Right after login the ping usually has no value yet, so getEnabled is false
                    // and the row starts unselected until pingStateObserver runs.
                    selected.set(getEnabled().and(autoSelectDevices))
                }
                notifyChange()
            }
        }
    }

    companion object {
        const val ENABLED_OPACITY = 1f
        const val DISABLED_OPACITY = 0.6f
    }
}
