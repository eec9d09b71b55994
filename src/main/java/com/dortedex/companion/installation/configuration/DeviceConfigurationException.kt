/*
 * Exception carrying only a message, for device configuration failures.
 */
package com.dortedex.companion.installation.configuration

class DeviceConfigurationException(message: String) : Exception(message)
