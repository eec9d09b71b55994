package com.dortedex.stubs

import com.google.gson.JsonObject

/**
 * Stands in for a TV running the viewer app the companion configures (tv/TvConfigurationActivity): HTTP on
 * port 1999 of the address the TV is found at. GET /cameralist answers the serial numbers of the cameras it
 * sees on its network (a JSON array): those [sees] gives as each request comes, the camera stand-ins running;
 * POST /configure takes the viewer account and cameras to show. State in memory: the configuration it was sent.
 */
class Tv(private val sees: () -> Collection<String>) {
    @Volatile
    var configuration: JsonObject? = null

    fun serve(listener: Listener) = listener.serve(listOf("*")) { r ->
        when {
            r.path == "/cameralist" && r.method == "GET" -> Reply.json(sees())
            r.path == "/configure" && r.method == "POST" -> { configuration = r.json.asJsonObject; Reply.empty(200) }
            else -> Reply.notFound(r.path)
        }
    }
}
