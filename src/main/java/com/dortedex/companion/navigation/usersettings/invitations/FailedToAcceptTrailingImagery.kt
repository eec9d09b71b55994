/*
 * Sets the failed-accept sheet's trailing icon to the filled ErrorOutline vector, drawn as an icon
 * 60 dp in size with the Error tint.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.ui.unit.dp

import com.dortedex.compose.UiImage
import com.dortedex.compose.modalbottomsheet.BottomSheetData

/**
 * This is an object because it holds no state, so one instance serves every sheet that uses it.
 */
internal object FailedToAcceptTrailingImagery : (BottomSheetData.Imagery.TrailingIcon) -> Unit {
    override fun invoke(trailingIcon: BottomSheetData.Imagery.TrailingIcon) = trailingIcon.run {
        image = UiImage.Vector(
            Icons.Filled.ErrorOutline,
            UiImage.RenderMethod.Icon(60.dp, UiImage.RenderMethod.Icon.Tint.Error)
        )
    }
}
