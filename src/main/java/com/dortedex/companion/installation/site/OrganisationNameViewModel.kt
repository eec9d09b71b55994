/*
 * Backs the organisation name field by giving its info text and colour resources and copying every
 * edit into the shared input model.
 */
package com.dortedex.companion.installation.site

import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

class OrganisationNameViewModel(val companyNameModel: TextInputModel) : ObservableViewModel() {
    val alertTextResId = R.string.installation_organisation_name_info_text
    val alertTextColorId = R.color.app_secondary_text

    /**
     * Only the full text is used; start, before and count are ignored.
     */
    fun onCompanyNameChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        companyNameModel.input.value = charSequence.toString()
    }
}
