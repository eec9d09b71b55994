// Stands in for the Flagsmith Android client (com.flagsmith), which no registry here serves. It
// speaks the Flagsmith REST API (flags/, identities/, traits/ under baseUrl, keyed by the
// X-Environment-Key header) over HTTP; the default host is pointed at this machine by a setting
// (the JVM's hosts file), so the stub server answers. Analytics are not sent.
package com.flagsmith

import android.content.Context
import com.flagsmith.entities.Feature
import com.flagsmith.entities.Flag
import com.flagsmith.entities.Trait
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class Flagsmith(
    private val environmentKey: String,
    baseUrl: String = DEFAULT_BASE_URL,
    context: Context? = null,
    @Suppress("UNUSED_PARAMETER") enableAnalytics: Boolean = false,
    @Suppress("UNUSED_PARAMETER") analyticsFlushPeriod: Int = 0,
    cacheConfig: FlagsmithCacheConfig = FlagsmithCacheConfig(),
) {
    private val baseUrl = (if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/").toHttpUrl()
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "flagsmith").apply { isDaemon = true } }

    private val client = OkHttpClient.Builder().apply {
        if (cacheConfig.enableCache && context != null) {
            cache(Cache(File(context.cacheDir, "flagsmith"), cacheConfig.cacheSize))
            // Keeps each answer for the configured time, whatever the server says.
            addNetworkInterceptor { chain ->
                chain.proceed(chain.request()).newBuilder()
                    .header("Cache-Control", "max-age=${cacheConfig.cacheTTLSeconds}")
                    .removeHeader("Pragma")
                    .build()
            }
        }
    }.build()

    /**
     * The environment's flags, or the identity's when [identityIdentifier] is given.
     */
    fun getFeatureFlags(identityIdentifier: String? = null, result: (Result<List<Flag>>) -> Unit) =
        run(result) { fetchFlags(identityIdentifier) }

    /**
     * The value of the enabled feature [featureId], or null when it is off or unknown.
     */
    fun getValueForFeature(featureId: String, identity: String? = null, result: (Result<Any?>) -> Unit) =
        run(result) {
            fetchFlags(identity).firstOrNull { it.feature.name == featureId && it.enabled }?.featureStateValue
        }

    fun setTrait(trait: Trait, identifier: String, result: (Result<Trait>) -> Unit) =
        run(result) {
            val body = JsonObject().apply {
                add("identity", JsonObject().apply { addProperty("identifier", identifier) })
                addProperty("trait_key", trait.key)
                add("trait_value", com.google.gson.Gson().toJsonTree(trait.value))
            }
            call(
                Request.Builder().url(baseUrl.resolve("traits/")!!)
                    .post(body.toString().toRequestBody("application/json".toMediaType()))
            )
            trait
        }

    private fun <T> run(result: (Result<T>) -> Unit, work: () -> T) {
        executor.execute { result(runCatching(work)) }
    }

    private fun fetchFlags(identifier: String?): List<Flag> {
        val url = if (identifier == null) {
            baseUrl.resolve("flags/")!!
        } else {
            baseUrl.resolve("identities/")!!.newBuilder().addQueryParameter("identifier", identifier).build()
        }
        val answer = call(Request.Builder().url(url).get())
        val flags: JsonArray = if (answer.isJsonArray) answer.asJsonArray else answer.asJsonObject.getAsJsonArray("flags")
        return flags.map { it.asJsonObject }.map { flag ->
            Flag(
                feature = Feature(flag.getAsJsonObject("feature").get("name").asString),
                featureStateValue = flag.get("feature_state_value").toValue(),
                enabled = flag.get("enabled").asBoolean,
            )
        }
    }

    private fun call(request: Request.Builder): JsonElement {
        client.newCall(request.header("X-Environment-Key", environmentKey).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Flagsmith answered ${response.code} for ${response.request.url}")
            }
            return JsonParser.parseString(response.body!!.string())
        }
    }

    /**
     * Strings, booleans and numbers as the JSON holds them: a whole number that fits is an Int.
     */
    private fun JsonElement?.toValue(): Any? {
        if (this == null || isJsonNull || !isJsonPrimitive) return null
        val primitive = asJsonPrimitive
        return when {
            primitive.isBoolean -> primitive.asBoolean
            primitive.isString -> primitive.asString
            else -> primitive.asBigDecimal.let { number ->
                when {
                    number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0 ->
                        number.toLong().let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                    else -> number.toDouble()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://edge.api.flagsmith.example/api/v1/"
    }
}
