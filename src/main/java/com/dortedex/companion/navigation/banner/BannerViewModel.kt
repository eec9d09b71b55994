/*
 * Defines a banner's display state: title, subtitle and visibility are observed as LiveData, while
 * the colour, back-plate and icon settings are plain values.
 */
package com.dortedex.companion.navigation.banner

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface BannerViewModel {
    fun backPlateId(): Int = 0
    fun backPlateIconId(): Int = 0
    fun title(): LiveData<Int>
    fun backgroundColorId(): Int
    fun subtitle(): LiveData<String>
    fun visibility(): LiveData<Int>
    /**
     * The defaults hide the back plate, the icon animation and the spinner.
     */
    fun backPlateWithIconVisibility(): LiveData<Int> = MutableLiveData(View.GONE)

    fun iconAnimationFileName(): String = ""
    fun iconAnimationVisibility(): LiveData<Int> = MutableLiveData(View.GONE)
    fun iconSpinnerVisibility(): LiveData<Int> = MutableLiveData(View.GONE)
}
