/*
 * A data class holding one blue ColorFamily, so instances compare by value.
 */
package com.dortedex.appcomposables.theme

data class ExtendedColorScheme(
	val blue: ColorFamily
)
