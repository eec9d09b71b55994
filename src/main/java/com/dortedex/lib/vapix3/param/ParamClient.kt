package com.dortedex.lib.vapix3.param

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import java.util.TreeMap

/**
 * Reads and writes device parameters through param.cgi. Names are given without the "root."
 * prefix (e.g. "Time.POSIXTimeZone"); a group name or a '*' wildcard reads every parameter under
 * it.
 */
class ParamClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * The result maps each returned parameter name, without "root.", to its value. Parameter names
     * are case-insensitive on the device, so the map looks names up regardless of case.
     */
    fun getParametersAsync(device: VapixDevice, ct: CancellationToken, parameters: Collection<String>): Task<Map<String, String>> {
        val query = linkedMapOf(ACTION to ACTION_LIST, GROUP to parameters.joinToString(","))
        return cgiClient.getDataAsync(device, PARAM_CGI_PATH, query, ct)
            .onSuccess({ parseListResponse(String(it.result, Charsets.UTF_8)) }, ct)
    }

    fun getParametersAsync(device: VapixDevice, ct: CancellationToken, vararg parameters: String): Task<Map<String, String>> =
        getParametersAsync(device, ct, parameters.toList())

    /**
     * Sets every given parameter in one update; the device applies all or none.
     */
    fun setParametersAsync(device: VapixDevice, ct: CancellationToken, parameters: Map<String, String>): Task<Void> {
        val form = LinkedHashMap<String, String>()
        form[ACTION] = ACTION_UPDATE
        form.putAll(parameters)
        return cgiClient.postAsync(device, PARAM_CGI_PATH, form, null, ct)
            .onSuccess({ validateUpdateResponse(it.result) }, ct)
            .makeVoid()
    }

    internal companion object {
        const val PARAM_CGI_PATH = "axis-cgi/param.cgi"
        private const val ACTION = "action"
        private const val ACTION_LIST = "list"
        private const val ACTION_UPDATE = "update"
        private const val GROUP = "group"
        private const val ROOT_PREFIX = "root."
        private const val ERROR_PREFIX = "# Error"

        /**
         * Lines of name=value; an error line ("# Error: ...") means the request named a
         * parameter the device doesn't have.
         */
        fun parseListResponse(response: String): Map<String, String> {
            val result = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            for (line in response.lineSequence().map { it.trimEnd('\r') }.filter { it.isNotBlank() }) {
                if (line.startsWith(ERROR_PREFIX)) {
                    throw InvalidRequestVapixException(line)
                }
                val separator = line.indexOf('=')
                if (separator <= 0) {
                    throw InvalidServerResponseVapixException("Invalid response line: $line")
                }
                result[line.substring(0, separator).removePrefix(ROOT_PREFIX)] = line.substring(separator + 1)
            }
            return result
        }

        fun validateUpdateResponse(response: String) {
            val trimmed = response.trim()
            if (trimmed.startsWith(ERROR_PREFIX)) {
                throw InvalidRequestVapixException(trimmed)
            }
            if (trimmed != "OK") {
                throw InvalidServerResponseVapixException("Invalid response: $trimmed")
            }
        }
    }
}
