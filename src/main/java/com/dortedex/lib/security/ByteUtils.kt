/*
 * Hex encoding of bytes for the security code.
 */
package com.dortedex.lib.security

object ByteUtils {

    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    /**
     * Two lower-case hex digits per byte, no separators.
     */
    @JvmStatic
    fun byteArrayToHexString(bytes: ByteArray): String {
        val chars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { i, b ->
            val v = b.toInt() and 0xFF
            // The mask makes v range from 0 to 255, so byte -1 gives 255: both nibbles are 15,
            // written ff.
            chars[i * 2] = HEX_DIGITS[v ushr 4]
            chars[i * 2 + 1] = HEX_DIGITS[v and 0x0F]
        }
        return String(chars)
    }
}
