/*
 * Models an ARN either as an organization node id placed after a fixed organization prefix or as a
 * caller-supplied string returned unchanged, with rawValue giving the final text.
 */
package com.dortedex.acx

/**
 * Domain representation of an ARN in the ACX platform.
 */
sealed class ACXArn {

    companion object {
        private const val ORGANIZATION_ARN_PREFIX = "arn:organization:"
    }

    abstract fun rawValue(): String

    class Organization(private val orgNodeId: String) : ACXArn() {
        override fun rawValue(): String {
            return ORGANIZATION_ARN_PREFIX + orgNodeId
        }
    }

    class RawArn(val arn: String) : ACXArn() {
        override fun rawValue(): String {
            return arn
        }
    }
}
