package com.dortedex.lib.security.crypto

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.security.PrefsHelper
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * A [PrefsHelper] whose values written through [putEncrypted] are encrypted with [secretKey]
 * (the keystore's AES key, CBC with PKCS7 padding). Each value is stored as Base64 of the
 * fresh IV followed by the cipher text. Without a key nothing can be encrypted: such values are
 * not stored and read as null.
 */
open class CryptoPrefsHelper(
    context: Context,
    prefsName: String,
    private val secretKey: SecretKey?,
) : PrefsHelper(context, prefsName) {

    protected fun SharedPreferences.Editor.putEncrypted(key: String, value: String): SharedPreferences.Editor {
        val encrypted = encrypt(value)
        if (encrypted == null) {
            AxisLog.e("Could not encrypt value for $key, not stored")
        } else {
            putString(key, encrypted)
        }
        return this
    }

    protected fun getEncrypted(key: String): String? {
        val stored = prefs.getString(key, null) ?: return null
        return decrypt(stored)
    }

    private fun encrypt(value: String): String? {
        val key = secretKey ?: return null
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val iv = cipher.iv
            val cipherText = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(iv + cipherText, Base64.NO_WRAP)
        } catch (e: GeneralSecurityException) {
            AxisLog.e("Encryption failed: ${e.message}")
            null
        }
    }

    private fun decrypt(stored: String): String? {
        val key = secretKey ?: return null
        return try {
            val bytes = Base64.decode(stored, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val ivSize = cipher.blockSize
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, ivSize))
            String(cipher.doFinal(bytes, ivSize, bytes.size - ivSize), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            AxisLog.e("Decryption failed: ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            AxisLog.e("Stored value is not valid: ${e.message}")
            null
        }
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }
}
