package com.dortedex.companion.productinformation.exceptions

/**
 * No permission to access product information for the product
 */
class ForbiddenPIAException(errorMessage: String?) : PIAException(errorMessage)
