/*
 * Persists configuration progress for devices in a Preferences DataStore, together with the site
 * and organization they belong to. Data is migrated once from an older SharedPreferences file.
 * Each device is stored as Gson JSON under a prefix plus its serial number, alongside two fixed
 * keys for site and organization. Writers read the stored device, change fields, and write the
 * whole JSON back. Flow readers turn an IOException into empty preferences and drop repeated
 * values. The instance comes from getInstance, built on the application context.
 */
package com.dortedex.companion.installation.configuration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.OneParamSingletonHolder
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private const val STORE_NAME = "configuration_device_data_store"

/**
 * The delegate gives one DataStore per process for this name; before the first read, values are
 * migrated from the SharedPreferences file "installation_device_prefs".
 */
val Context.configurationDeviceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = STORE_NAME,
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, "installation_device_prefs"))
    }
)

class ConfigurationDeviceDataStore private constructor(private val context: Context) {
    private val siteKey = stringPreferencesKey(SITE_KEY)
    private val orgKey = stringPreferencesKey(ORG_KEY)
    // Filled by getKey; it only grows, by one entry per distinct serial number looked up.
    private val serialNumberKeyMap = mutableMapOf<String, Preferences.Key<String>>()

    // Emits a ResourceGroupArn only when both the site key and the org key are present, otherwise
    // null. An IOException while reading becomes a single null emission; other errors reach the
    // collector.
    val resourceGroup: Flow<ResourceGroupArn?>
        get() = context.configurationDeviceDataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            val resourceGroupId = preferences[siteKey]
            val organisationId = preferences[orgKey]
            if (resourceGroupId != null && organisationId != null) {
                ResourceGroupArn(
                    resourceGroupId = resourceGroupId,
                    organisationId = organisationId
                )
            } else null
        }.distinctUntilChanged()

    // Both keys are written in one edit, so this call never leaves the site stored without its
    // org.
    suspend fun setResourceGroup(resourceGroup: ResourceGroupArn) {
        AxisLog.d("Setting ongoing configuration for site")
        context.configurationDeviceDataStore.edit { preferences ->
            preferences[siteKey] = resourceGroup.resourceGroupId
            preferences[orgKey] = resourceGroup.organisationId
        }
    }

    // Sets only finished and error; message and latestTimeStamp stay as they are. Updates stamped
    // before the device's start time are skipped: a device started at 1000 ms ignores an update at
    // 900 but accepts one at 1000. Unknown serials are logged and skipped, and if nothing applies,
    // nothing is written.
    suspend fun update(updates: List<ConfigurationUpdate>) {
        updates.mapNotNull { update ->
            val device = getDeviceSync(update.serialNumber)
            if (device == null) {
                AxisLog.d("Could not find device for serial number:${update.serialNumber}")
                return@mapNotNull null
            }
            if (device.startedTimeStamp > update.timestamp.millisSinceEpoch) {
                return@mapNotNull null
            }
            return@mapNotNull device.apply {
                isFinished = update.finished
                isError = update.error
            }
        }.run {
            if (isEmpty()) return@run
            setDevices(this)
        }
    }

    suspend fun setDevices(configurationDevices: List<ConfigurationDevice>) {
        for (device in configurationDevices) {
            setDevice(device)
        }
    }

    // Each call is its own edit. An empty serial is rejected before any read or write.
    private suspend fun setDevice(configurationDevice: ConfigurationDevice) {

        if (configurationDevice.serialNumber.isEmpty()) {
            AxisLog.e("Invalid serial number, must not be empty")
            return
        }
        val key = getKey(configurationDevice.serialNumber)
        if (key == null) {
            AxisLog.e("Failed to get configuration device key")
            return
        }

        // The stored state is read before the overwrite so logCompletedInstall can compare old and
        // new isFinished.
        val localDevice = getDevice(configurationDevice.serialNumber).first()
        logCompletedInstall(localDevice, configurationDevice)
        context.configurationDeviceDataStore.edit { preferences ->
            AxisLog.d(
                "Updated device with serial ${configurationDevice.serialNumber}, isFinished = ${configurationDevice.isFinished}"
            )
            // Replaces the whole stored object, timestamps included.
            preferences[key] = Gson().toJson(configurationDevice)
        }
    }

    // Emits the device stored under this serial, or null if it is absent; an IOException yields
    // one null emission.
    fun getDevice(serialNumber: String): Flow<ConfigurationDevice?> =
        context.configurationDeviceDataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            val deviceKey = getKey(serialNumber)
            deviceKey?.let { preferences[it]?.let { json ->
                Gson().fromJson(json, ConfigurationDevice::class.java)
            } }
        }.distinctUntilChanged()


    // Returns null if the device is not stored. If the message is empty or timeStamp is older than
    // latestTimeStamp, it returns the stored copy unchanged; otherwise it overwrites message,
    // timestamp and flags, then persists. Equal timestamps pass: with latest at 5000, a message at
    // 4999 is dropped and one at 5000 is written. The default -1 passes only while latestTimeStamp
    // is still -1.
    suspend fun updateDevice(
        serialNumber: String,
        message: String,
        timeStamp: Long = -1,
        finished: Boolean,
        error: Boolean,
        startedAt: Long? = null
    ): ConfigurationDevice? {
        val device = getDeviceSync(serialNumber)
        if (device == null) {
            AxisLog.w("The device is not found in Shared Prefs: $serialNumber, $message, $timeStamp")
            return null
        }
        if (message.isEmpty()) {
            AxisLog.w(
                "The message is not valid, ignoring: $serialNumber, $message, $timeStamp"
            )
            return device
        }
        if (timeStamp < device.latestTimeStamp) {
            AxisLog.w(
                "Timestamp older than previous one, ignoring: $serialNumber, $message, $timeStamp"
            )
            return device
        }
        // Set only when given, so later messages keep the start time that update and
        // failExpiredInstallations compare against.
        if (startedAt != null) device.startedTimeStamp = startedAt
        device.apply {
            this.message = message
            latestTimeStamp = timeStamp
            isFinished = finished
            isError = error
        }
        setDevice(device)

        return device
    }

    // Every key except the site and org keys is read as a device. Non-string values become null
    // entries rather than being dropped, which is why the element type is nullable.
    fun getAllDevices(): Flow<List<ConfigurationDevice?>> =
        context.configurationDeviceDataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
            .map { preferences ->
            preferences.asMap().filterKeys { it.name != SITE_KEY && it.name != ORG_KEY }.values.map { value ->
                value as? String
            }.map { json ->
                json?.let { Gson().fromJson(it, ConfigurationDevice::class.java) }
            }
        }.distinctUntilChanged()


    // True while any stored device has started but not yet finished its installation.
    fun isInstallationOngoing(): Flow<Boolean> = getAllDevices().map { devices ->
        devices.any { it?.isFinished?.not() ?: false }
    }

    // Emits false both when the device is absent and when it is finished.
    fun isInstallationOngoing(serialNumber: String): Flow<Boolean> =
        getDevice(serialNumber=serialNumber).map {
            it?.isFinished?.not() == true
        }

    // Marks each unfinished device whose start time plus the timeout has passed as a timed-out
    // error, with one edit per device. A start time still at -1 counts as -1: with a timeout of
    // 600000, such a device expires once now exceeds 599999 ms.
    suspend fun failExpiredInstallations(expirationTimeout: Long) {
        val currentTimeInMillis = System.currentTimeMillis()
        getAllDevices().first().run {
            // Empty means no device keys at all, and then the site and org keys are cleared too; a
            // list holding only null entries is not empty and is not cleared.
            if (isEmpty()) clearAll()
            else {
                filterNotNull().filter {
                    !it.isFinished && currentTimeInMillis > it.startedTimeStamp + expirationTimeout
                }.forEach {
                    AxisLog.e("Cloud config for ${it.serialNumber} timed out")
                    setDevice(it.apply {
                        message = "Timed out"
                        isError = true
                        isFinished = true
                    })
                }
            }
        }
    }

    // Removes every key in this store, device entries and the site/org pair alike.
    suspend fun clearAll() {
        AxisLog.d("Clear all from data store")
        context.configurationDeviceDataStore.edit { preferences ->
            preferences.clear()
        }
    }

    // One-shot read of the current snapshot. Unlike the Flow readers, it does not catch
    // IOException, so a read failure reaches the caller.
    private suspend fun getDeviceSync(serialNumber: String): ConfigurationDevice? {
        val preferenceKey = getKey(serialNumber)
        if (preferenceKey == null) {
            AxisLog.w("Could not create preference key for $serialNumber ")
            return null
        }
        context.configurationDeviceDataStore.data.first().let { preferences ->
            val gson = Gson()
            return if (preferences[preferenceKey] != null) {
                gson.fromJson(preferences[preferenceKey], ConfigurationDevice::class.java)
            } else {
                AxisLog.w("Could not get preference key for $serialNumber ")
                null
            }
        }
    }

    // Creates the key on first lookup and caches it; serial ABC gives the key name
    // installation_device_key_ABC.
    private fun getKey(serialNumber: String): Preferences.Key<String>? = serialNumberKeyMap[serialNumber] ?: run {
        serialNumberKeyMap[serialNumber] = stringPreferencesKey(CONFIG_DEVICE_KEY_NAME_PREFIX + serialNumber)
        return serialNumberKeyMap[serialNumber]
    }

    // Logs only on a transition: the new state is finished and the stored copy exists and is
    // unfinished. A missing stored device or one already finished logs nothing, so repeated
    // finished writes log once.
    private fun logCompletedInstall(localDevice: ConfigurationDevice?, remoteDevice: ConfigurationDevice) {
        if (!remoteDevice.isFinished) return
        if (localDevice?.isFinished != false) return
        AnalyticsConfiguration().logConfigurationFinished(remoteDevice)
    }

    companion object {
        const val SITE_KEY = "installation_site_key"
        const val ORG_KEY = "installation_org_key"
        private const val CONFIG_DEVICE_KEY_NAME_PREFIX = "installation_device_key_"


        /**
         * Uses the application context from CompanionApplication, so callers need no Context of
         * their own.
         */
        fun getInstance(): ConfigurationDeviceDataStore {
            return ConfigurationDeviceDataStoreSingletonHolder.getInstance(CompanionApplication.context)
        }

        private object ConfigurationDeviceDataStoreSingletonHolder :
            OneParamSingletonHolder<ConfigurationDeviceDataStore, Context>(::ConfigurationDeviceDataStore)
    }
}
