package com.dortedex.remoteconfig.entity

/**
 * A data model representing a remote config trait.
 *
 * This uses value class to ensure runtime type safety.
 */
interface RemoteConfigTrait {
    val key: String
    val value: Value

    /**
     * Being sealed, a when over these four kinds needs no else branch.
     */
    sealed interface Value {
        @JvmInline value class BooleanValue(val value: Boolean) : Value
        @JvmInline value class StringValue(val value: String) : Value
        @JvmInline value class DoubleValue(val value: Double) : Value
        @JvmInline value class IntValue(val value: Int) : Value
    }
}
