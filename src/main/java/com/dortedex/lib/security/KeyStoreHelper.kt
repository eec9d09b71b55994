package com.dortedex.lib.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

internal class KeyStoreHelper(
    private val keyStoreAlias: String,
    private val keyAlgorithm: String = DEFAULT_ALGORITHM,
    private val keyLength: Int = DEFAULT_KEY_LENGTH
) {

    private var secretKey: SecretKey? = null
    /**
     * One builder is kept for the helper's lifetime, and each key generation reconfigures and
     * rebuilds this same instance.
     */
    private val keyGenParameterBuilder =
        KeyGenParameterSpec.Builder(keyStoreAlias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)

    /**
     * The key is cached after the first successful lookup. If no entry exists, a key is generated
     * under the alias and read back from the keystore. The result of createKey is not used, so a
     * failed generation shows up as a null entry and null is returned.
     */
    fun getSecretKey(): SecretKey? = if (secretKey != null) {
        secretKey
    } else {
        var secretKeyEntry = getSecretKeyEntry()
        if (secretKeyEntry == null) {
            createKey()
            secretKeyEntry = getSecretKeyEntry()
        }
        secretKey = secretKeyEntry?.secretKey
        secretKey
    }

    /**
     * Returns the [SecretKey] entry, which can be used in cipher operations,
     * from the Android Keystore, or `null` if there is no such entry.
     *
     */
    private fun getSecretKeyEntry(): KeyStore.SecretKeyEntry? {
        var secretKeyEntry: KeyStore.SecretKeyEntry? = null

        try {
            // No protection parameter is passed, and a missing alias yields null. Security
            // exceptions other than the three listed are rethrown.
            secretKeyEntry = (getKeyStore()?.getEntry(keyStoreAlias, null)) as KeyStore.SecretKeyEntry?
        } catch (e: GeneralSecurityException) {
            when (e) {
                is NoSuchAlgorithmException,
                is KeyStoreException,
                is UnrecoverableEntryException -> {
                    AxisLog.e("Failed to retrieve secret key entry from keyStore: ${e.message}")
                }
                else -> throw e
            }
        }

        return secretKeyEntry
    }

    /**
     * Creates a [SecretKey] instance that can be used in a cipher operations.
     *
     * @return `true` when key creation succeeds, `false` otherwise.
     */
    private fun createKey(): Boolean {
        // generateKey stores the new key in the Android Keystore under keyStoreAlias, which is why
        // getSecretKey reads it back afterwards.
        setupKeyGenerator()?.generateKey() ?: return false
        return true
    }

    /**
     * Returns the previously created [java.security.KeyStore] instance used for storing the content
     * encryption key.
     */
    private fun getKeyStore(): KeyStore? {
        var keyStore: KeyStore? = null

        try {
            val instance = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER)
            // The Android Keystore must be loaded with a null parameter before any entry can be
            // read.
            instance.load(null)
            keyStore = instance
        } catch (e: Exception) {
            // Although every Exception is caught, only the four listed types are logged and turned
            // into null. All others propagate.
            when (e) {
                is IOException,
                is KeyStoreException,
                is NoSuchAlgorithmException,
                is CertificateException -> {
                    AxisLog.e("KeyStore could not be loaded: ${e.message}")
                }
                else -> throw e
            }
        }

        return keyStore
    }

    /**
     * Initializes the [KeyGenerator] for creating a new [SecretKey].
     *
     * @return a configured [KeyGenerator] instance or `null` if it fails to load.
     */
    private fun setupKeyGenerator(): KeyGenerator? {
        val keyGenerator = getKeyGeneratorInstance() ?: return null

        // Keys are restricted to CBC with PKCS7 padding. Randomized encryption makes the keystore
        // reject a caller-supplied IV when encrypting, so each encryption gets a fresh IV.
        val keyGenParameterSpec = keyGenParameterBuilder
            .setKeySize(keyLength)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setRandomizedEncryptionRequired(true)
            .build()

        try {
            keyGenerator.init(keyGenParameterSpec)
        } catch (e: InvalidAlgorithmParameterException) {
            AxisLog.e("Invalid algorithm parameter supplied: ${e.message}")
            return null
        }

        return keyGenerator
    }

    /**
     * Returns a configured [KeyGenerator] instance using the Android Keystore
     * provider, or `null` if the instance cannot be created without errors.
     *
     * @return the created instance or `null`.
     */
    private fun getKeyGeneratorInstance(): KeyGenerator? {
        var keyGenerator: KeyGenerator? = null

        try {
            keyGenerator = KeyGenerator.getInstance(keyAlgorithm, ANDROID_KEYSTORE_PROVIDER)
        } catch (e: GeneralSecurityException) {
            when (e) {
                is NoSuchAlgorithmException,
                is NoSuchProviderException -> {
                    AxisLog.e("Could not initialize Key: ${e.message}")
                }
                else -> throw e
            }
        }

        return keyGenerator
    }

    companion object {
        private const val ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val DEFAULT_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        /**
         * The key size is in bits, so 256 gives a 32-byte AES key.
         */
        private const val DEFAULT_KEY_LENGTH = 256
    }
}
