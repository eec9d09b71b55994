/*
 * Draws a full-size panel: a title row with a close button, a search field, the list of sites and
 * a create-site button. The site items come from the view model's flow. The search text lives in
 * local state, and each edit is also passed to onSearchTextChange. Clicks on the close button, a
 * site row or the create button go straight to the view model's handlers.
 */
package com.dortedex.appcomposables.sites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dortedex.appcomposables.theme.DefaultDivider
import com.dortedex.strings.R as AppR

/**
 * The side panel's list of sites: a search field, the matching sites (the current one checked),
 * and a button that starts creating a site.
 */
@Composable
fun SiteList(viewModel: SiteListViewModelInterface) {
    // Starts as an empty list until the flow first emits. In the first frame no rows show, and
    // with an empty search no "no matches" text shows either.
    val siteItems by viewModel.siteItems.collectAsState(initial = emptyList())
    // Held with remember, so the text survives recomposition but not recreation of the
    // composition. The field shows this local value, not one read back from the view model.
    var searchText by remember { mutableStateOf("") }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the title all the width the close button leaves, which keeps the
                // button at the row's end.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(AppR.string.sites_list_dialog_title),
                    style = MaterialTheme.typography.titleLarge,
                )
                IconButton(onClick = viewModel::onClickCloseButton) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            // The field updates local state first so the typed text shows at once, then forwards
            // the same text to the view model.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                value = searchText,
                singleLine = true,
                placeholder = { Text(stringResource(AppR.string.site_selector_search_bar_placeholder)) },
                onValueChange = {
                    searchText = it
                    viewModel.onSearchTextChange(it)
                },
            )
            // Shown only while a search is typed and nothing matches. An empty list with an empty
            // search shows only the blank list.
            if (siteItems.isEmpty() && searchText.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(AppR.string.sites_list_search_no_matches),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Weight 1 makes the list fill the space between the search field and the button, so
            // the button stays at the bottom however many sites there are.
            LazyColumn(modifier = Modifier.weight(1f)) {
                // Rows are keyed by item id so they keep their identity when the list changes. Two
                // items with the same id make the lazy list throw.
                items(siteItems, key = { it.id }) { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.onItemClicked(item) }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = item.siteName,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // Only the selected site gets a check mark, and the icon has no content
                        // description.
                        if (item.isSelected) {
                            Icon(Icons.Filled.Check, contentDescription = null)
                        }
                    }
                    DefaultDivider()
                }
            }
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = viewModel::onClickCreateSite,
            ) {
                Text(stringResource(AppR.string.navigation_info_view_button_create_site))
            }
        }
    }
}
