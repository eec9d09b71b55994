/*
 * Banner item that adds nothing to SystemBannerItem and forwards all five arguments unchanged, so
 * it differs from its base only by type.
 */
package com.dortedex.companion.systembanner

import com.dortedex.companion.extensions.HyperText

class LoadingBannerItem(
    hyperText: HyperText,
    priority: Int,
    backgroundColor: Int,
    textColor: Int,
    bannerType: BannerType
) : SystemBannerItem(hyperText, priority, backgroundColor, textColor, bannerType)
