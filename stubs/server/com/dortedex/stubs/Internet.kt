package com.dortedex.stubs

/**
 * Stands in for the internet as the app's internet check (utilities/connectivity/InternetPoller) reaches it: the
 * sites it sends HEAD requests to, over HTTPS. google.com and amazon.com send the client on to their www. names
 * (301), which answer their front page (200), as www.apple.com does. While [reachable] is false (the phone has
 * lost the internet), each request to them is left unanswered: the connection is closed; and the host the app's
 * connectivity check (ConnectivityTracker, before sign-in) connects to refuses the connection.
 */
class Internet {
    @Volatile
    var reachable = true

    fun serve(listener: Listener) {
        Listener.unreachable = { !reachable && it in listOf("prod.vapix.cloud.vendor.example", "stage.vapix.cloud.vendor.example") }
        listener.serve(listOf("google.com", "amazon.com")) { r ->
            if (!reachable) Reply.hangUp else Reply(301, headers = mapOf("Location" to "https://www.${r.host}${r.path}"))
        }
        listener.serve(listOf("www.google.com", "www.apple.com", "www.amazon.com")) { r ->
            if (!reachable) Reply.hangUp else if (r.path == "/") Reply(200, type = "text/html") else Reply.notFound(r.path)
        }
    }
}
