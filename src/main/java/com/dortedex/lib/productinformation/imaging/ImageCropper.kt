/*
 * Trims a border of one exact color from a bitmap. Pixels are copied once into a row-major array,
 * then four scans find the leftmost column, top row, rightmost column and bottom row holding any
 * pixel that differs from the color, each later scan skipping areas already known to be border.
 * The result is a sub-bitmap of those bounds. An image made entirely of the color keeps its
 * initial full bounds.
 */
package com.dortedex.lib.productinformation.imaging

import android.graphics.Bitmap

class ImageCropper {
    companion object {

        /**
         * Removes padding from a [Bitmap] of a specific [Int] color.
         */
        fun cropColoredPadding(image: Bitmap, color: Int): Bitmap {

            // Stride equals width, so pixel (x, y) sits at index x + y * width.
            val pixelArray = IntArray(image.width * image.height)
            image.getPixels(pixelArray, 0, image.width, 0, 0, image.width, image.height)

            var lowerX = 0
            var lowerY = 0
            var upperX = image.width
            var upperY = image.height

            // Finds first non-color pixel in rows.
            xLoop@ for (x in 0 until image.width) {
                yLoop@ for (y in 0 until image.height) {
                    if (!hasPixelGivenColor(pixelArray, image, color, x, y)) {
                        lowerX = x
                        break@xLoop
                    }
                }
            }

            // Finds first non-color pixel in columns.
            yLoop@ for (y in 0 until image.height) {
                xLoop@ for (x in lowerX until image.width) {
                    if (!hasPixelGivenColor(pixelArray, image, color, x, y)) {
                        lowerY = y
                        break@yLoop
                    }
                }
            }

            // Finds last non-color pixel in rows; the upper bound is exclusive.
            xLoop@ for (x in image.width - 1 downTo lowerX) {
                // Rows above lowerY hold only the color, so the scan can stop at lowerY.
                yLoop@ for (y in image.height - 1 downTo lowerY) {
                    if (!hasPixelGivenColor(pixelArray, image, color, x, y)) {
                        upperX = x + 1
                        break@xLoop
                    }
                }
            }

            // Finds last non-color pixel in columns; the upper bound is exclusive.
            yLoop@ for (y in image.height - 1 downTo lowerY) {
                xLoop@ for (x in image.width - 1 downTo lowerX) {
                    if (!hasPixelGivenColor(pixelArray, image, color, x, y)) {
                        upperY = y + 1
                        break@yLoop
                    }
                }
            }

            // Exclusive upper bounds make the size a plain difference, e.g. lowerX 2 and upperX 7
            // give 5 columns.
            return Bitmap.createBitmap(
                image,
                lowerX,
                lowerY,
                (upperX - lowerX),
                upperY - lowerY
            )
        }

        private fun hasPixelGivenColor(
            pixelArray: IntArray,
            bitmap: Bitmap,
            color: Int,
            x: Int,
            y: Int
        ): Boolean {
            // For width 4, pixel (1, 2) maps to index 9.
            val currentColorIndex = (x + y * bitmap.width)
            // Comparison is exact, so a pixel differing even slightly from the color counts as
            // content.
            return pixelArray[currentColorIndex] == color
        }
    }

}
