/*
 * Internet reachability as Undetermined, NoConnection or Connected, each carrying a readable name
 * string.
 */
package com.dortedex.companion.utilities.connectivity

sealed class InternetState(val name: String) {

    object Undetermined : InternetState("Undetermined")

    object NoConnection : InternetState("No Connection")

    object Connected : InternetState("Connected")

}
