package com.dortedex.compose.permissionrationale

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle

import com.dortedex.compose.button.PageBottomButtonData
import com.dortedex.compose.spacer.SpacerData

/**
 * Permission rationale data layer.
 */
data class PermissionRationaleData(
    val backgroundColor: Color,
    val icon: Painter,
    val header: String,
    val description: String,
    val disclaimer: String?,
    val headerStyle: TextStyle,
    val descriptionStyle: TextStyle,
    val allowButtonData: PageBottomButtonData,
    val denyButtonData: PageBottomButtonData,
    val topSpacerData: SpacerData,
    val disclaimerStyle: TextStyle = TextStyle.Default
)
