package com.dortedex.lib.vapix3.internal.cgi

import bolts.CancellationToken
import bolts.CancellationTokenSource
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import java.io.InputStream
import java.net.HttpURLConnection

/**
 * Sends VAPIX CGI requests to a device over HTTP on a background thread, answering basic and
 * digest challenges with the device's credentials. A 2xx answer gives the body; other statuses
 * fault the task with the matching VapixException (see MakeRequestCallable).
 */
open class CgiClient {

    /**
     * GET cgi?parameters; the task's result is the response body.
     */
    open fun getDataAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>?,
        ct: CancellationToken?,
    ): Task<ByteArray> {
        val token = ct ?: NO_CANCELLATION
        return execute(device, { HttpGetVapixRequest(device, cgi, parameters, token) }, BYTES, false, token)
    }

    /**
     * GET cgi?parameters and hand back the open connection once it answered 2xx, so a large body
     * can be streamed. The caller must disconnect it.
     */
    open fun getExportConnectionAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>?,
        ct: CancellationToken,
    ): Task<HttpURLConnection> =
        execute(device, { HttpGetVapixRequest(device, cgi, parameters, ct) }, CONNECTION, true, ct)

    /**
     * POST the url-encoded parameters followed by the body; the task's result is the response
     * body as UTF-8 text.
     */
    open fun postAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>? = null,
        body: ByteArray?,
        contentType: String,
        timeout: Int,
        ct: CancellationToken?,
    ): Task<String> {
        val token = ct ?: NO_CANCELLATION
        return execute(
            device,
            { HttpPostDataVapixRequest(device, cgi, parameters, body, contentType, timeout, token) },
            TEXT,
            false,
            token,
        )
    }

    open fun postAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>? = null,
        body: ByteArray?,
        contentType: String,
        ct: CancellationToken?,
    ): Task<String> =
        postAsync(device, cgi, parameters, body, contentType, AbstractVapixRequest.URL_CONNECTION_TIMEOUT_MILLIS, ct)

    /**
     * POST with the default content type, application/x-www-form-urlencoded.
     */
    open fun postAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>?,
        body: ByteArray?,
        ct: CancellationToken?,
    ): Task<String> = postAsync(device, cgi, parameters, body, CONTENT_TYPE_FORM, ct)

    /**
     * POST streamSize bytes read from the stream as the body, with the parameters in the query.
     */
    open fun postAudioStreamAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>?,
        stream: InputStream,
        streamSize: Int,
        contentType: String,
        ct: CancellationToken,
    ): Task<String> = execute(
        device,
        { HttpPostStreamVapixRequest(device, cgi, parameters, stream, streamSize, contentType, ct) },
        TEXT,
        false,
        ct,
    )

    /**
     * POST a multipart form whose one part, partName, is the file read from the stream.
     */
    open fun postFileAsync(
        device: VapixDevice,
        cgi: String,
        parameters: Map<String, String>?,
        partName: String,
        fileName: String,
        stream: InputStream,
        streamSize: Int,
        ct: CancellationToken,
    ): Task<String> = execute(
        device,
        { HttpPostStreamVapixRequest(device, cgi, parameters, partName, fileName, stream, streamSize, ct) },
        TEXT,
        false,
        ct,
    )

    private fun <T> execute(
        device: VapixDevice,
        request: () -> VapixRequest,
        parser: ResponseParser<T>,
        keepConnectionOpen: Boolean,
        ct: CancellationToken,
    ): Task<T> = Task.callInBackground({
        MakeRequestCallable(device, request(), parser, keepConnectionOpen, ct).call()
    }, ct)

    private companion object {
        const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"

        /** Stands in for a missing token: never cancelled. */
        val NO_CANCELLATION: CancellationToken = CancellationTokenSource().token

        val BYTES = ResponseParser { connection, _ -> connection.inputStream.use { it.readBytes() } }
        val TEXT = ResponseParser { connection, _ -> connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) } }
        val CONNECTION = ResponseParser { connection, _ -> connection }
    }
}
