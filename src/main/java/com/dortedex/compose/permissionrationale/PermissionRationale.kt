/*
 * Shows a full-screen rationale page that asks the user to grant a permission. Everything on it
 * comes from a PermissionRationaleData value: colours, icon, texts, text styles, button data and
 * the top spacer. An outer column splits the page into two groups. The top group holds the icon,
 * header and description. The bottom group holds an optional disclaimer and the allow and deny
 * buttons. A preview function builds one sample configuration.
 */
package com.dortedex.compose.permissionrationale

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.compose.button.PageBottomButton
import com.dortedex.compose.button.PageBottomButtonData
import com.dortedex.compose.spacer.OrientationAwareSpacer
import com.dortedex.compose.spacer.SpacerData

/**
 * The caller's modifier comes first in the outer chain, so anything it sets is applied before
 * fillMaxSize and the background.
 */
@Composable
fun PermissionRationale(
    modifier: Modifier = Modifier,
    data: PermissionRationaleData,
    allowAction: () -> Unit,
    denyAction: () -> Unit
) {
    // SpaceBetween with exactly two children pins the first group to the top and the second to the
    // bottom, with the leftover height between them. If the content is taller than the screen,
    // that gap shrinks to zero.
    Column(
        modifier = modifier.fillMaxSize().background(color = data.backgroundColor),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Spacing above the icon is controlled entirely by topSpacerData.
            OrientationAwareSpacer(data = data.topSpacerData)

            // The content description is a fixed English string whatever icon is passed in.
            Image(
                painter = data.icon,
                contentDescription = "Icon indicating the permission asked for.",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(100.dp)
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The Text is only as wide as its content and is centred as a block. TextAlign.Start
            // therefore only affects how wrapped lines line up inside that block.
            Text(
                text = data.header,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Start,
                style = data.headerStyle
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The description takes 90% of the width and centres its text, which leaves about 5%
            // margin on each side.
            Text(
                text = data.description,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(fraction = 0.9f),
                textAlign = TextAlign.Center,
                style = data.descriptionStyle
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When disclaimer is null, both the text and its 18dp spacer are skipped. The bottom
            // group then just gets shorter and stays anchored to the bottom.
            if (data.disclaimer != null) {
                Text(
                    text = data.disclaimer,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Start,
                    style = data.disclaimerStyle
                )
                Spacer(modifier = Modifier.height(18.dp))
            }

            // Both buttons share a fixed 50dp height and are separated by a 2dp gap.
            PageBottomButton(
                Modifier
                    .height(50.dp)
                    .align(Alignment.CenterHorizontally),
                data = data.allowButtonData
            ) {
                // Forwards the allow button's trailing lambda to the caller's allowAction.
                allowAction()
            }

            Spacer(modifier = Modifier.height(2.dp))

            PageBottomButton(
                Modifier
                    .height(50.dp)
                    .align(Alignment.CenterHorizontally),
                data = data.denyButtonData
            ) {
                // Forwards the deny button's trailing lambda to the caller's denyAction.
                denyAction()
            }
        }
    }
}

/**
 * painterResource is itself composable, so the sample data must be built inside this function. The
 * empty lambdas mean button taps do nothing here. The transparent deny background lets the black
 * page colour show through.
 */
@Preview
@Composable
fun PermissionRationalePreview() {
    PermissionRationale(
        data = PermissionRationaleData(
            backgroundColor = Color.Black,
            icon = painterResource(id = android.R.drawable.btn_plus),
            header = "Turn on microphone",
            description = "The microphone is needed for talking to visitors through a camera or " +
                "door station",
            disclaimer = "This can be changed later in the mobile phone settings.",
            headerStyle = TextStyle.Default.copy(color = Color.White),
            descriptionStyle = TextStyle.Default.copy(color = Color.Gray),
            disclaimerStyle = TextStyle.Default.copy(color = Color.White),
            allowButtonData = PageBottomButtonData(
                text = "Allow permission",
                textStyle = TextStyle.Default.copy(color = Color.Black),
                backgroundColor = Color.Yellow
            ),
            denyButtonData = PageBottomButtonData(
                text = "Do not allow",
                textStyle = TextStyle.Default.copy(color = Color.Yellow),
                backgroundColor = Color.Transparent
            ),
            topSpacerData = SpacerData.Normal(
                modifier = Modifier.height(2.dp)
            )
        ),
        allowAction = {},
        denyAction = {}
    )
}
