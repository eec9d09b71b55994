/*
 * Signals a product information request rejected with HTTP 400.
 */
package com.dortedex.companion.productinformation.exceptions

class BadRequestPIAException(errorMessage: String?) : PIAException(errorMessage)
