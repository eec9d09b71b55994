/*
 * Holds one custom action of a device, with a type that can be changed after creation.
 */
package com.dortedex.companion.customaction

data class CustomAction(
    val deviceId: String,
    val actionRuleId: Int,
    val name: String,
    val enabled: Boolean,
    val port: Int,
    var customActionType: CustomActionType = CustomActionType.UNKNOWN
)
