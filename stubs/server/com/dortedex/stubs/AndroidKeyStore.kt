/*
 * The KeyStore and KeyGenerator services share only the companion's static key map. generateKey
 * writes to it, and every Store instance reads, lists and deletes from that same map, so a key
 * stays visible to later Store instances and later tests until it is deleted.
 */
package com.dortedex.stubs

import android.security.keystore.KeyGenParameterSpec
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.InvalidAlgorithmParameterException
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stands in for Android's "AndroidKeyStore" security provider, which Robolectric does not have. Only what
 * lib/security's KeyStoreHelper calls: `KeyStore.getInstance("AndroidKeyStore")` (load, getEntry of a secret
 * key) and `KeyGenerator.getInstance("AES", "AndroidKeyStore")` initialised with a [KeyGenParameterSpec],
 * whose generateKey stores the new key under the spec's alias. Keys are kept in memory for the JVM's life
 * (a device's keystore outlives the app too); the key material stays plain, and ciphers come from the
 * providers Robolectric installs. [Installer] registers it before each test's application is created.
 */
class AndroidKeyStore : Provider(NAME, "1.0", "In-memory stand-in for the Android keystore") {

    init {
        putService(object : Service(this, "KeyStore", NAME, Store::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Store()
        })
        putService(object : Service(this, "KeyGenerator", "AES", AesKeyGenerator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = AesKeyGenerator()
        })
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit

        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.SecretKeyEntry(it) }

        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Importing a key is refused here, where Android's keystore accepts one given a
         * KeyProtection.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw KeyStoreException("Keys are only made by the keystore's KeyGenerator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw KeyStoreException("Keys are only made by the keystore's KeyGenerator")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw KeyStoreException("No certificates in this keystore")
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("The keystore is not written to a stream")
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required")
            if (random != null) this.random = random
        }

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")

        /**
         * The spec's purposes, block modes, paddings and user-authentication settings are ignored,
         * so ciphers using the key enforce none of them, unlike Android's keystore.
         */
        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("Not initialised")
            val bits = if (spec.keySize > 0) spec.keySize else DEFAULT_AES_KEY_SIZE
            val key = SecretKeySpec(ByteArray(bits / 8).also { random.nextBytes(it) }, "AES")
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    /** Robolectric's hook (src/test/resources/META-INF/services) that runs before the application is created. */
    class Installer : TestEnvironmentLifecyclePlugin {
        override fun onSetupApplicationState() = install()
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        private const val DEFAULT_AES_KEY_SIZE = 128
        private val keys = ConcurrentHashMap<String, SecretKey>()

        /** Registers the provider, replacing one a former sandbox's class loader left. */
        fun install() {
            if (Security.getProvider(NAME)?.javaClass != AndroidKeyStore::class.java) {
                Security.removeProvider(NAME)
                Security.addProvider(AndroidKeyStore())
            }
        }
    }
}
