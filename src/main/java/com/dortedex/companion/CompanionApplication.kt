/*
 * Sets up the process at launch and owns the app-wide sign-out path. onCreate stores the
 * application context where libraries read it, registers process-lifecycle observers, configures
 * VAPIX device connections (URLs, request settings, logging and per-address certificate trust) and
 * the tracing-backed client factories, then starts background cleanup. Per-address trust is
 * resolved on demand: the server trust callback returns null unless vapixHostTrustStrategiesHolder
 * has a strategy for the address, and only then builds a custom manager. In the companion, signOut
 * logs expiry analytics, clears authentication, calls clearData to wipe preferences, caches and
 * databases, and then opens LoginActivity.
 */
package com.dortedex.companion

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import bolts.Task

import coil.Coil

import com.bumptech.glide.load.engine.cache.DiskCache

import com.app.context.AppContextReference
import com.dortedex.acx.apollo.ACXApolloClientFactory
import com.dortedex.companion.acx.CompanionACXClientFactoryConfiguration
import com.dortedex.companion.connectapi.AxisConnectClientFactoryConfiguration
import com.dortedex.companion.connectapi.vapixservice.VapixDeviceConnectionRequestConfiguration
import com.dortedex.companion.connectapi.vapixservice.VapixDeviceUrlConfiguration
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.doorstation.AnalyticsDoorstation
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.configuration.ConfigurationProgressFetcher
import com.dortedex.companion.login.LoginActivity
import com.dortedex.companion.navigation.live.AnalyticsMultiview
import com.dortedex.companion.navigation.sites.CurrentSitePreferences
import com.dortedex.companion.notifications.remote.AxisConnectTokenRegistrator
import com.dortedex.companion.notifications.remote.FCMTokenDataStore
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.OfflinePreferences
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.privacy.PrivacyPreferences
import com.dortedex.companion.curity.RevokeTokenClient
import com.dortedex.companion.remoteconfig.RemoteConfigRefresher
import com.dortedex.companion.remoteconfig.SdkTraitUploader
import com.dortedex.companion.snapshot.SnapshotClient
import com.dortedex.companion.snapshot.SnapshotImageLoaderFactory
import com.dortedex.companion.systembanner.ServiceStatusClient
import com.dortedex.companion.user.UserPreferences
import com.dortedex.companion.utilities.AppSession
import com.dortedex.companion.utilities.connectivity.InternetStateObserver
import com.dortedex.companion.utilities.connectivity.WifiStateObserver
import com.dortedex.companion.vmsapi.VmsApiClientFactoryConfiguration
import com.dortedex.companion.websocket.WebSocketConnector
import com.dortedex.connectswaggerapi.events.AxisConnectDbPurger
import com.dortedex.connectswaggerapi.okhttp.AxisConnectClientFactory
import com.dortedex.connectswaggerapi.util.AxisConnectContextProvider
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.doorstation.analytics.DoorstationAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.ContextProvider
import com.dortedex.lib.multiview.analytics.MultiviewAnalyticsManager
import com.dortedex.lib.security.ByteUtils
import com.dortedex.lib.timeline.ContextInfo
import com.dortedex.lib.timeline.TimeboxDb
import com.dortedex.lib.vapix3.configuration.VapixGlobalConfig
import com.dortedex.lib.vapix3.configuration.VapixLogConfiguration
import com.dortedex.tracing.TracingCollector
import com.dortedex.tracing.TracingCollectorFactory
import com.dortedex.vmsapi.apollo.VmsApiApolloClientFactory

import java.net.HttpURLConnection
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@SuppressLint("StaticFieldLeak")
class CompanionApplication : Application() {

