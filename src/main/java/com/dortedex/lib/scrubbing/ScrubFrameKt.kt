/*
 * Lazily created empty placeholders: a 1x1 bitmap and a zero-length byte array.
 */
@file:JvmName("ScrubFrameKt")

package com.dortedex.lib.scrubbing

import android.graphics.Bitmap

val EMPTY_FRAME_BITMAP: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) }

val EMPTY_FRAME_BYTE_ARRAY by lazy { ByteArray(0) }
