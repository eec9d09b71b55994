/*
 * Renders a theme picker: the public entry point reads the current theme from a view model and
 * passes it, with callbacks, to a stateless private overload that builds a scaffold with a top bar
 * and a list of radio-button rows. A tap calls the view model's onThemeSelected, and the checked
 * row changes only when selectedTheme then emits a new value. The top bar style is picked from the
 * window height class. The preview drives the stateless overload directly with fixed values.
 */
package com.dortedex.appcomposables.usersettings.themeselect

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowHeightSizeClass

import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.IndentedDivider
import com.dortedex.compose.text.AxisTitleWithDot
import com.dortedex.strings.R

@Composable
fun ThemeSelectionScreen(
    viewModel: ThemeSelectionScreenViewModelInterface,
    onCloseClicked: () -> Unit
) {
    // collectAsState subscribes to the view model's state and recomposes on each change; reading
    // .value here hands the stateless screen a plain Theme.
    val selected = viewModel.selectedTheme.collectAsState()
    // The named arguments selectedTheme and onThemeSelected exist only on the private overload, so
    // this call resolves to it rather than recursing.
    ThemeSelectionScreen(
        modifier = Modifier,
        selectedTheme = selected.value,
        onThemeSelected = { theme -> viewModel.onThemeSelected(theme) },
        onCloseClicked = onCloseClicked
    )
}

/**
 * windowHeightSizeClass defaults to the current window's height class but can be passed in, as the
 * preview does.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3AdaptiveApi::class)
private fun ThemeSelectionScreen(
    modifier: Modifier = Modifier,
    onCloseClicked: () -> Unit,
    onThemeSelected: (ThemeSelectionScreenViewModelInterface.Theme) -> Unit,
    selectedTheme: ThemeSelectionScreenViewModelInterface.Theme,
    windowHeightSizeClass: WindowHeightSizeClass =
        currentWindowAdaptiveInfo().windowSizeClass.windowHeightSizeClass,
) {
    // Rows appear in this order; a Theme value left out of this list gets no row at all.
    val options = listOf(
        ThemeSelectionScreenViewModelInterface.Theme.Light,
        ThemeSelectionScreenViewModelInterface.Theme.Dark,
        ThemeSelectionScreenViewModelInterface.Theme.System
    )

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBarContent(
                windowHeightSizeClass = windowHeightSizeClass,
                onCloseClicked = onCloseClicked
            )
        },
    ) { contentPadding ->
        Column {
            // Option list
            Surface(
                modifier = Modifier.weight(1f)
            ) {
                // The scaffold's content padding goes on the list so the first row starts below
                // the top bar; the screen's own modifier reaches both the Scaffold and this list.
                ThemeList(modifier.padding(contentPadding), options, selectedTheme, onThemeSelected)
            }
        }
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun TopAppBarContent(
    windowHeightSizeClass: WindowHeightSizeClass,
    onCloseClicked: () -> Unit
) {
    val title = stringResource(R.string.theme_title)
    // COMPACT height, such as a phone in landscape, gets the single-row bar; MEDIUM and EXPANDED
    // get the taller MediumTopAppBar, and any other value draws no bar.
    if (windowHeightSizeClass == WindowHeightSizeClass.COMPACT) {
        TopAppBar(
            title = {
                AxisTitleWithDot(
                    title = title,
                )
            },
            navigationIcon = {
                IconButton(onClick = { onCloseClicked() }) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        )
    } else if (windowHeightSizeClass == WindowHeightSizeClass.MEDIUM ||
        windowHeightSizeClass == WindowHeightSizeClass.EXPANDED
    ) {
        MediumTopAppBar(
            title = {
                AxisTitleWithDot(
                    title = title,
                )
            },
            navigationIcon = {
                IconButton(onClick = { onCloseClicked() }) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        )
    }
}

@Composable
internal fun ThemeList(
    modifier: Modifier = Modifier,
    themes: List<ThemeSelectionScreenViewModelInterface.Theme>,
    selectedOption: ThemeSelectionScreenViewModelInterface.Theme,
    onOptionSelected: (ThemeSelectionScreenViewModelInterface.Theme) -> Unit
) {
    // Caller modifiers come first, then selectableGroup marks the rows as one radio group for
    // accessibility services.
    LazyColumn(
        modifier = Modifier
            .then(modifier)
            .selectableGroup()
    ) {
        // Each row is checked by equality with selectedOption, so exactly one row is checked when
        // selectedOption is in the list; the click lambda captures this row's theme.
        items(themes) { theme ->
            ThemeListItem(theme = theme,
                isSelected = selectedOption == theme,
                setSelected = { onOptionSelected(theme) })
            IndentedDivider(16.dp)
        }
    }
}

@Composable
internal fun ThemeListItem(
    modifier: Modifier = Modifier,
    theme: ThemeSelectionScreenViewModelInterface.Theme,
    isSelected: Boolean,
    setSelected: () -> Unit
) {
    // The headline is left empty and the name goes in leading content, so the label sits at the
    // start and the radio at the end; only the radio button handles clicks, not the row.
    ListItem(
        headlineContent = {},
        leadingContent = { Name(theme) },
        trailingContent = {
            RadioButton(
                selected = isSelected,
                onClick = { setSelected() },
            )
        },
    )
}

@Composable
private fun Name(theme: ThemeSelectionScreenViewModelInterface.Theme) {
    // Maps each theme to its localized label from the string resources.
    when (theme) {
        ThemeSelectionScreenViewModelInterface.Theme.Light ->
            Text(text = stringResource(id = R.string.theme_light))

        ThemeSelectionScreenViewModelInterface.Theme.Dark ->
            Text(text = stringResource(id = R.string.theme_dark))

        ThemeSelectionScreenViewModelInterface.Theme.System ->
            Text(text = stringResource(id = R.string.theme_system))
    }
}

@Preview
@Composable
private fun ScreenPreview() {
    val configuration = LocalConfiguration.current
    // Approximates the height class from orientation, landscape giving COMPACT and portrait
    // MEDIUM, so switching the preview's orientation shows both top bar variants.
    val windowHeightSizeClass = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        WindowHeightSizeClass.COMPACT else WindowHeightSizeClass.MEDIUM
    AppTheme {
        // Calls the stateless overload, so no view model is needed; Dark is preselected and the
        // callbacks do nothing, so tapping a row never moves the check.
        ThemeSelectionScreen(
            onCloseClicked = {},
            onThemeSelected = { },
            selectedTheme = ThemeSelectionScreenViewModelInterface.Theme.Dark,
            windowHeightSizeClass = windowHeightSizeClass,
        )
    }
}
