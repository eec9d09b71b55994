package com.dortedex.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.dortedex.compose.extensions.hasReachedBottom

/**
 * A LazyColumn that asks for the next page when its last item comes into view, as long as more
 * content is available and no page is being appended. While a page is appended, [header] is shown
 * as the list's last item.
 */
@Composable
fun PaginationLazyColumn(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    isAppending: Boolean,
    moreContentAvailable: Boolean,
    header: @Composable LazyItemScope.() -> Unit = {},
    onAppendItems: () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    val currentOnAppendItems by rememberUpdatedState(onAppendItems)
    val reachedBottom by remember(lazyListState) {
        derivedStateOf { lazyListState.hasReachedBottom() }
    }

    LaunchedEffect(reachedBottom, moreContentAvailable, isAppending) {
        if (reachedBottom && moreContentAvailable && !isAppending) {
            currentOnAppendItems()
        }
    }

    LazyColumn(modifier = modifier, state = lazyListState) {
        content()
        if (isAppending) {
            item(contentType = "appending") { header() }
        }
    }
}
