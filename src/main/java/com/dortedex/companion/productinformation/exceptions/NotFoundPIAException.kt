/*
 * Signals a product information request answered with HTTP 404.
 */
package com.dortedex.companion.productinformation.exceptions

class NotFoundPIAException(errorMessage: String?) : PIAException(errorMessage)
