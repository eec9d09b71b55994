/*
 * Gathers which features a camera supports by running three independent queries (device
 * parameters, PTZ support and audio mixer plugins) concurrently and merging their results into one
 * list of SourceValue. Each private getter wraps a Bolts task through Deboltsifier into an
 * IOResult. fetchSourceValues awaits the three results, turns any error into a missing
 * contribution, and logs a single analytics event. It then returns whatever values survived, so an
 * error from one query leaves the other queries' values in place.
 */
package com.dortedex.companion.video.live.sourcevalue

import bolts.CancellationTokenSource

import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.video.live.ptz.PtzFeatureClient
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.audiomixer.AudioMixerClient
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.model.valueobject.IOResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

/**
 * Each collaborator and the dispatcher have a default instance and can be replaced through the
 * constructor.
 */
class SourceValueClient(
    private val paramClient: ParamClient = ParamClient(),
    private val ptzFeatureClient: PtzFeatureClient = PtzFeatureClient(),
    private val audioMixerClient: AudioMixerClient = AudioMixerClient(),
    private val unlockDoorValueParser: UnlockDoorValueParser = UnlockDoorValueParser(),
    private val dataAnalyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The returned list holds the converted parameter values first, then the unlock door values,
     * then PTZ support, then echo cancellation. Entries from a failed query are simply absent
     * rather than reported.
     */
    suspend fun fetchSourceValues(
        vapixDevice: VapixDevice,
        videoSourceIndex: Int
    ): List<SourceValue> {
        fun failedEvent(call: CameraFeaturesCall, message: String?) =
            FetchCameraFeaturesEvent.getFailed(call, message ?: "No error available")

        // The scope is built from the caller's context plus ioDispatcher, so the async children
        // inherit the caller's Job and are cancelled with it.
        val coroutineScope = CoroutineScope(currentCoroutineContext() + ioDispatcher)
        // All three queries are started before anything is awaited, so they run at the same time.
        val deferredParams = coroutineScope.async {
            getParamValues(vapixDevice)
        }
        val deferredPtz = coroutineScope.async {
            getPtzValues(vapixDevice, videoSourceIndex)
        }
        val deferredAudioMixer = coroutineScope.async {
            getAudioMixerValues(vapixDevice)
        }

        // Every failing call overwrites the event, so the last failure awaited is the one logged
        var fetchCameraFeaturesEvent: FetchCameraFeaturesEvent = FetchCameraFeaturesEvent.getSuccessful()

        // The results are awaited in the order PTZ, audio mixer, params. If both PTZ and params
        // fail, the logged event therefore names Params.
        val sourceValues: SourceValue.VideoSource.PtzSupport? = deferredPtz.await().let {
            when (it) {
                is IOResult.Success -> it.value
                is IOResult.Error -> {
                    fetchCameraFeaturesEvent = failedEvent(
                        CameraFeaturesCall.Ptz,
                        it.value.message
                    )
                    null
                }
            }
        }

        val echoCancellationResult: SourceValue.Device.EchoCancellation? =
            deferredAudioMixer.await().let { result ->
                when (result) {
                    is IOResult.Success -> result.value
                    is IOResult.Error -> {
                        fetchCameraFeaturesEvent = failedEvent(
                            CameraFeaturesCall.AudioMixer,
                            result.value.message
                        )
                        null
                    }
                }
            }

        val listOfParamValues = deferredParams.await().let { result ->
            when (result) {
                is IOResult.Success -> result.value
                is IOResult.Error -> {
                    fetchCameraFeaturesEvent = failedEvent(
                        CameraFeaturesCall.Params,
                        result.value.message
                    )
                    // A failed parameter fetch contributes an empty list so the concatenation
                    // below still works. Speaker and unlock door values are then missing.
                    listOf()
                }
            }
        }

        dataAnalyticsManager.logEvent(fetchCameraFeaturesEvent)

        // Appending the nullable PTZ and echo cancellation results keeps them as null elements.
        // For example, if params succeed but both other queries fail, the list ends in two nulls,
        // which filterNotNull removes.
        val fetchedSourceValues = listOfParamValues + sourceValues + echoCancellationResult

        // The log runs before filtering, so a failed PTZ or audio mixer query shows up as null
        // here.
        AxisLog.d("Fetched source values for camera ${vapixDevice.serialNumber}: $fetchedSourceValues")
        return fetchedSourceValues.filterNotNull()
    }

    /**
     * Echo cancellation counts as supported when any returned settings entry lists any plugin
     * whose id is defaultEchoCancellation. An empty settings list gives EchoCancellation(false).
     */
    private suspend fun getAudioMixerValues(vapixDevice: VapixDevice): IOResult<Exception, SourceValue.Device.EchoCancellation> {
        val echoCancellationResultTask = withContext(ioDispatcher) {
            Deboltsifier.deboltsifyResult(CancellationTokenSource()) {
                val cancellationTokenSource = CancellationTokenSource()
                audioMixerClient.getPluginsSettings(vapixDevice, cancellationTokenSource.token)
            }
        }
        return when (echoCancellationResultTask) {
            is IOResult.Success -> {
                val isSupported = echoCancellationResultTask.value.any {
                    it.plugins.any {
                        it.id == ECHO_CANCELLATION_PLUGIN_NAME
                    }
                }
                IOResult.Success(SourceValue.Device.EchoCancellation(isSupported))
            }

            is IOResult.Error -> IOResult.Error(echoCancellationResultTask.value)
        }
    }


    /**
     * All names in PARAMS_TO_FETCH are requested in a single call. The same name-to-value map
     * feeds both unlockDoorValueParser and ParamCGIValueConverter, and an error is passed through
     * unchanged.
     */
    private suspend fun getParamValues(vapixDevice: VapixDevice): IOResult<Exception, List<SourceValue.Device>> {
        val fetchedParamResult = withContext(ioDispatcher) {
            Deboltsifier.deboltsifyResult(CancellationTokenSource()) {
                paramClient.getParametersAsync(
                    vapixDevice,
                    CancellationTokenSource().token,
                    PARAMS_TO_FETCH
                )
            }
        }

        return when (fetchedParamResult) {
            is IOResult.Success -> fetchedParamResult.value.let {
                val unlockDoorValues = unlockDoorValueParser.parse(it)
                val listOfParamValues =
                    it.map { ParamCGIValueConverter.convert(it.key, it.value) }.filterNotNull()
                IOResult.Success(listOfParamValues + unlockDoorValues)
            }

            is IOResult.Error -> IOResult.Error(fetchedParamResult.value)
        }
    }


    private suspend fun getPtzValues(
        vapixDevice: VapixDevice,
        videoSourceIndex: Int
    ): IOResult<Exception, SourceValue.VideoSource.PtzSupport> {
        // PtzSupport wraps whatever value fetchPtzIsSupportedAsync returns for the given video
        // source index.
        val ptzFeatureSupportedTask = withContext(ioDispatcher) {
            Deboltsifier.deboltsifyResult(CancellationTokenSource()) {
                ptzFeatureClient.fetchPtzIsSupportedAsync(videoSourceIndex, vapixDevice)
            }
        }
        return when (ptzFeatureSupportedTask) {
            is IOResult.Success -> IOResult.Success(
                SourceValue.VideoSource.PtzSupport(
                    ptzFeatureSupportedTask.value
                )
            )

            is IOResult.Error -> IOResult.Error(ptzFeatureSupportedTask.value)
        }
    }

    /**
     * Only Audio.A0.Enabled is recognised. The comparison with "yes" is exact and case-sensitive,
     * so "yes" gives Speaker(true) while "Yes" or "no" give Speaker(false). The
     * toString().toBoolean() round trip leaves the boolean unchanged.
     */
    private object ParamCGIValueConverter {
        private const val IS_SUPPORTED = "yes"

        fun convert(name: String, value: String): SourceValue.Device? =
            when (name) {

                PARAM_CGI_SPEAKER_PARAM -> SourceValue.Device.Speaker(
                    (value == IS_SUPPORTED).toString().toBoolean()
                )

                else -> null
            }
    }

    companion object {

        private const val PARAM_IO_PORT_DIRECTION_FORMAT = "IOPort.I%d.Direction"
        private const val PARAM_IO_PORT_OUTPUT_PULSE_TIME_FORMAT = "IOPort.I%d.Output.PulseTime"
        private const val PARAM_INPUT_NBR_OF_INPUTS = "Input.NbrOfInputs"
        private const val PARAM_INPUT_NBR_OF_OUTPUTS = "Output.NbrOfOutputs"
        private const val PARAM_IO_PORT_OUTPUT_PULSE_TIME = "IOPort.*.Output.PulseTime"
        private const val PARAM_IO_PORT_DIRECTION = "IOPort.*.Direction"
        private const val PARAM_IO_PORT_USAGE_FORMAT = "IOPort.I%d.Usage"
        private const val PARAM_IO_PORT_USAGE = "IOPort.*.Usage"
        private const val ECHO_CANCELLATION_PLUGIN_NAME = "defaultEchoCancellation"
        private const val PARAM_CGI_SPEAKER_PARAM = "Audio.A0.Enabled"

        /**
         * These names cover input and output counts plus per-port direction, output pulse time and
         * usage, in both %d template and * forms. The list is sent as is, without any formatting.
         */
        private val unlockDoorParams = listOf(
            PARAM_INPUT_NBR_OF_INPUTS,
            PARAM_INPUT_NBR_OF_OUTPUTS,
            PARAM_IO_PORT_DIRECTION_FORMAT,
            PARAM_IO_PORT_OUTPUT_PULSE_TIME_FORMAT,
            PARAM_IO_PORT_OUTPUT_PULSE_TIME,
            PARAM_IO_PORT_DIRECTION,
            PARAM_IO_PORT_USAGE_FORMAT,
            PARAM_IO_PORT_USAGE
        )

        /**
         * PARAMS_TO_FETCH is internal, so code elsewhere in the module can read the exact request
         * list. The speaker parameter comes first, followed by the unlock door names.
         */
        internal val PARAMS_TO_FETCH =
            listOf(PARAM_CGI_SPEAKER_PARAM) + unlockDoorParams
    }
}
