/*
 * Name and IP of one discovered TV, parcelable for passing between components.
 */
package com.dortedex.companion.tv

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TvSource(val name: String, val ip: String) : Parcelable
