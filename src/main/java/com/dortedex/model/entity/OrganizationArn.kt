/*
 * Holds the organization id taken from an "arn:organization:" string; from strips that prefix to
 * build it, and toString puts it back.
 */
package com.dortedex.model.entity

import com.dortedex.model.valueobject.ParseResult
import kotlin.reflect.KProperty

data class OrganizationArn(val organisationId: String) {
    companion object {
        private const val ORGANIZATION_ARN_PREFIX = "arn:organization:"

        fun from(value: String): ParseResult<ArnParseError, OrganizationArn> {
            if (value.startsWith(ORGANIZATION_ARN_PREFIX).not()) {
                return ParseResult.Error(ArnParseError.InvalidArnPrefix)
            }

            // Everything after the prefix becomes the id unchecked, e.g. "arn:organization:a:b"
            // gives the id "a:b".
            return value.removePrefix(ORGANIZATION_ARN_PREFIX).let { organisationId ->
                ParseResult.Success(OrganizationArn(organisationId))
            }
        }
    }

    /**
     * Lets an instance serve as a read-only property delegate, yielding the same full ARN string
     * as toString.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return "$ORGANIZATION_ARN_PREFIX$organisationId"
    }

    override fun toString(): String {
        return "$ORGANIZATION_ARN_PREFIX$organisationId"
    }
}