    /**
     * Runs on the IO dispatcher so onCreate does not wait for it; nothing in onCreate depends on
     * its result.
     */
    private fun clearDeprecatedData() {
        GlobalScope.launch (Dispatchers.IO) {
            AuthenticationPreferences.instance.cleanDeprecatedData()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because the lateinit companion context is read by the calls below and by
        // clearData, and reading it before this line throws.
        context = this

        AppContextReference.setContext(context)

        // Runs on an IO thread alongside the rest of onCreate, so nothing after this line may
        // assume it has finished.
        CoroutineScope(Dispatchers.IO).launch {
            onCreateSetup()
        }

        ContextInfo.setContext(context)
        AxisLog.enableFileLogging(applicationContext)

        AxisLog.i("App version: 8.0.3")

        // These observers follow the whole process's lifecycle, not any single activity;
        // ConfigurationProgressFetcher, RemoteConfigRefresher and SdkTraitUploader are new
        // instances held only through this registration.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundLiveData)
        ProcessLifecycleOwner.get().lifecycle.addObserver(BackgroundLiveData)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppSession)
        ProcessLifecycleOwner.get().lifecycle.addObserver(WebSocketConnector)
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleAnalyticsMessageLogger)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ConfigurationProgressFetcher())
        ProcessLifecycleOwner.get().lifecycle.addObserver(ServiceStatusClient.getInstance())
        ProcessLifecycleOwner.get().lifecycle.addObserver(RemoteConfigRefresher())
        ProcessLifecycleOwner.get().lifecycle.addObserver(SdkTraitUploader())

        // Reading the two instances creates them at start-up; the returned values are discarded.
        InternetStateObserver.instance
        WifiStateObserver.getInstance()

        // VAPIX globals are configured before the client factories and before any later code can
        // issue a device request.
        setupVapixConfigurations()
        setupClientFactories()

        cleanTimeBoxDatabaseAsync()

        // Collection starts with whatever the user's privacy choice is at launch.
        DataAnalyticsManager.getInstance().initialize(context, PrivacyPreferences.isDataCollectionAllowed(), false)
        DoorstationAnalyticsManager.setDoorstationAnalytics(AnalyticsDoorstation())
        MultiviewAnalyticsManager.INSTANCE.setMultiviewAnalytics(AnalyticsMultiview())
        ConnectivityTracker.instance().initialize()

        OfflineManager.instance() // Initialize an offline manager early on

        // Replaces Coil's process-wide image loader, so every Coil request made through the
        // singleton uses the loader from SnapshotImageLoaderFactory.
        Coil.setImageLoader(SnapshotImageLoaderFactory(context))

        clearDeprecatedData()
    }

    private suspend fun onCreateSetup() {
    }

    private fun setupVapixConfigurations() {
        VapixGlobalConfig.setUrlConfiguration(VapixDeviceUrlConfiguration())
        VapixGlobalConfig.setConnectionConfiguration(VapixDeviceConnectionRequestConfiguration())
        VapixGlobalConfig.setTrustManagerInstance(vapixTrustManagerInstance())
        VapixGlobalConfig.setLogConfiguration(vapixLogConfiguration())
        VapixGlobalConfig.setServerTrustManager(object :
            VapixGlobalConfig.ServerTrustManager {
            override fun getTrustManager(
                address: String?
            ): X509TrustManager? {
                // A null return covers an empty strategy holder, a null or empty address and an
                // address without a strategy (the platform's trust, with its host name checked);
                // otherwise a trust manager is built for that address.
                return if (vapixHostTrustStrategiesHolder.isEmpty() || address == null || address.isEmpty()
                    || vapixHostTrustStrategiesHolder.getServerTrust(address) == null) {
                    null
                } else {
                    // The address reaching this branch has a strategy at the time of the check;
                    // vapixTrustManager looks it up again.
                    vapixTrustManager(address, this@CompanionApplication)
                }
            }
        })
    }

    /**
     * The platform's trust manager (the system's CAs): VAPIX over HTTPS to a host that has no
     * trust strategy of its own.
     */
    private fun vapixTrustManagerInstance(): X509TrustManager {
        // Passing a null KeyStore makes the factory use the platform's default CA store.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory offers no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Trust for one device address by its [HostTrustStrategy]: a secure strategy accepts only the
     * certificate whose SHA-1 fingerprint it holds, an insecure one accepts any certificate, and an
     * address without a strategy gets the platform's trust.
     */
    private fun vapixTrustManager(address: String, context: Context): X509TrustManager {
        // Built up front because both the null branch and the secure branch's client check use it.
        val defaultTrustManager = vapixTrustManagerInstance()
        // The strategy is read again here, so if it was removed since the callback's check, the
        // address falls back to the platform's trust.
        return when (val strategy = vapixHostTrustStrategiesHolder.getServerTrust(address)) {
            null -> defaultTrustManager
            is HostTrustStrategy.InsecureHostTrustStrategy -> object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            }
            is HostTrustStrategy.SecureHostTrustStrategy -> object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                    defaultTrustManager.checkClientTrusted(chain, authType)
                }

                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                    // Only the leaf certificate is compared; the rest of the chain is not
                    // validated against any CA, so a self-signed device certificate passes when
                    // its fingerprint matches.
                    val certificate = chain?.firstOrNull()
                        ?: throw CertificateException("No server certificate for $address")
                    // getFingerprint yields upper-case hex, and the comparison ignores case, so a
                    // stored fingerprint written in lower case still matches.
                    if (!getFingerprint(certificate).equals(strategy.fingerprint, ignoreCase = true)) {
                        throw CertificateException("Certificate of $address does not match its fingerprint")
                    }
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            }
        }
    }

    private fun vapixLogConfiguration(): VapixLogConfiguration = object : VapixLogConfiguration {
        // internalRequestId ties each request line to its response line in the log when several
        // requests overlap.
        override fun logRequestDetails(internalRequestId: Int, connection: HttpURLConnection) {
            AxisLog.d("Request #$internalRequestId: ${connection.requestMethod} ${connection.url}", redact = true)
        }

        override fun logResponse(internalRequestId: Int, connection: HttpURLConnection) {
            AxisLog.d("Response (request #$internalRequestId): ${connection.responseCode} ${connection.responseMessage}")
        }
    }

    @Throws(NoSuchAlgorithmException::class, CertificateEncodingException::class)
    internal fun getFingerprint(cert: X509Certificate): String {
        // Hashes the certificate's DER encoding, so any change to the certificate yields a
        // different digest; SHA-1 gives 20 bytes.
        val sha1: MessageDigest = MessageDigest.getInstance("SHA-1")
        sha1.update(cert.encoded)
        // Locale.US keeps the upper-casing independent of the device language.
        return ByteUtils.byteArrayToHexString(sha1.digest()).uppercase(Locale.US)
    }

    @SuppressLint("VisibleForTests")
    private fun cleanTimeBoxDatabaseAsync() {
        // Deletes timeline entries older than the cutoff; for now = 5,000,000,000 ms the cutoff is
        // 5,000,000,000 − 2,592,000,000 = 2,408,000,000.
        Task.callInBackground<Void?> {
            TimeboxDb.deleteAll(
                System.currentTimeMillis() - TIME_BOX_RETENTION_TIME_MILLIS
            )
            // A Void? task must return null as its result.
            return@callInBackground null
        }
    }

    private fun setupClientFactories() {
        // One factory is shared by all three API clients; each configuration receives a lambda, so
        // factory.get() runs when the configuration invokes it, not here.
        val tracingCollectorFactory = TracingCollectorFactory.getInstance()
        tracingCollectorFactory.setConfiguration(CompanionTracingCollectorFactoryConfiguration())

        ACXApolloClientFactory.setConfiguration(
            CompanionACXClientFactoryConfiguration {
                acxClientTracingCollector(
                    tracingCollectorFactory
                )
            }
        )
        VmsApiApolloClientFactory.getInstance().setConfiguration(
            VmsApiClientFactoryConfiguration {
                vmsApiClientTracingCollector(
                    tracingCollectorFactory
                )
            }
        )
        AxisConnectClientFactory.getInstance().setConfiguration(
            AxisConnectClientFactoryConfiguration {
                axisConnectClientTracingCollector(
                    tracingCollectorFactory
                )
            }
        )
        // Both library context holders point at the application, not an activity, so they outlive
        // any screen.
        AxisConnectContextProvider.applicationContext = this
        ContextProvider.context = this
    }

    private fun acxClientTracingCollector(tracingCollectorFactory: TracingCollectorFactory): TracingCollector =
        tracingCollectorFactory.get()

    private fun vmsApiClientTracingCollector(tracingCollectorFactory: TracingCollectorFactory): TracingCollector =
        tracingCollectorFactory.get()

    private fun axisConnectClientTracingCollector(tracingCollectorFactory: TracingCollectorFactory): TracingCollector =
        tracingCollectorFactory.get()

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
            private set
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, which exceeds Int.MAX_VALUE (2,147,483,647);
        // the 30L makes the product a Long so it does not overflow.
        private const val TIME_BOX_RETENTION_TIME_MILLIS = 30L * 24 * 60 * 60 * 1000 // 30 days

        val vapixHostTrustStrategiesHolder: VapixHostTrustStrategiesHolder = VapixHostTrustStrategiesHolder()

        /**
         * Glide's disk cache, kept by CompanionApplicationGlideModule when Glide builds it.
         */
        var glideDiskCache: DiskCache? = null

        // Both branches produce Unit; a null context only logs, so no state is cleared and no
        // login screen is shown.
        fun signOut(context: Context?, sessionExpired: Boolean, sessionExpiredException: Exception? = null) = when {
            context == null -> AxisLog.d("Context was null, aborting sign out.")
            else -> {
                if (sessionExpired) {
                    // These readings are taken before the sign-out and clearData below clear the
                    // preferences and the tracker they come from.
                    val sessionDuration = SessionDurationTracker(context).getDuration()
                    val duration = AuthenticationPreferences.instance.getDurationSinceLastSuccessfulRefresh()
                    val missedResponse = AuthenticationPreferences.instance.missedTokenResponse()
                    AxisLog.d("Session expired after $sessionDuration days. Last successful refresh: $duration, missed response? $missedResponse")
                    AnalyticsAuthorization.logSessionExpired(
                        sessionExpiredException,
                        sessionDuration,
                        duration,
                        missedResponse
                    )
                }
                AuthenticationPreferences.instance.signOut(sessionExpired)
                clearData(sessionExpired)
                // Starts the login screen right after the clears are issued, without waiting for
                // the asynchronous ones to finish.
                LoginActivity.startActivity(context, sessionExpired)
            }
        }

        // Reads the companion context, so it requires onCreate to have run; sessionExpired
        // defaults to false, the user-initiated case.
        fun clearData(sessionExpired: Boolean = false) {
            var tokenizerToken: String? = null
            var curityRefreshToken: String? = null
            val stagingEnabled = StagingToggle().enabled
            // Tokens are captured before clearAsync wipes them; on expiry they are left null and
            // no deregistration or revocation follows.
            if (!sessionExpired) {
                tokenizerToken = AuthenticationPreferences.instance.getAccessToken(true)
                curityRefreshToken = AuthenticationPreferences.instance.authState.refreshToken
            }
            // These clears are asynchronous and return immediately, so their completion order is
            // not defined.
            AuthenticationPreferences.instance.clearAsync()
            P2PManager.getInstance().tearDownCloudBridge()
            UserPreferences(context).clearAsync()
            CurrentSitePreferences(context).clearAsync()
            SnapshotClient().clearCacheAsync()
            OfflinePreferences.getInstance().clearAsync()
            SessionDurationTracker(context).clearAsync()
            AxisConnectDbPurger.instance.purge()

            // Revocation runs inside the callback passed to tryDeregisterToken, using the tokens
            // captured before the clear; the stored push-token record is removed on the main
            // scope.
            if (!sessionExpired && tokenizerToken != null) {
                AxisConnectTokenRegistrator(context).tryDeregisterToken(tokenizerToken, stagingEnabled) {
                    MainScope().launch {
                        FCMTokenDataStore.instance.removeUploadedToken()
                    }
                    RevokeTokenClient.revokeTokenizer(tokenizerToken, stagingEnabled)
                    RevokeTokenClient.revokeCurity(curityRefreshToken)
                }
            }

            // Runs off the main thread, where Room's clearAllTables must not run; runBlocking
            // bridges to the suspending clearAll, so it completes before the timeline and database
            // are wiped.
            Task.callInBackground {
                runBlocking {
                    ConfigurationDeviceDataStore.getInstance().clearAll()
                }
                // Without a cutoff, deleteAll removes every timeline entry, unlike the 30-day
                // cleanup at start-up.
                TimeboxDb.deleteAll()
                CompanionDatabase.getInstance().clearAllTables()
                Unit
            }
        }
    }
}
