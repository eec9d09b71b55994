/*
 * Sealed id type selecting which local table ResourceGroupArnLoader searches.
 */
package com.dortedex.companion.valueobject.resourcegroup

sealed class AssociatedId(val id: String)
