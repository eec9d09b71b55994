/*
 * Exception for a disk job that reports an error or times out.
 */
package com.dortedex.companion.installation.passphrase

class DiskUnlockerException(message: String) : Exception(message)
