/*
 * Sets two analytics user properties: the user's role, and whether an account email counts as an
 * employee or a customer. The role setter keeps the last role it sent in memory and skips repeats.
 * The relation setter sends a value on every call with a non-null email.
 */
package com.dortedex.companion

import com.dortedex.companion.connectapi.UserRole
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import java.util.Locale

internal object AnalyticsUserProperties {
    private const val EMPLOYEE_EMAIL_SUFFIX = "@vendor.example"

    private var lastUserRole: UserRole? = null

    private object ParamValue {
        const val RELATION_CUSTOMER = "customer"
        const val RELATION_EMPLOYEE = "employee"

        const val USER_ROLE_ADMINISTRATOR = "admin"
        const val USER_ROLE_OPERATOR = "operator"
        const val USER_ROLE_VIEWER = "viewer"
        const val USER_ROLE_UNKNOWN = "unknown"
    }

    fun setUserRoleAsUserProperty(userRole: UserRole?) {
        val lastRole = lastUserRole
        // The first call always sends, because lastUserRole starts as null. A null role is stored
        // as UNKNOWN, so a later null call does not equal it and sends "unknown" again.
        if (lastRole != null && userRole == lastRole) return // only send a new event if the role has changed
        lastUserRole = userRole ?: UserRole.UNKNOWN
        DataAnalyticsManager.getInstance().apply {
            val userRoleValue = userRoleAnalyticsValue(userRole)
            AxisLog.d("Updated user role property to $userRoleValue.")
            setUserProperty("UserRole", userRoleValue)
        }
    }

    fun setAxisRelationUserProperty(email: String?) {
        email?.let {
            // The email is lowercased before the suffix check, so mixed-case addresses still
            // match; a null email sends nothing.
            val axisRelationValue = if (it.lowercase(Locale.US).endsWith(EMPLOYEE_EMAIL_SUFFIX)) {
                ParamValue.RELATION_EMPLOYEE
            } else {
                ParamValue.RELATION_CUSTOMER
            }
            DataAnalyticsManager.getInstance().setUserProperty("AxisRelation", axisRelationValue)
        }
    }

    /**
     * Null and any role other than these three map to "unknown".
     */
    private fun userRoleAnalyticsValue(userRole: UserRole?) = when (userRole) {
        UserRole.ADMIN -> ParamValue.USER_ROLE_ADMINISTRATOR
        UserRole.OPERATOR -> ParamValue.USER_ROLE_OPERATOR
        UserRole.VIEWER -> ParamValue.USER_ROLE_VIEWER
        else -> ParamValue.USER_ROLE_UNKNOWN
    }
}
