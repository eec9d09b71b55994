/*
 * Marks the snackbar builder types so nested builder lambdas cannot implicitly reach outer
 * receivers.
 */
package com.dortedex.companion.navigation.snackbar

@DslMarker
annotation class DialogDslMarker
