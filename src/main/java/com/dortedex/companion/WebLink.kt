/*
 * A closed set of singleton web destinations that a when can match exhaustively.
 */
package com.dortedex.companion

sealed interface WebLink {
    data object MyAxisAccount : WebLink
    data object OnlineManual : WebLink
    data object Eula : WebLink
    data object PrivacyPolicy : WebLink
    data object SystemStatus : WebLink
}
