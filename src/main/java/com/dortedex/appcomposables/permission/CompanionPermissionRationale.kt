/*
 * Renders a full-screen permission rationale by resolving resource IDs and theme styles into the
 * shared PermissionRationale component. The caller supplies the allow and deny callbacks, which
 * the buttons invoke directly. The disclaimer is shown only when its ID is non-null. The two
 * private helpers style the buttons: the allow button has an accent fill, and the deny button is
 * transparent with accent text.
 */
package com.dortedex.appcomposables.permission

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.button
import com.dortedex.compose.button.PageBottomButtonData
import com.dortedex.compose.extensions.lowEmphasis
import com.dortedex.compose.extensions.mediumEmphasis
import com.dortedex.compose.permissionrationale.PermissionRationale
import com.dortedex.compose.permissionrationale.PermissionRationaleData
import com.dortedex.compose.spacer.SpacerData
import com.dortedex.resources.R

/**
 * Must run inside composition, because the string, painter and color lookups are composable calls
 * that read resources there.
 */
@Composable
fun CompanionPermissionRationale(
    data: CompanionPermissionRationaleData,
    allowAction: () -> Unit,
    denyAction: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The top spacer hands SpacerData.OrientationAware two modifiers: one fills 30% of the
        // available height and the other is plain.
        PermissionRationale(
            data = PermissionRationaleData(
                backgroundColor = MaterialTheme.colorScheme.background,
                icon = painterResource(data.iconId),
                header = stringResource(data.headerId),
                description = stringResource(data.descriptionId),
                disclaimer = data.disclaimerId?.let { stringResource(it) },
                headerStyle = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.onBackground),
                descriptionStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground.mediumEmphasis()),
                disclaimerStyle = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground.lowEmphasis()),
                allowButtonData = appAccentedButtonData(stringResource(data.positiveButtonTextId)),
                denyButtonData = transparentButtonData(stringResource(data.negativeButtonTextId)),
                topSpacerData = SpacerData.OrientationAware(
                    Modifier.fillMaxHeight(0.3f),
                    Modifier
                ),
            ),
            allowAction = { allowAction() },
            denyAction = denyAction
        )
    }
}

/**
 * Allow button with an app_accent background and axis_gray_11 text, both resolved from resources
 * during composition.
 */
@Composable
private fun appAccentedButtonData(
    text: String
) = PageBottomButtonData(
    text = text,
    textStyle = button.copy(color = colorResource(R.color.axis_gray_11)),
    backgroundColor = colorResource(R.color.app_accent)
)

/**
 * Deny button with no fill, so only its app_accent text stands out against the screen background.
 */
@Composable
private fun transparentButtonData(
    text: String
) = PageBottomButtonData(
    text = text,
    textStyle = button.copy(color = colorResource(R.color.app_accent)),
    backgroundColor = Color.Transparent
)
