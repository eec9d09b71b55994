/*
 * Builds the app's open-source licenses page as a Base64 string. A base HTML asset is parsed with
 * Jsoup, then fixed sections for OpenSSL and FFmpeg-related license files are appended, followed
 * by one section per CustomLicense subclass in list order. All asset reads run on the IO
 * dispatcher, and any failure replaces the whole page with a short fallback document.
 */
package com.dortedex.companion.navigation.user.licenses

import android.content.res.AssetManager
import android.util.Base64
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

object LicensesModel {
    /**
     * Prefix for the license text files only; LICENSES_HTML_PATH is opened from the asset root
     * without it.
     */
    private const val ASSETS_PATH = "licenses/"
    private const val LICENSES_HTML_PATH = "open_source_licenses.html"
    /**
     * Used in place of the entire page when any read or parse throws, so no partial page is ever
     * returned.
     */
    private const val LOAD_FAILED_FALLBACK_HTML =
        "<html><body><h1>Could not load licenses</h1></body></html>"

    private const val OPENSSL_LICENSE_PATH = ASSETS_PATH + "openssl_license"
    private const val FFMPEG_LICENSE_PATH = ASSETS_PATH + "ffmpeg_license"
    private const val FFMPEG_METADATA_LICENSE_PATH =
        ASSETS_PATH + "ffmpeg_media_metadata_retriever_license"
    private const val FFMPEG_REMUXING_LICENSE_PATH =
        ASSETS_PATH + "ffmpeg_remuxing_license"
    private const val LGPL2_1_LICENSE_PATH = ASSETS_PATH + "lgpl2_1_license"

    // Libraries whose license text is kept in separate asset files and rendered
    // through a CustomLicense entry.
    private val customExternalLicenses = arrayListOf(
        HannesaMqttLicense(),
        EclipsePahoMqttLicense(),
        KObjectsJ2MELicense(),
        KXMLLicense(),
        XMLPullLicense(),
    )

    /**
     * Order of appends fixes the order of sections on the page; the result is encoded as Base64.
     */
    suspend fun getLicensesHTMLAsBase64(assets: AssetManager): String {
        return withContext(Dispatchers.IO) {
            // One try covers every read, including those inside generate, so a single missing
            // asset discards all sections already loaded.
            val licenses = try {
                val licensesString = assets.open(LICENSES_HTML_PATH).bufferedReader().use {
                    it.readText()
                }
                val opensslLicense = assets.open(OPENSSL_LICENSE_PATH).bufferedReader().use {
                    it.readText()
                }
                val ffmpegLicense = assets.open(FFMPEG_LICENSE_PATH).bufferedReader().use {
                    it.readText()
                }
                val ffmpegMetadataLicense =
                    assets.open(FFMPEG_METADATA_LICENSE_PATH).bufferedReader().use {
                        it.readText()
                    }
                val ffmpegRemuxingLicense =
                    assets.open(FFMPEG_REMUXING_LICENSE_PATH).bufferedReader().use {
                        it.readText()
                    }
                val lgpl2_1License = assets.open(LGPL2_1_LICENSE_PATH).bufferedReader().use {
                    it.readText()
                }

                val doc = Jsoup.parse(licensesString)
                // License text is inserted as raw markup inside pre, which keeps its line breaks
                // and spacing.
                doc.body().append("<ul><h3>OpenSSL</h3><pre>$opensslLicense</pre></ul>")
                doc.body().append("<ul><h3>FFmpegMediaMetadataRetriever</h3><pre>$ffmpegMetadataLicense</pre></ul>")
                doc.body().append("<ul><h3>remuxing</h3><pre>$ffmpegRemuxingLicense</pre></ul>")
                // Unlike the other sections, the FFmpeg text is appended without a pre wrapper,
                // while the LGPL 2.1 text that follows is wrapped in one.
                doc.body().append("<ul><h3>FFmpeg</h3>$ffmpegLicense")
                doc.body().append("<pre>$lgpl2_1License</pre></ul>")
                // generate suspends, so each entry's asset is read one after another, in list
                // order.
                customExternalLicenses.forEach {
                    doc.body().append(it.generate(assets))
                }

                doc.toString()
            } catch (e: Exception) {
                AxisLog.e("Could not load licenses", e)
                LOAD_FAILED_FALLBACK_HTML
            }

            // NO_PADDING only drops trailing '=' characters; without NO_WRAP the output still
            // contains line breaks. For example, 5 input bytes encode to 7 characters instead of
            // 8.
            Base64.encodeToString(licenses.toByteArray(), Base64.NO_PADDING)
        }
    }

    private abstract class CustomLicense(val licensePath: String, val version: String, val title: String, val copyright: String?) {
        /**
         * Exceptions from opening or reading the asset are not caught here and propagate to the
         * caller's catch block.
         */
        suspend fun generate(assetsManager: AssetManager): String {
            return withContext(Dispatchers.IO) {
                val licenseText = assetsManager.open(licensePath).bufferedReader().use {
                    it.readText()
                }

                """
      <ul><br><hr>
      <li>$title ($version)</a>
      <dl>
        <dt>${copyright ?: DEFAULT_COPYRIGHT}</dt>
      </dl>
      </li>
      <pre>$licenseText</pre></ul>
    """
            }
        }

        private companion object {
            @Deprecated("Placeholder, check license docs for actual string")
            const val DEFAULT_COPYRIGHT = "Copyright © 20xx The original author or authors"
        }
    }

    private class HannesaMqttLicense : CustomLicense(
        licensePath = ASSETS_PATH + "hannesa2_mqtt_license",
        version = "4.2",
        title = "hannesa2/paho.mqtt.android",
        copyright = "Copyright © 2016 Jane Sample",
    )

    private class EclipsePahoMqttLicense : CustomLicense(
        licensePath = ASSETS_PATH + "eclipse_paho_mqtt_license",
        version = "1.2.5",
        title = "org.eclipse.paho.client.mqttv3",
        copyright = null,
    )

    /** This and the [KXMLLicense] are saved in the same file. */
    private class KObjectsJ2MELicense : CustomLicense(
        licensePath = ASSETS_PATH + "kobjects_kxml_license",
        version = "0.0-SNAPSHOT-20040926-2",
        title = "kobjects-j2me",
        copyright = "Copyright (c) 2003,2004, Alex Example, Sampleton, Germany",
    )

    /** This and [KObjectsJ2MELicense] are saved in the same file. */
    private class KXMLLicense : CustomLicense(
        licensePath = ASSETS_PATH + "kobjects_kxml_license",
        version = "2.2.4",
        title = "kxml",
        copyright = "Copyright (c) 2003,2004, Alex Example, Sampleton, Germany",
    )

    private class XMLPullLicense : CustomLicense(
        licensePath = ASSETS_PATH + "xmlpull_license",
        version = "1.1.3.3",
        title = "xmlpull",
        copyright = null,
    )
}
