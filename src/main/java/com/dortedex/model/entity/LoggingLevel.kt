/*
 * Four logging levels as singleton data objects in a sealed interface, so a when over LoggingLevel
 * can cover every case without an else branch.
 */
package com.dortedex.model.entity

/**
 * Granularity of logging, ranging from [Verbose] to [None].
 */
sealed interface LoggingLevel {
	data object Verbose : LoggingLevel {
		override fun toString(): String = "Verbose"
	}
	data object Debug : LoggingLevel {
		override fun toString(): String = "Debug"
	}
	data object Error : LoggingLevel {
		override fun toString(): String = "Error"
	}
	data object None : LoggingLevel {
		override fun toString(): String = "None"
	}
}
