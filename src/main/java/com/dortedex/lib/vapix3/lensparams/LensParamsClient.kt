package com.dortedex.lib.vapix3.lensparams

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import java.util.Collections
import kotlin.text.Charsets.UTF_8

/**
 * The CgiClient can be injected. By default each client creates its own.
 */
class LensParamsClient(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * Retrieves a list of radial distortion coefficients.
     * @param device VapixDevice on which to fetch the distortion coefficients.
     * @param ct The cancellation token.
     * @return List of coefficients, null if fetching went wrong.
     */
    fun getRadialDistortionParamsAsync(device: VapixDevice, ct: CancellationToken): Task<List<CoefficientData>?> {
        // Both requests send schemaversion=1 as their only argument.
        val args = Collections.singletonMap(PARAM_SCHEMA_VERSION, PARAM_SCHEMA_VERSION_VALUE)
        // onSuccess skips the parsing when the request faulted or was cancelled, and passes that
        // state on.
        return cgiClient.getDataAsync(device, RADIAL_DISTORTION_PATH_CGI, args, ct)
                .onSuccess {
                    // The body is decoded as UTF-8. A null result throws here, which faults the
                    // returned task.
                    ResponseParser.parseGetRadialDistortionParamsResponse(it.result!!.toString(UTF_8))
                            ?.map { coefficientData -> CoefficientData(coefficientData.coeffName, coefficientData.coeffValue) }
                }
    }

    /**
     * Gets the coordinate data of the optical center parameters
     * @param device VapixDevice for which the coordinate data is fetched.
     * @param ct The cancellation token.
     * @return Coordinate data if the information was retrieved successfully, null otherwise.
     */
    fun getOpticalCenterParamsAsync(device: VapixDevice, ct: CancellationToken): Task<CoordinateData?> {
        val args = Collections.singletonMap(PARAM_SCHEMA_VERSION, PARAM_SCHEMA_VERSION_VALUE)
        return cgiClient.getDataAsync(device, OPTICAL_CENTER_PATH_CGI, args, ct)
                .onSuccess {
                    ResponseParser.parseGetOpticalCenterParamsResponse(it.result!!.toString(UTF_8))
                            ?.run {
                                // A null parse result gives a null task result, not a fault.
                                CoordinateData(opticalCenterX, opticalCenterY)
                            }
                }
    }

    companion object {
        private const val PARAM_SCHEMA_VERSION = "schemaversion"
        private const val PARAM_SCHEMA_VERSION_VALUE = "1"

        const val RADIAL_DISTORTION_PATH_CGI = "axis-cgi/lensparams/getradialdistortionparams.cgi"
        const val OPTICAL_CENTER_PATH_CGI = "axis-cgi/lensparams/getopticalcenterparams.cgi"
    }
}
