/*
 * Copies edits of the site-name field into the shared TextInputModel and turns its status into a
 * help-text resource and a colour. Both switch to the warning pair only for HAS_INVALID_CHARS.
 */
package com.dortedex.companion.installation.site

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

internal class SiteNameViewModel(
    val siteNameModel: TextInputModel
) : ObservableViewModel() {

    /**
     * The parameters follow the text-change callback shape, but only the new text is used. Writing
     * it recomputes inputStatus and both values below.
     */
    fun onSiteNameChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        siteNameModel.input.value = charSequence.toString()
    }

    val alertTextResId: LiveData<Int> =
        siteNameModel.inputStatus.map { status ->
            when (status) {
                TextInputModel.TextInputStatus.HAS_INVALID_CHARS -> R.string.installation_site_name_info_text_invalid_characters_name
                else -> R.string.installation_site_name_info_text
            }
        }

    val alertTextColorId: LiveData<Int> =
        siteNameModel.inputStatus.map { status ->
            when (status) {
                TextInputModel.TextInputStatus.HAS_INVALID_CHARS -> R.color.axis_red
                else -> R.color.app_secondary_text
            }
        }
}
