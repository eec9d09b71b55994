/*
 * Shows the report-a-problem drawable as an image described by its option string.
 */
package com.dortedex.appcomposables.appsupport

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.R

@Composable
fun ReportProblemIcon() {
    Image(
        painter = painterResource(id = com.dortedex.resources.R.drawable.ic_report_a_problem),
        contentDescription = stringResource(id = R.string.user_tab_option_report_a_problem),
    )
}
