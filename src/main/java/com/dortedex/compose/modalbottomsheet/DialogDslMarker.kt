/*
 * Marker that stops nested builder blocks from implicitly using members of outer receivers.
 */
package com.dortedex.compose.modalbottomsheet

@DslMarker
internal annotation class DialogDslMarker
