/*
 * Signals a failed response whose status PIAException.from maps to no other subtype.
 */
package com.dortedex.companion.productinformation.exceptions

class NoContactPIAException(errorMessage: String?) : PIAException(errorMessage)
