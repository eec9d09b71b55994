/*
 * Wraps the wear entries for every disk that reported both fields.
 */
package com.dortedex.lib.vapix3.disks.health

data class StorageHealthResponse(val storageHealth: List<StorageHealth>)
