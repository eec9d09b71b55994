/*
 * Shows this module's EULA drawable as an image, with the EULA option title string as the
 * description that accessibility services read out.
 */
package com.dortedex.appcomposables.appsupport

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.R

@Composable
fun EulaTitleIcon() {
    Image(
        painter = painterResource(id = com.dortedex.appcomposables.R.drawable.ic_eula),
        contentDescription = stringResource(id = R.string.user_tab_option_title_eula),
    )
}
