/*
 * Produces a Base64 SHA-512 digest of a token, with one salt placed before it and another after
 * it. The result is encoded as a single line with no line wrapping.
 */
package com.dortedex.companion.curity.myaxis

import android.util.Base64

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.text.Charsets

object MyAxisHasher {

    private const val PRE_SALT = "MyAxisToken:"
    private const val POST_SALT = "nottoomuch"

    fun getHashForValue(
        tokenValue: String,
        preSalt: String = PRE_SALT,
        postSalt: String = POST_SALT
    ): String {
        val value = preSalt + tokenValue
        val valueBytes = value.toByteArray(Charsets.UTF_8)
        // getInstance returns a fresh MessageDigest on each call, so calls share no digest state.
        // A missing SHA-512 provider surfaces as an unchecked RuntimeException.
        val messageDigest = try {
            MessageDigest.getInstance("SHA-512")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("No Such Algorithm")
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Unsupported Encoding", e)
        }
        val saltBytes = postSalt.toByteArray(Charsets.UTF_8)
        val hashValue = hash(messageDigest, valueBytes, saltBytes)

        return Base64.encodeToString(hashValue, Base64.NO_WRAP)
    }

    /**
     * update feeds the input first, and digest(salt) then appends the salt and finishes. The
     * result is SHA-512 of input followed by salt.
     */
    private fun hash(messageDigest: MessageDigest, input: ByteArray, salt: ByteArray): ByteArray {
        messageDigest.update(input)
        return messageDigest.digest(salt)
    }
}
