/*
 * Describes what a site list row exposes: title, id, optional icon and title typeface.
 */
package com.dortedex.companion.navigation.sites

import android.graphics.Typeface
import android.graphics.drawable.Drawable

interface SiteListItemViewModel {
    fun getTitle(): String

    fun getId(): String

    fun getDrawable(): Drawable?

    fun getTypeface(): Typeface
}
