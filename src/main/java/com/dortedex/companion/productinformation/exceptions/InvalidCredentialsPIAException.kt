/*
 * Signals a product information request rejected with HTTP 401.
 */
package com.dortedex.companion.productinformation.exceptions

class InvalidCredentialsPIAException(errorMessage: String?) : PIAException(errorMessage)
