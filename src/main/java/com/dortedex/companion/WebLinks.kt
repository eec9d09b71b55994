/*
 * Holds fixed web addresses as compile-time constants, which are inlined at every use.
 */
package com.dortedex.companion

/* Web links, alphabetically sorted */
object WebLinks {
    const val MY_AXIS_ACCOUNT = "https://auth.company.example/user-center/account"
    const val PRIVACY_POLICY = "https://www.company.example/privacy"
    const val SYSTEM_STATUS = "https://status.company.example"
}
