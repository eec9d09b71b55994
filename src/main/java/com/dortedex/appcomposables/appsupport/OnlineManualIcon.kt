/*
 * Shows the help drawable as an image described by the online manual option string; with no
 * modifier it takes the drawable's intrinsic size.
 */
package com.dortedex.appcomposables.appsupport

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.R

@Composable
fun OnlineManualIcon() {
    Image(
        painter = painterResource(id = com.dortedex.appcomposables.R.drawable.ic_help),
        contentDescription = stringResource(id = R.string.user_tab_option_online_manual),
    )
}
