/*
 * Base type for a system banner, carrying its hypertext, priority, background and text color
 * resources, and banner type.
 */
package com.dortedex.companion.systembanner

import androidx.annotation.ColorRes
import com.dortedex.companion.extensions.HyperText

sealed class SystemBannerItem(
    val hyperText: HyperText,
    val priority: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val textColor: Int,
    val bannerType: BannerType
)
