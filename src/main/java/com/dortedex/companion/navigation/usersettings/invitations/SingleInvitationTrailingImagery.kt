/*
 * Sets the single-invitation sheet's trailing image to the open-letter drawable. Unlike the
 * failed-accept icon, no size or tint is set here.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.R
import com.dortedex.compose.UiImage
import com.dortedex.compose.modalbottomsheet.BottomSheetData

internal object SingleInvitationTrailingImagery : (BottomSheetData.Imagery.TrailingIcon) -> Unit {
    override fun invoke(trailingIcon: BottomSheetData.Imagery.TrailingIcon) = trailingIcon.run {
        image = UiImage.Resource(R.drawable.invitation_open_letter)
    }
}
