package com.dortedex.companion

import java.util.HashMap
import java.util.Locale

/**
 * Keeps track of a map of server address -> [HostTrustStrategy] for a given setup.
 *
 * This enables use of multiple [HostTrustStrategy] instances per setup.
 */
class VapixHostTrustStrategiesHolder {

    /**
     * Keys are stored upper-cased with Locale.US so lookups ignore case and do not depend on the
     * device locale. getServerTrust must use the same normalization.
     */
    private val trustStrategies = HashMap<String, HostTrustStrategy>()

    /**
     * Adds a mapping to the internal map. If the address has not been mapped yet, the given
     * [HostTrustStrategy] is added. If the address has already been mapped, the existing mapping is
     * replaced when the new strategy is an insecure one and the existing one is not, or when the new
     * strategy is a secure one and the existing one is not. Otherwise the existing mapping is kept.
     *
     * @param address the address of the device. Doesn't matter if it's a complete address or an IP address
     * @param hostTrustStrategy the [HostTrustStrategy] implying the certificate to trust when talking with the device
     */
    fun addHostTrustStrategy(address: String, hostTrustStrategy: HostTrustStrategy) {
        val upperCaseAddress = address.uppercase(Locale.US)
        val currentHostTrustStrategy = trustStrategies[upperCaseAddress]
        if (currentHostTrustStrategy == null) {
            trustStrategies[upperCaseAddress] = hostTrustStrategy // Add new
        } else { // Existing instance for the host

            // An incoming strategy replaces the stored one only when its kind differs; within the
            // same kind the first one kept wins. For example, Secure A then Secure B keeps A, a
            // later Insecure C replaces A, and a later Secure D replaces C. A strategy that is
            // neither kind leaves the map unchanged.
            if (hostTrustStrategy is HostTrustStrategy.InsecureHostTrustStrategy) { // Least amount of security
                val currentHostTrustStrategyIsAlsoInsecure =
                    currentHostTrustStrategy is HostTrustStrategy.InsecureHostTrustStrategy
                if (currentHostTrustStrategyIsAlsoInsecure) {
                    // Both "least security" -> current strategy set to old one
                } else {
                    trustStrategies[upperCaseAddress] = hostTrustStrategy // Use the new input strategy
                }
            } else if (hostTrustStrategy is HostTrustStrategy.SecureHostTrustStrategy) {
                val currentHostTrustStrategyIsAlsoSecure =
                    currentHostTrustStrategy is HostTrustStrategy.SecureHostTrustStrategy
                if (currentHostTrustStrategyIsAlsoSecure) {
                    // Both secure -> current strategy set to old one
                } else {
                    trustStrategies[upperCaseAddress] = hostTrustStrategy // Use the new input strategy
                }
            }
        }
    }

    /**
     * Determines if [trustStrategies] is empty.
     *
     * @return `true` if [trustStrategies] is empty.
     */
    fun isEmpty(): Boolean = trustStrategies.isEmpty()

    /**
     * Returns null when the address was never added.
     */
    fun getServerTrust(address: String) = trustStrategies[address.uppercase(Locale.US)]
}
