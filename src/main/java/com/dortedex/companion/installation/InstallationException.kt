/*
 * Message-only exception for installation failures; no cause is attached.
 */
package com.dortedex.companion.installation

class InstallationException(message: String) : Exception(message)
