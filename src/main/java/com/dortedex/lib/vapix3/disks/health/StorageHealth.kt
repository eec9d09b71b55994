/*
 * One disk's identifier paired with its wear value from the health response.
 */
package com.dortedex.lib.vapix3.disks.health

data class StorageHealth(val diskId: String, val wear: Int)
