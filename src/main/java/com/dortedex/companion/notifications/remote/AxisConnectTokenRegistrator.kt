/*
 * Registers and removes the device's stored push token with a remote push-token service, along
 * three routes. The two Async methods read the token from FcmTokenPreferences, return an already
 * failed Task when it is empty, and otherwise call the suspending api inside a bolts background
 * task, logging the outcome through logTokenTaskResult. tryDeregisterToken sends a JSON DELETE
 * with a bearer header on the injected OkHttpClient and signals completion through a callback.
 * removeFcmToken sends a similar DELETE for a given token on a freshly built client, suspending on
 * the IO dispatcher.
 */
package com.dortedex.companion.notifications.remote

import android.content.Context
import android.text.TextUtils
import bolts.Task
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.companion.connectapi.notifierservice.CompanionAppPushTokensApi
import com.dortedex.companion.okhttp.CompanionOkHttpClientBuilderFactory
import com.dortedex.lib.log.AxisLog
import com.dortedex.tracing.TracingCollectorFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * The defaulted parameters let a caller swap in its own client, staging toggle and dispatcher,
 * while the Context constructor supplies only the api and preferences.
 */
class AxisConnectTokenRegistrator(
        internal val appPushTokensApi: CompanionAppPushTokensApi,
        private val fcmTokenPreferences: FcmTokenPreferences,
        private val okHttpClient: OkHttpClient = OkHttpClient.Builder().build(),
        private val stagingToggle: StagingToggle = StagingToggle(),
        private val tracingCollectorFactory: TracingCollectorFactory = TracingCollectorFactory.getInstance(),
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {
        /**
         * 204 is the only status tryDeregisterToken logs as success; any other code, such as 401
         * or 500, is logged as an error, and nextCall still runs.
         */
        private const val RESPONSE_CODE_TOKEN_DELETED_FOR_USER = 204
        private const val CONTENT_TYPE_JSON = "application/json"
        /**
         * Platform name sent with every registration call.
         */
        private const val AXIS_CONNECT_ANDROID_PLATFORM_NAME = "GCM"
        private const val KEY_TOKEN = "token"
        private const val APPPUSHTOKENS = "apppushtokens"
    }

    constructor(context: Context) : this(
            CompanionAppPushTokensApi(),
            FcmTokenPreferences(context)
    )

    fun tryRegisterTokenAsync(): Task<Unit> {
        val token = fcmTokenPreferences.token
        // A null or empty token yields a faulted task without any network call, so a caller's
        // continuation sees isFaulted with a NullPointerException.
        if (TextUtils.isEmpty(token)) {
            AxisLog.d("Empty token, ignore registration.")
            return Task.forError(NullPointerException())
        }

        return Task.callInBackground<Unit> {
            // Only the second half of the token is logged: for a 10-character token, drop(5)
            // removes the first five characters and prints the last five.
            AxisLog.d("Trying to register token ${token?.drop(token.length / 2)}")
            // Already running in a background task, so the suspending call simply blocks here.
            runBlocking {
                appPushTokensApi.registerToken(token!!, AXIS_CONNECT_ANDROID_PLATFORM_NAME)
            }
        }.continueWith<Unit> { logTokenTaskResult(it) }
    }

    fun tryDeregisterTokenAsync(): Task<Unit> {
        val token = fcmTokenPreferences.token
        if (TextUtils.isEmpty(token)) {
            AxisLog.d("Empty token, ignore deregistration.")
            // Deregistration reports an empty token as IllegalArgumentException, unlike
            // registration.
            return Task.forError(IllegalArgumentException())
        }

        return Task.callInBackground<Unit> {
            AxisLog.d("Trying to deregister token ${token?.drop(token.length / 2)}")
            // Already running in a background task, so the suspending call simply blocks here.
            runBlocking {
                appPushTokensApi.deregisterToken(token!!)
            }
        }.continueWith<Unit> { logTokenTaskResult(it) }
    }

    /**
     *  Try to deregister the current FCM token at Axis Connect.
     *
     *  @param accessToken Access token used in the header.
     *  @param staging If true targets staging Axis Connect otherwise production.
     *  @param nextCall Called once the request has finished or failed, or right away
     *                  if there is no token to deregister.
     */
    fun tryDeregisterToken(accessToken: String, staging: Boolean, nextCall: (()-> Unit)?) {
        val token = fcmTokenPreferences.token
        // Even with nothing to send, nextCall is invoked so the caller's follow-up step still
        // happens.
        if (token.isNullOrEmpty()) {
            AxisLog.d("Empty token, ignore deregistration.")
            nextCall?.invoke()
            return
        }

        val json = JSONObject()
                .put(KEY_TOKEN, token)

        val requestBody = json.toString()
                .toRequestBody(
                        CONTENT_TYPE_JSON.toMediaTypeOrNull()
                )

        // The path segment is appended to the environment's notifier base URL with no separator
        // added here.
        val request = Request.Builder()
                .url(EndpointResources.ServiceEndpoint.NOTIFIER.asExternalURL(staging) + APPPUSHTOKENS)
                .header("Authorization", String.format("Bearer %s", accessToken))
                .delete(requestBody)
                .build()

        AxisLog.d("Trying to deregister token ${token.drop(token.length / 2)}")

        // enqueue returns at once; both callbacks, and therefore nextCall, run on an OkHttp
        // thread.
        okHttpClient
                .newCall(request)
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        AxisLog.e("Unable to deregister token", e)
                        nextCall?.invoke()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (response.code == RESPONSE_CODE_TOKEN_DELETED_FOR_USER) {
                            AxisLog.d("Deregistered the token.")
                        } else {
                            AxisLog.e("Unable to deregistered the token. " + response.code)
                        }
                        // Closing the response releases its connection before the caller
                        // continues.
                        response.close()
                        nextCall?.invoke()
                    }
                })
    }

    suspend fun removeFcmToken(fcmToken: String) {
        val json = JSONObject().put(KEY_TOKEN, fcmToken)

        val requestBody = json.toString().toRequestBody(
                CONTENT_TYPE_JSON.toMediaTypeOrNull()
        )

        val request = Request.Builder()
                .url(EndpointResources.ServiceEndpoint.NOTIFIER.asExternalURL(stagingToggle.enabled) +
                        APPPUSHTOKENS)
                .delete(requestBody)
                .build()

        // A new client is built for each call; the injected okHttpClient is not used on this path.
        val okHttpClient = CompanionOkHttpClientBuilderFactory.createClientBuilder().build()

        // execute blocks, so it runs on ioDispatcher; an IOException propagates to the caller, and
        // the status code is not checked.
        withContext(ioDispatcher) {
            okHttpClient.newCall(request).execute().close()
        }
    }

    private fun logTokenTaskResult(task: Task<Unit>) {
        // A faulted task is reported with its error message.
        if (task.isFaulted || task.error != null) {
            AxisLog.d("Task failed with error: ${task.error.message}.")
            return
        }
        if (task.isCancelled) {
            AxisLog.d("Token task was cancelled, aborting.")
            return
        }
        AxisLog.d("Token successfully handled.")
    }
}
