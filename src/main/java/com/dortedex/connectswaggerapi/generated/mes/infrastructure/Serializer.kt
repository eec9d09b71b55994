/*
 * Provides one shared Moshi instance with Kotlin reflection support, built lazily from
 * moshiBuilder on first use.
 */
package com.dortedex.connectswaggerapi.generated.mes.infrastructure

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object Serializer {
    @JvmStatic
    val moshiBuilder: Moshi.Builder = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())

    @JvmStatic
    val moshi: Moshi by lazy {
        moshiBuilder.build()
    }
}
