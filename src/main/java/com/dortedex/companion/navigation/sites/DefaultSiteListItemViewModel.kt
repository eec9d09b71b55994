/*
 * Adapts a CompanionFolder to a site list row. The folder's name and id become the title and id,
 * every row shows the same geo-location icon, and titles use a normal sans-serif typeface.
 */
package com.dortedex.companion.navigation.sites

import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionFolder

class DefaultSiteListItemViewModel(private val folder: CompanionFolder) : SiteListItemViewModel {
    companion object {
        /**
         * Created once and shared by all instances, since it never varies.
         */
        private val titleTypeFace = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun getTitle() = folder.name

    override fun getId() = folder.id

    override fun getDrawable(): Drawable? =
        ContextCompat.getDrawable(CompanionApplication.context, R.drawable.ic_geo_location)

    override fun getTypeface() = titleTypeFace
}
