/*
 * Alpha levels from 0.87 down to 0.38 that the emphasis extensions apply.
 */
package com.dortedex.compose.extensions

enum class TextEmphasis(val alpha: Float) {
    MEDIUM(0.87f),
    LOW(0.60f),
    VERY_LOW(0.45f),
    DISABLED(0.38f)
}
