/*
 * Draws the multiview screen's top app bar in Jetpack Compose, with a clickable title row and
 * optional action buttons. The first MultiviewToolbar overload collects state from the toolbar
 * view model and from the installation animation view model. It bundles the animation's
 * visibility, state and label into an InstallationIconModel and passes everything to the stateless
 * overload. The stateless overload picks what to draw only from the UiState subtype and that
 * model, and it reports clicks back through the lambdas it receives. TopAppBarActionButton wraps
 * each action's icon in an IconButton.
 */
package com.dortedex.appcomposables.multiview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.lubalin
import com.dortedex.appcomposables.installation.INSTALLATION_ANIMATION_ITERATE_ONCE
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimation
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.compose.UiString
import com.dortedex.compose.util.AxisColors

@Composable
fun MultiviewToolbar(
    viewModel: MultiviewToolbarViewModelInterface,
    installationOngoingViewModel: InstallationOngoingAnimationViewModelInterface
) {

    // collectAsState without an initial value is the StateFlow extension, so these four reads
    // start from the flows' current values. A new value on any of them recomposes this function
    // and rebuilds the model below.
    val uiState by viewModel.uiState.collectAsState()
    val isVisible by installationOngoingViewModel.isVisible.collectAsState()
    val animationState by installationOngoingViewModel.animationState.collectAsState()
    val textResId by installationOngoingViewModel.textResId.collectAsState()
    // The model is rebuilt on every recomposition. It only bundles the three collected
    // installation values, so the stateless overload takes a single parameter for them.
    val model = InstallationIconModel(
        installationAnimationState = animationState,
        installationOngoingLabelResource = textResId,
        installationOngoingIsVisible = isVisible
    )

    // The method references are bound to these view model instances, so the stateless overload
    // never holds the view models. The arguments are positional and must stay in the order of the
    // second overload's parameters.
    MultiviewToolbar(
        uiState,
        viewModel::onTitleClicked,
        viewModel::onItemClicked,
        model,
        installationOngoingViewModel::onClick
    )
}

@Composable
fun MultiviewToolbar(
    uiState: MultiviewToolbarViewModelInterface.UiState,
    titleClicked: () -> Unit,
    itemClicked: (MultiviewToolbarItem.Type) -> Unit,
    installationIconModel: InstallationIconModel,
    installationOngoingIconClicked: () -> Unit
) {
    // The when below has no else branch, so it compiles only while it covers every AnimationState
    // value. Adding a state means adding a branch.
    val installationAnimationState = installationIconModel.installationAnimationState
    // Loop the animation indefinitely while playing, run it once when paused
    val installationIconIterations = when(installationAnimationState) {
        InstallationOngoingAnimationViewModelInterface.AnimationState.Playing -> Int.MAX_VALUE
        InstallationOngoingAnimationViewModelInterface.AnimationState.Paused -> INSTALLATION_ANIMATION_ITERATE_ONCE
    }

    // Only the container colour is overridden, to the theme background. The other app bar colours
    // keep their TopAppBarDefaults values.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.background
    )
    // The title slot's Row carries the clickable modifier, so the installation animation, the site
    // icon, the title and the arrow all sit inside the single click target for titleClicked.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.clickable(onClick = titleClicked),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The animation is composed only while the model marks it visible. Otherwise the
                // row starts with the site icon.
                if (installationIconModel.installationOngoingIsVisible) {
                    InstallationOngoingAnimation(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.ongoing_installation_animation_compose_padding_start),
                            end = dimensionResource(id = R.dimen.ongoing_installation_animation_compose_padding_end)
                        ),
                        textStyle = TextStyle(
                            color = AxisColors.Black,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W100,
                            fontFamily = lubalin
                        ),
                        animationSize = dimensionResource(id = R.dimen.ongoing_installation_indicator_size),
                        iterations = installationIconIterations,
                        labelTextResource = installationIconModel.installationOngoingLabelResource,
                        onClick = installationOngoingIconClicked,
                    )
                }

                // This icon is always shown and has no content description, even when the state
                // carries no title.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_switch_site),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 5.dp)
                )
                // The is-check smart-casts uiState to WithTitle, which is what makes title
                // readable here. The UiString is resolved with value() during composition, and a
                // long title is cut to one line with an ellipsis.
                if (uiState is MultiviewToolbarViewModelInterface.UiState.WithTitle) {
                    Text(
                        text = uiState.title.value(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // The arrow is drawn only together with a title. It is shifted vertically by a
                    // dimension resource and tinted with the theme's primary colour.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_switch_site_arrow),
                        contentDescription = "Switch site",
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .offset(
                                x = 0.dp,
                                y = dimensionResource(id = R.dimen.multiview_toolbar_compose_arrow_offset)
                            ),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        },
        actions = {
            if (uiState is MultiviewToolbarViewModelInterface.UiState.WithActionItems) {
                // One button is drawn per item, in list order, and an empty list draws none. Each
                // button's icon and spoken description come from the item's resource ids.
                uiState.items.forEach { item ->
                    TopAppBarActionButton(
                        icon = ImageVector.vectorResource(id = item.imageResourceId),
                        contentDescription = stringResource(item.contentDescriptionResourceId),
                    ) {
                        // Only the item's type is passed up, so two items with the same type
                        // report the same click.
                        itemClicked(item.type)
                    }
                }
            }
        },
        colors = colors
    )
}

@Composable
internal fun TopAppBarActionButton(
    icon: ImageVector,
    contentDescription: String,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    // tint defaults to Color.Unspecified, for which the Material3 Icon applies no colour filter
    // and keeps the vector's own colours.
    IconButton(onClick = onClick) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MultiviewToolbarPreview() {
    AppTheme {
        // This previews a visible installation animation in the paused state, so it runs one
        // iteration. The empty item list means no action buttons are drawn.
        MultiviewToolbar(
            uiState = MultiviewToolbarViewModelInterface.UiState.Complete("Umbrella Corporation", listOf()),
            titleClicked = {},
            itemClicked = {},
            installationIconModel = InstallationIconModel(InstallationOngoingAnimationViewModelInterface.AnimationState.Paused, R.string.umbrella_site_setup_label,true),
            installationOngoingIconClicked = {},
        )
    }
}
