/*
 * Decodes an optional byte array into a bitmap, passing null through.
 */
package com.dortedex.lib.scrubbing.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal fun ByteArray?.toBitmap(): Bitmap? {
    return this?.let { BitmapFactory.decodeByteArray(this, 0, size) }
}
