/*
 * Builds a loggable string from a URL: each password or passphrase query value becomes a marker,
 * and any user:password before the host is masked; a null URL gives null.
 */
package com.dortedex.lib.vapix3.internal.cgi

import java.net.URL
import java.util.regex.Pattern

internal object PasswordRedactor {
    const val KEY_PASSPHRASE = "passphrase"
    const val KEY_PASSWORD = "password"
    const val VALUE_REDACTED = "<redacted>"

    /**
     * Group 1 keeps the ? or & so the rewritten pair stays in place, and the value runs to the
     * next & or the end, so "&password=abc" becomes "&password=<redacted>".
     */
    private const val regex = "([?&])(" + KEY_PASSWORD + "|" + KEY_PASSPHRASE + ")=[^&]*"
    private val pattern = Pattern.compile(regex)
    private const val PRE_HOST_REGEX_CREDENTIALS = ":\\/\\/[^/?#]*?:[^/?#]*?\\@"
    private const val PRE_HOST_REGEX_CREDENTIALS_REPLACEMENT = "://" + "XXXX" + ":" + "XXX" + "@"

    fun redact(url: URL?): String? {
        return url?.run {
            var urlString = toString()
            val matcher = pattern.matcher(urlString)
            // The matcher scans the unchanged original string, so rewriting urlString inside the
            // loop does not disturb the search.
            while (matcher.find()) {
                val whole: String = matcher.group(0)
                val connector: String = matcher.group(1)
                val key: String = matcher.group(2)

                // The matched text is reused as a regex, so it is quoted first.
                val sWhole = Regex.escape(whole)
                val sConnector = connector.replace("\\?".toRegex(), "\\\\?")
                urlString = urlString.replace(sWhole.toRegex(),
                        "$sConnector$key=$VALUE_REDACTED")
            }
            return urlString.replace(PRE_HOST_REGEX_CREDENTIALS.toRegex(),
                    PRE_HOST_REGEX_CREDENTIALS_REPLACEMENT)
        }
    }
}
