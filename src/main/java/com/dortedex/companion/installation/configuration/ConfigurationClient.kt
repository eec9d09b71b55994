/*
 * Sends one request that asks the cloud to configure a batch of devices, and returns the job id
 * the server assigns to it. configureAsync runs on a Bolts background thread. It waits there for a
 * push token from FCMTokenDataStore, then has getBody merge the devices and token with the site
 * values fixed at construction. It posts the result under a fresh correlation id and logs the
 * status code to analytics. On success it yields the response's jobId; any other outcome faults
 * the returned task.
 */
package com.dortedex.companion.installation.configuration

import bolts.CancellationToken
import bolts.Task
import com.dortedex.companion.installation.CloudRequestClient
import com.dortedex.companion.navigation.sites.AnalyticsSites
import com.dortedex.companion.notifications.remote.FCMTokenDataStore
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Folder, organization, password, country code and newSite are fixed per instance, so every call
 * from one client sends them unchanged; only the device list and push token vary per call.
 */
class ConfigurationClient(
    private val folderId: String,
    private val organizationId: String,
    private val password: String,
    private val countryCode: String,
    private val newSite: Boolean,
    private val fcmTokenDataStore: FCMTokenDataStore = FCMTokenDataStore.instance,
    okHttpClient: OkHttpClient? = null
) : CloudRequestClient(EndpointPath.DEVICES, okHttpClient) {

    /**
     * Cancelling the token before the background work starts cancels the task; once the callable
     * runs, the token is not checked again. The result is one job id for the whole batch, not one
     * per device.
     */
    fun configureAsync(devices: List<CloudDeviceInfo>, cancellationToken: CancellationToken): Task<String> {
        // Used only in log lines; for example, devices A1 and B2 give "A1, B2".
        val serialNumbers = devices.joinToString(", ") { it.serialNumber }
        // Created before the background work so that the log line and the request headers carry
        // the same id; each call gets a new one.
        val correlationId = UUID.randomUUID().toString()
        AxisLog.d("Calling $url to add $serialNumbers with correlationId $correlationId")

        return Task.callInBackground({
            // Wait for the first token emitted by the store
            val pushToken: String = runBlocking {
                // first() takes the store's first emission and stops collecting, while runBlocking
                // holds this background thread until it arrives. A null first value aborts before
                // any request is made and faults the task.
                fcmTokenDataStore.getToken().first()
                    ?: throw Exception("No token available for installation.")
            }
            
            val body: RequestBody = getBody(
                devices,
                pushToken,
                folderId,
                organizationId,
                password,
                countryCode,
                newSite
            )
            val request = Request.Builder()
                .url(url)
                .headers(getBaseHeaders(correlationId))
                .post(body)
                .build()

            // execute() blocks this background thread until the response arrives; an IOException
            // from the network faults the task.
            val response: Response = client.newCall(request).execute()
            // Runs for every response that arrives, success or failure, before the body is read.
            AnalyticsSites.logCloudConfigStatusCode(response.code)
            // A missing body becomes an empty string, so an error message then reads, for example,
            // "Error 503: ".
            val responseBody = response.body?.string() ?: ""
            if (response.isSuccessful) {
                // JSONObject throws JSONException if a successful body is not a JSON object, and
                // getString throws if jobId is absent; either exception faults the task instead of
                // returning a result.
                val json = JSONObject(responseBody)
                val jobId = json.getString(KEY_JOB_ID)
                AxisLog.d("Successfully received jobId for $serialNumbers: $jobId")
                jobId
            } else {
                throw DeviceConfigurationException("Error ${response.code}: $responseBody")
            }
        }, cancellationToken)
    }

    companion object {
        private const val KEY_SERIAL_NUMBER = "serialNumber"
        private const val KEY_DEVICE_TYPE = "type"
        private const val KEY_NAME = "name"
        private const val KEY_AGENT_TOKEN = "agentToken"
        private const val KEY_IPV6_ADDRESS = "ipV6LinkLocalAddress"
        private const val KEY_DISK_ENCRYPTION_PASSWORD = "diskEncryptionPassword"
        private const val KEY_STORAGE_SERIAL = "storageSerialNumber"
        private const val KEY_STORAGE_DEVICE_ID = "storageDeviceId"

        private const val KEY_DEVICES_ID = "devices"
        private const val KEY_PASSWORD = "password"
        private const val KEY_FOLDER_ID = "folderId"
        private const val KEY_ORGANIZATION_ID = "organizationId"
        private const val KEY_PUSH_TOKEN = "pushToken"
        private const val KEY_PUSH_TOKEN_TYPE = "pushTokenType"
        private const val KEY_COUNTRY_CODE = "countryCode"
        private const val KEY_USE_AOA = "useAOA"
        private const val KEY_NEW_SITE = "newSite"

        private const val KEY_JOB_ID = "jobId"

        /**
         * Builds one JSON object per device in list order and wraps the array with the site
         * values. An empty list still yields a body with an empty devices array. org.json's put
         * with a null value removes the key, so any null device field is left out of the JSON.
         */
        private fun getBody(
            devices: List<CloudDeviceInfo>,
            pushToken: String,
            folderId: String,
            organizationId: String,
            password: String,
            countryCode: String,
            newSite: Boolean,
        ): RequestBody {
            val devicesArray = JSONArray()
            for (device in devices) {
                devicesArray.put(
                    JSONObject()
                        .put(KEY_SERIAL_NUMBER, device.serialNumber)
                        .put(KEY_DEVICE_TYPE, device.type.name)
                        .put(KEY_NAME, device.discoveredName.rawName)
                        .put(KEY_AGENT_TOKEN, device.agentToken)
                        .put(KEY_IPV6_ADDRESS, device.ipV6LinkLocalAddress)
                        .put(KEY_DISK_ENCRYPTION_PASSWORD, device.encryptionPassphrase)
                        .put(KEY_STORAGE_SERIAL, device.storageSerial)
                        .put(KEY_STORAGE_DEVICE_ID, device.storageDeviceId)
                )
            }

            // pushTokenType is always the literal "fcm" and useAOA is always true; only the token
            // and the constructor values change between requests.
            val jsonBody = JSONObject()
                .put(KEY_DEVICES_ID, devicesArray)

                .put(KEY_PASSWORD, password)
                .put(KEY_FOLDER_ID, folderId)
                .put(KEY_ORGANIZATION_ID, organizationId)
                .put(KEY_PUSH_TOKEN, pushToken)
                .put(KEY_PUSH_TOKEN_TYPE, "fcm")
                .put(KEY_COUNTRY_CODE, countryCode)
                .put(KEY_USE_AOA, true)
                .put(KEY_NEW_SITE, newSite)

            return jsonBody.toRequestBody()
        }
    }
}
