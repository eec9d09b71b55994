/*
 * Signs in to the current site for offline mode by checking a password against one of its devices
 * and confirming that device's serial number. The suspend entry point checks that a folder and
 * device list exist, asks the user first when any device lacks a certificate thumbprint, and then
 * loads the stored password. It either passes that password on or moves to NeedPassword. The
 * password entry point registers a host trust strategy for each device, picks one eligible device,
 * and launches the request on its own scope. Each outcome is published on the state flow, and each
 * terminal result also goes to offline analytics through setStateAndLog.
 */
package com.dortedex.companion.offline

import androidx.lifecycle.LiveData
import bolts.CancellationTokenSource
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.HostTrustStrategy.InsecureHostTrustStrategy
import com.dortedex.companion.HostTrustStrategy.SecureHostTrustStrategy
import com.dortedex.companion.VapixHostTrustStrategiesHolder
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.HttpsVapixDevice
import com.dortedex.companion.devices.AxisDeviceModel
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.Denied
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.InsecureConnectionDenied
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.InvalidCredentials
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.MissingPrerequisitesError
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.NoContact
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.NoEligibleDevices
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.NoFolder
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.NoSerialNumber
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.Other
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.SignInNetworkError
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInError.UnexpectedSerialNumber
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState.Failed
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState.Idle
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState.NeedPassword
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState.Result
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState.SignedIn
import com.dortedex.companion.offline.OfflineSignInClient.OfflineSignInState.SigningIn
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.InvalidCredentialsVapixException
import com.dortedex.lib.vapix3.NoContactVapixException
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineSignInClient(
	private val preferences: OfflinePreferences = OfflinePreferences.getInstance(),
	private val paramClient: ParamClient = ParamClient(),
	private val currentSite: LiveData<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData,
	private val vapixHostTrustStrategiesHolder: VapixHostTrustStrategiesHolder = CompanionApplication.vapixHostTrustStrategiesHolder,
	private val offlineManager: OfflineManager = OfflineManager.instance(),
	private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
	private val insecureOfflineDialogHandler: InsecureOfflineDialogHandler = InsecureOfflineDialogHandler(),
) {

    /**
     * Only the latest launched attempt is kept, so cancel() stops just that one; an earlier
     * attempt still running when a new one starts keeps running.
     */
    private var lastSignInAttempt: Job? = null
    /**
     * SupervisorJob keeps one failed attempt from cancelling the scope, and the Main dispatcher
     * means state updates after each withContext happen back on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

	private val _state = MutableStateFlow<OfflineSignInState>(Idle)
	val state: StateFlow<OfflineSignInState> = _state

	/**
	 * Suspends while the insecure-connection dialog waits for the user and while the password is
	 * read on the IO dispatcher. An empty stored password counts as missing, which matters because
	 * invalid credentials store an empty string.
	 */
	suspend fun signInToCurrentSiteWithStoredPassword() {
		val folder = currentSite.value?.folder
		val folderId = folder?.id
			?: return setStateAndLog(Failed(NoFolder))

		val devices = currentSite.value?.devices
			?: return setStateAndLog(Failed(NoEligibleDevices))

		// This check runs on the raw device data, before toCompanionDevices. Declining ends in
		// InsecureConnectionDenied, which setStateAndLog reports as a refused insecure connection.
		if (devices.any { it.deviceData.certificateThumbprint == null }) {
            AxisLog.d("Site has devices missing fingerprint, requesting user confirmation before insecure offline mode sign in.")
			when (insecureOfflineDialogHandler.requestUserResponse()) {
				InsecureOfflineDialogHandler.InsecureOfflineDialogResult.Denied -> {
					return setStateAndLog(Failed(InsecureConnectionDenied))
				}
				InsecureOfflineDialogHandler.InsecureOfflineDialogResult.Allowed -> {
					AnalyticsOffline.logInsecureConnection(true)
				}
			}
		}

		val storedPassword = withContext(ioDispatcher) { preferences.getPassword(folderId) }
		if (!storedPassword.isNullOrEmpty()) {
			signInToCurrentSiteWithPassword(storedPassword)
		}
		else {
			_state.value = NeedPassword
		}
	}

	/**
	 * Returns as soon as the request is launched. Missing prerequisites set Failed synchronously,
	 * before SigningIn is ever published.
	 */
	fun signInToCurrentSiteWithPassword(password: String) {
		val folder = currentSite.value?.folder
		val folderId = folder?.id
			?: return setStateAndLog(Failed(NoFolder))

		// A null device list becomes empty, so a missing list and an empty list both end in
		// NoEligibleDevices.
		val devices = currentSite.value?.devices
			?.flatMap { it.toCompanionDevices() }
			.orEmpty()

		if (devices.isEmpty()) return setStateAndLog(Failed(NoEligibleDevices))

		// Devices without a certificate thumbprint are trusted without pinning
		devices.forEach {
			// Strategies are registered for every device, including those filtered out below, and
			// must be in place before the HTTPS request is made.
			vapixHostTrustStrategiesHolder.addHostTrustStrategy(
				it.address,
				it.certificateThumbprint?.let(::SecureHostTrustStrategy)
					?: InsecureHostTrustStrategy
			)
		}

		// For example, with devices [recorder, camera A, camera B], camera A is used. A site made
		// up only of recorders, intercoms and mini cameras leaves the list empty, and getOrElse
		// returns Failed(NoEligibleDevices).
		val device = devices
			.filter {
				val model = AxisDeviceModel(it.model)
				!model.isRecorder && !model.isIntercom && !model.isMiniCamera
			}
			.getOrElse(0) { return setStateAndLog(Failed(NoEligibleDevices)) }

		_state.value = SigningIn

		lastSignInAttempt = scope.launch {
			val result = withContext(ioDispatcher) {
				// Connects as OFFLINE_USER with the given password, and also passes the serial
				// number already known for the device.
				val vapixDevice = HttpsVapixDevice(
					device.address, OFFLINE_USER, password, device.serialNumber,
				)
				val source = CancellationTokenSource()
				// Turns the bolts task into an IOResult. The request runs on the IO dispatcher,
				// and the when below runs back on Main.
				Deboltsifier.deboltsifyResult(source) {
					paramClient.getParametersAsync(
						vapixDevice,
						source.token,
						PROPERTY_SERIAL_NUMBER,
					)
				}
			}
			when (result) {
				is IOResult.Success -> {
					// A device counts as the expected unit only when it reports the same serial
					// number that the site data holds for it.
					val serialNumber = result.value[PROPERTY_SERIAL_NUMBER]
					when {
						serialNumber == null -> {
							setStateAndLog(Failed(
								NoSerialNumber(device.toAnalyticsDevice())
							))
						}
						serialNumber != device.serialNumber -> {
							setStateAndLog(Failed(
								UnexpectedSerialNumber(device.toAnalyticsDevice())
							))
						}
						else -> {
							// The password is stored only after the serial number matches. Offline
							// mode is then activated before SignedIn is published.
							withContext(ioDispatcher) {
								preferences.storePassword(folderId, password)
							}
							offlineManager.activateOfflineMode()
							setStateAndLog(SignedIn)
						}
					}

				}
				is IOResult.Error -> {
					when (val exception = result.value as Exception) {
						is InvalidCredentialsVapixException -> {
							// Clear the stored password so it is not reused
							withContext(ioDispatcher) {
								preferences.storePassword(folderId, "")
							}
							setStateAndLog(Failed(InvalidCredentials(
								device.toAnalyticsDevice()
							)))
						}
						is NoContactVapixException -> {
							setStateAndLog(Failed(NoContact(device.toAnalyticsDevice())))
						}
						else -> {
							setStateAndLog(Failed(
								Other(exception, device.toAnalyticsDevice())
							))
						}
					}
				}
			}
		}
	}

	/**
	 * Only Result states pass through here, so Idle, NeedPassword and SigningIn are never sent to
	 * analytics. Each error group goes to its own analytics call.
	 */
	private fun setStateAndLog(state: Result) {
		_state.value = state
		when (state) {
			is SignedIn -> AnalyticsOffline.logOfflineSucceeded()
			is Failed -> when (state.error) {
				is MissingPrerequisitesError -> AnalyticsOffline.logMissingPrerequisite(state.error)
				is SignInNetworkError -> AnalyticsOffline.logOfflineFailed(state.error)
				is Denied -> AnalyticsOffline.logInsecureConnection(false)
			}
		}
	}

	/**
	 * State goes to Idle first and then the job is cancelled. If the attempt had already finished,
	 * its SignedIn or Failed state is replaced by Idle.
	 */
	fun cancel() {
		reset()
		lastSignInAttempt?.cancel()
	}

	fun reset() {
		_state.value = Idle
	}

	/**
	 * After this the scope is cancelled, so later calls to signInToCurrentSiteWithPassword launch
	 * attempts that never run.
	 */
	fun tearDown() {
		scope.cancel()
	}

	/**
	 * Keeps only type, model and firmware version of the device for analytics events.
	 */
	private fun CompanionDevice.toAnalyticsDevice() = AnalyticsDevice.analyticsDevice {
		type = this@toAnalyticsDevice.type
		model = this@toAnalyticsDevice.model
		firmwareVersion = this@toAnalyticsDevice.firmwareVersion
	}

	/**
	 * Idle is the start state and is restored by reset. NeedPassword means no usable stored
	 * password, SigningIn covers the running request, and Result marks a finished attempt.
	 */
	sealed interface OfflineSignInState {
		data object Idle : OfflineSignInState
		data object NeedPassword : OfflineSignInState
		data object SigningIn : OfflineSignInState

		sealed interface Result : OfflineSignInState
		data object SignedIn : Result
		class Failed(val error: OfflineSignInError) : Result
	}

	/**
	 * analyticsReason is the text sent to analytics. The three subgroups match the three branches
	 * in setStateAndLog.
	 */
	sealed class OfflineSignInError private constructor(val analyticsReason: String){
		sealed class MissingPrerequisitesError(analyticsReason: String) : OfflineSignInError(analyticsReason)
		data object NoFolder : MissingPrerequisitesError("no_folder")
		data object NoEligibleDevices : MissingPrerequisitesError("no_eligible_devices")

		sealed class SignInNetworkError(
			analyticsReason: String,
			val analyticsDevice: AnalyticsDevice
		) : OfflineSignInError(analyticsReason)
		/**
		 * The exception message becomes the reason, or "null_error" when the exception has no
		 * message.
		 */
		class Other(e: Exception, analyticsDevice: AnalyticsDevice) : SignInNetworkError(e.message ?: "null_error", analyticsDevice)
		class InvalidCredentials(analyticsDevice: AnalyticsDevice) : SignInNetworkError("invalid_credentials", analyticsDevice)
		class NoContact(analyticsDevice: AnalyticsDevice) : SignInNetworkError("no_contact", analyticsDevice)
		class NoSerialNumber(analyticsDevice: AnalyticsDevice) : SignInNetworkError("no_serial_number", analyticsDevice)
		class UnexpectedSerialNumber(analyticsDevice: AnalyticsDevice) : SignInNetworkError("unexpected_serial_number", analyticsDevice)

		sealed class Denied(analyticsReason: String) : OfflineSignInError(analyticsReason)
		data object InsecureConnectionDenied : Denied("insecure_connection_denied")
	}

    companion object {
        /**
         * The username used for every offline sign-in request.
         */
        const val OFFLINE_USER = "root"
        /**
         * The parameter requested from the device and looked up again in the returned map.
         */
        private const val PROPERTY_SERIAL_NUMBER = "properties.system.serialnumber"
    }
}
