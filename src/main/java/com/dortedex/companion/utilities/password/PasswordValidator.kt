/*
 * Checks a password against the list of criteria assembled through Builder, returning Passed or a
 * Denied result that carries every criterion that failed. validate tests each criterion on its
 * own, so one password can be denied for several reasons at once, listed in the order they were
 * added.
 */
package com.dortedex.companion.utilities.password

import kotlin.text.Regex

class PasswordValidator private constructor(
    private val criteria: List<ValidationCriteria>
) {
    sealed interface ValidationCriteria {
        data class MustBe(val other: String): ValidationCriteria
        data class CannotBe(val other: String): ValidationCriteria
        class CannotMatch(val regex: Regex): ValidationCriteria {
            // Regex has no value equality, so compare by pattern
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as CannotMatch

                return regex.pattern == other.regex.pattern
            }

            override fun hashCode(): Int {
                return regex.pattern.hashCode()
            }

            override fun toString(): String {
                return "ValidationCriteria.CannotMatch(regex=$regex)"
            }
        }
        /**
         * Both length bounds are inclusive: a password exactly length characters long passes
         * either check.
         */
        data class MinimumLength(val length: Int): ValidationCriteria
        data class MaximumLength(val length: Int): ValidationCriteria
    }

    sealed interface ValidationResult {
        data object Passed: ValidationResult
        data class Denied(val criteria: List<ValidationCriteria>): ValidationResult
    }

    fun validate(password: String): ValidationResult {
        // The filter keeps only the failing criteria. For example, with MinimumLength(8) and
        // CannotBe("password"), the input "password" has length 8 and passes the minimum, but it
        // equals the banned value, so Denied holds only CannotBe.
        val failedCriteria = criteria.filter { criteria ->
            when (criteria) {
                is ValidationCriteria.MustBe -> password != criteria.other
                is ValidationCriteria.CannotBe -> password == criteria.other
                is ValidationCriteria.CannotMatch -> password.contains(criteria.regex)
                is ValidationCriteria.MinimumLength -> password.length < criteria.length
                is ValidationCriteria.MaximumLength -> password.length > criteria.length
            }
        }

        return if (failedCriteria.isEmpty()) ValidationResult.Passed
        else ValidationResult.Denied(failedCriteria)
    }

    class Builder {
        private val allCriteria: MutableList<ValidationCriteria> = mutableListOf()
        /**
         * Duplicate criteria are kept, and a builder with no criteria yields a validator that
         * passes any password.
         */
        fun addCriteria(criteria: ValidationCriteria) = apply { allCriteria.add(criteria) }
        fun build() = PasswordValidator(allCriteria)
    }
}
