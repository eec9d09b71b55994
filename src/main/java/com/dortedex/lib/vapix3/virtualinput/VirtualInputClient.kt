/*
 * Activates or deactivates a numbered virtual input port on a device by calling its activate or
 * deactivate CGI through CgiClient and parsing the reply body into a Boolean. Both methods build
 * the same request from the port and differ only in the path.
 */
package com.dortedex.lib.vapix3.virtualinput

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

class VirtualInputClient(private val cgiClient: CgiClient = CgiClient()) {

    fun activatePort(port: Int, vapixDevice: VapixDevice, ct: CancellationToken):
            Task<Boolean> {
        val request = RequestBuilder.makeVirtualInputRequest(port)
        // onSuccess runs the parse only when the request task succeeds, so a faulted or cancelled
        // task passes through unparsed.
        return cgiClient.getDataAsync(vapixDevice, ACTIVATE_CGI, request, ct)
                .onSuccess { data ->
                    ResponseParser.parseVirtualInputResponse(String(data.result))
                }
    }

    fun deactivatePort(port: Int, vapixDevice: VapixDevice, ct: CancellationToken):
            Task<Boolean> {
        val request = RequestBuilder.makeVirtualInputRequest(port)
        return cgiClient.getDataAsync(vapixDevice, DEACTIVATE_CGI, request, ct)
                .onSuccess { data ->
                    ResponseParser.parseVirtualInputResponse(String(data.result))
                }
    }

    private companion object {
        const val VIRTUAL_INPUT_PATH = "axis-cgi/virtualinput/"
        const val ACTIVATE_CGI = "${VIRTUAL_INPUT_PATH}activate.cgi"
        const val DEACTIVATE_CGI = "${VIRTUAL_INPUT_PATH}deactivate.cgi"
    }
}
