/*
 * Registers the deployment agent on a device by POSTing a JSON name to the agent's registration
 * endpoint, then returns the token and identity from the reply. registerAsync builds a Bolts chain
 * with four steps: an optional delay, opening the connection and writing the body, checking for
 * HTTP 201, and parsing the JSON response. A final continuation disconnects the connection. On any
 * fault it calls registerAsync again until the instance-wide attempt counter reaches ten. The
 * companion object holds the URL, body and stream helpers that the chain uses.
 */
package com.dortedex.companion.installation.onboarding.agent

import bolts.CancellationToken
import bolts.Task
import com.dortedex.companion.installation.onboarding.OnboardingException
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.stream.Collectors
import org.json.JSONObject

/**
 * Registers the Deployment Agent ACAP running on a device.
 *
 * @param registerRetryInterval The amount of time to wait in
 * milliseconds before retrying register
 *
 * @property registerAttemptCount The number of times registerAsync has been called.
 */
class DeploymentAgentRegistrant(
        private val registerRetryInterval: Long = REGISTER_RETRY_INTERVAL_MS,
        private val mockUrl: URL? = null) {

    /**
     * This counter is shared by every call and retry on this instance. Once it reaches
     * REGISTER_MAX_ATTEMPTS, a fault is returned instead of retried.
     */
    private var registerAttemptCount: Int = 0

    /**
     * Registers the agent on the passed in vapixDevice and returns an
     * AgentRegistrationInfo object.
     *
     * @param vapixDevice The VapixDevice to register the agent on.
     * @param cancellationToken Returns a canceled task if it is canceled before completion.
     * @return The Task with the value of AgentRegistrationInfo for the vapixDevice.
     */
    fun registerAsync(vapixDevice: VapixDevice, cancellationToken: CancellationToken): Task<AgentRegistrationInfo> {

        registerAttemptCount++
        AxisLog.d("Registering agent on ${vapixDevice.serialNumber}, attempt #$registerAttemptCount")

        // Every attempt waits, including the first. With the defaults, ten attempts add 20000 ms
        // of delay.
        val retryTask: Task<Void> = if (registerRetryInterval > 0) {
            Task.delay(registerRetryInterval, cancellationToken)
        } else {
            Task.forResult(null)
        }

        // The connection is held outside the chain so the final continuation can disconnect it
        // whichever later step failed. It stays null if the delay or openConnection faulted first.
        // Each recursive call has its own copy.
        var httpURLConnection: HttpURLConnection? = null

        return retryTask.onSuccess({
            val connection = openConnection(vapixDevice)
            httpURLConnection = connection
            postToConnection(getBodyForSerial(vapixDevice.serialNumber),
                    connection)

            connection
        }, cancellationToken).onSuccess({
            val httpUrlConnection = it.result
            val responseCode = httpUrlConnection.responseCode
            val responseMessage = httpUrlConnection.responseMessage
            AxisLog.d("Response from ${vapixDevice.serialNumber}: $responseCode, $responseMessage")
            // Only 201 Created counts as success. Any other code, including 200, faults the chain
            // and leads to a retry.
            if (responseCode != HttpURLConnection.HTTP_CREATED) {
                val exceptionMessage = "Unable to register agent: $responseCode: $responseMessage"
                throw OnboardingException(exceptionMessage)
            }
            httpUrlConnection
        }, cancellationToken).onSuccess({
            val inputStream = it.result.inputStream
            val responseString = inputStream.stringFromInputStream()
            val responseObject = JSONObject(responseString)
            // getString throws if either key is missing, which also faults the chain and triggers
            // a retry.
            val token = responseObject.getString(TOKEN_KEY)
            val id = responseObject.getString(IDENTITY_KEY)
            AxisLog.d("Successfully registered agent on ${vapixDevice.serialNumber}")
            AgentRegistrationInfo(token, id)
        }, cancellationToken).continueWithTask({
            httpURLConnection?.disconnect()
            if (it.isFaulted) {
                if (registerAttemptCount < REGISTER_MAX_ATTEMPTS) {
                    registerAsync(vapixDevice, cancellationToken)
                } else {
                    AxisLog.e("Unable to register agent on ${vapixDevice.serialNumber}", it.error)
                    it
                }
            } else {
                it
            }
        })
    }

    private fun openConnection(vapixDevice: VapixDevice): HttpURLConnection {
        val address = vapixDevice.address
        val urlForAddress = getUrlForAddress(address)
        // When mockUrl is set, it is opened in place of the address-derived URL for every device.
        return (mockUrl ?: URL(urlForAddress)).openConnection() as HttpURLConnection
    }

    /**
     * Holds the token and identity strings read from a 201 reply.
     */
    class AgentRegistrationInfo(val token: String, val identity: String)

    companion object {

        private const val API_PATH = "/api/registration"
        private const val SCHEMA = "http://"
        private const val PORT = 20001
        private const val NAME_PREFIX_VALUE = "Agent-"
        private const val NAME_KEY = "name"
        private const val IDENTITY_KEY = "identity"
        private const val TOKEN_KEY = "token"
        private const val REGISTER_RETRY_INTERVAL_MS: Long = 2000
        private const val REGISTER_MAX_ATTEMPTS = 10
        private const val CONTENT_TYPE_KEY = "Content-Type"
        private const val CONTENT_TYPE_JSON = "application/json"
        private const val METHOD_POST = "POST"

        /**
         * The method, doOutput and content type are set before outputStream is requested. Closing
         * the writer flushes the body to the connection.
         */
        private fun postToConnection(body: String, connection: HttpURLConnection) {
            connection.requestMethod = METHOD_POST
            connection.doOutput = true
            connection.setRequestProperty(CONTENT_TYPE_KEY, CONTENT_TYPE_JSON)

            val outputStreamWriter = OutputStreamWriter(connection.outputStream)
            AxisLog.d("Posting to Url: ${connection.url}")
            outputStreamWriter.write(body)

            outputStreamWriter.close()
        }

        private fun getUrlForAddress(address: String) = StringBuilder(SCHEMA)
                .append(address)
                .append(":")
                .append(PORT)
                .append(API_PATH).toString()

        /**
         * For serial "ABC123" the body is {"name":"Agent-ABC123"}.
         */
        private fun getBodyForSerial(serialNumber: String): String {
            return JSONObject()
                    .put(NAME_KEY, NAME_PREFIX_VALUE + serialNumber).toString()
        }


        /**
         * Reads the whole stream and joins its lines with the platform line separator, which
         * replaces the original line endings. The use call closes the reader and, with it, the
         * stream.
         */
        private fun InputStream.stringFromInputStream(): String {
            return BufferedReader(InputStreamReader(this)).use {
                it.lines().collect(Collectors.joining(System.lineSeparator()))
            }
        }
    }
}
