/*
 * Exception thrown when the disk check cannot find the expected disk.
 */
package com.dortedex.companion.installation.passphrase

class DiskCheckerException(message: String) : Exception(message)
