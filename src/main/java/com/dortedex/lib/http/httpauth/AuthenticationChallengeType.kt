/*
 * Names the two authentication challenge kinds a response can carry.
 */
package com.dortedex.lib.http.httpauth

enum class AuthenticationChallengeType {
    BASIC,
    DIGEST
}
