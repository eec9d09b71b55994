package com.dortedex.remoteconfig.entity

sealed interface Identity {
    val value: String

    /**
     * Keeps the first half, rounded down: length 5 yields 2 characters.
     */
    fun loggable(): String = value.take(value.length / 2)

    /**
     * The identifier the application keeps for this installation.
     */
    data class Identifier(override val value: String) : Identity
}
