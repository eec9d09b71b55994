/*
 * Shows this module's ic_eula drawable as an image, with the third-party software licenses string
 * as its accessibility description.
 */
package com.dortedex.appcomposables.appsupport

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.R

@Composable
fun ThirdPartyLicensesIcon() {
    Image(
        painter = painterResource(id = com.dortedex.appcomposables.R.drawable.ic_eula),
        contentDescription = stringResource(id = R.string.user_tab_third_party_software_licenses),
    )
}
