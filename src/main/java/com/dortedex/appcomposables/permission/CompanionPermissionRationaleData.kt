/*
 * Holds the resource IDs for one companion permission rationale screen; a null disclaimerId leaves
 * the disclaimer out.
 */
package com.dortedex.appcomposables.permission

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CompanionPermissionRationaleData(
    @DrawableRes val iconId: Int,
    @StringRes val headerId: Int,
    @StringRes val descriptionId: Int,
    @StringRes val positiveButtonTextId: Int,
    @StringRes val negativeButtonTextId: Int,
    @StringRes val disclaimerId: Int?
)
