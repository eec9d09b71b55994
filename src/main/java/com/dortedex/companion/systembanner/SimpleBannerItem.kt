/*
 * Banner item that adds an icon resource field to SystemBannerItem and forwards the other five
 * arguments unchanged.
 */
package com.dortedex.companion.systembanner

import com.dortedex.companion.extensions.HyperText

class SimpleBannerItem(
    hyperText: HyperText,
    priority: Int,
    val iconResource: Int,
    backgroundColor: Int,
    textColor: Int,
    bannerType: BannerType
) : SystemBannerItem(hyperText, priority, backgroundColor, textColor, bannerType)
