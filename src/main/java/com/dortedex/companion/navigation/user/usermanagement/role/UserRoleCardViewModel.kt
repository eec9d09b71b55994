/*
 * Common contract for role cards: display text, active and inactive color ids, mutable active
 * state and the access entry list.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import androidx.lifecycle.MutableLiveData

import kotlin.Pair

interface UserRoleCardViewModel {
    val roleTitle: String
    val titleId: Int
    val inactiveColor: Int
    val activeColor: Int
    val active: MutableLiveData<Boolean>
    val list: ArrayList<Pair<String, Int>>
    val additionalRoleInformation: String
}
