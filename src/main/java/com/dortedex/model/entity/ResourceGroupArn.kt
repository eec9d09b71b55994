/*
 * Holds a resource group identifier made of an organisation id and a group id, printed as the
 * prefix followed by organisation/group and parsed back from that text by from.
 */
package com.dortedex.model.entity

import com.dortedex.model.valueobject.ParseResult

import kotlin.reflect.KProperty

class ResourceGroupArn (
    val resourceGroupId: String,
    val organisationId: String
) {
    /**
     * Lets an instance serve as a read-only property delegate that yields the same text as
     * toString.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String = "$RESOURCE_GROUP_ARN_PREFIX$organisationId/$resourceGroupId"

    override fun toString(): String {
        return "$RESOURCE_GROUP_ARN_PREFIX$organisationId/$resourceGroupId"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResourceGroupArn

        if (resourceGroupId != other.resourceGroupId) return false
        if (organisationId != other.organisationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceGroupId.hashCode()
        result = 31 * result + organisationId.hashCode()
        return result
    }

    companion object {
        private const val RESOURCE_GROUP_ARN_PREFIX = "arn:resource-group:"

        fun from(value: String): ParseResult<ArnParseError, ResourceGroupArn> {
            if (!value.startsWith(RESOURCE_GROUP_ARN_PREFIX)) {
                return ParseResult.Error(ArnParseError.InvalidArnPrefix)
            }
            // The split must give exactly two parts, so "arn:resource-group:org1/rg9" is accepted
            // while "arn:resource-group:org1/rg9/x" has three parts and is rejected.
            val arnValues = value.removePrefix(RESOURCE_GROUP_ARN_PREFIX).split("/")
            if (arnValues.size != 2) {
                return ParseResult.Error(ArnParseError.InvalidArnFormat)
            }
            val (organisationId, resourceId) = arnValues
            // The organisation id comes first in the text but second in the constructor, so the
            // parsed values are passed in swapped order.
            return ParseResult.Success(ResourceGroupArn(resourceId, organisationId))
        }
    }
}
