/*
 * Shows a full-height modal bottom sheet where the user reviews items ready for cloud onboarding
 * and items already finished, and starts activation. The outer composable owns the sheet's
 * visibility, collects the view model's two item flows and passes plain lists to SheetContent,
 * which switches between a Ready tab and a Finished tab. Dismissal plays the hide animation first,
 * then removes the sheet from composition and tells the view model to close. The Ready tab groups
 * items into sticky-header sections by a status derived from each item, while its button hands the
 * whole ungrouped list to activate.
 */
package com.dortedex.appcomposables.cloudconnectactivation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.theme.AppTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ActivateCloudConnectModalBottomSheet(
    viewModel: ActivateCloudConnectModalSheetViewModel,
) {
    // With partial expansion skipped, the sheet opens fully and hiding goes straight from expanded
    // to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showBottomSheet by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    // The lambda is remembered so the same instance is reused across recompositions instead of
    // being rebuilt each time.
    val hideSheet: () -> Unit =
        remember {
            {
                // invokeOnCompletion runs after the hide animation ends or its coroutine is
                // cancelled, so the sheet leaves composition only once it has slid away; clearing
                // the flag first would remove it with no animation.
                coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                    showBottomSheet = false
                    viewModel.closeSheet()
                }
            }
        }

    // Once this flag is false, nothing here sets it back to true, so the sheet stays gone while
    // this composable remains in composition.
    if (showBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = { hideSheet() },
            modifier = Modifier.systemBarsPadding(),
            sheetState = sheetState,
        ) {
            // Collection starts only while the sheet is shown, and the lists are empty until each
            // flow first emits.
            val readyItems: List<OnboardingReadyItem> by
                viewModel.cloudConnectOnboardingReadyItems.collectAsStateWithLifecycle(
                    emptyList(),
                )
            val finishedItems: List<OnboardingFinishedItem> by
                viewModel.cloudConnectFinishedItems.collectAsStateWithLifecycle(
                    emptyList(),
                )

            SheetContent(
                readyItems = readyItems,
                finishedItems = finishedItems,
                activate = viewModel::activate,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetContent(
    readyItems: List<OnboardingReadyItem>,
    finishedItems: List<OnboardingFinishedItem>,
    activate: (List<OnboardingReadyItem>) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
    ) {
        TopAppBar(
            title = { Text(stringResource(id = R.string.sign_in_myaxis_account)) },
        )

        // Tab selection is local UI state starting at index 0, the Ready tab, and it resets if
        // this content leaves composition.
        var selectedTabIndex by remember { mutableIntStateOf(0) }
        val tabs =
            remember {
                listOf<CloudConnectActivationTab>(
                    CloudConnectActivationTab.Ready,
                    CloudConnectActivationTab.Finished,
                )
            }
        TabRow(
            selectedTabIndex = selectedTabIndex,
            indicator = { tabPositions: List<TabPosition> ->
                if (selectedTabIndex < tabPositions.size) {
                    TabRowDefaults.PrimaryIndicator(
                        modifier =
                            Modifier
                                .tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    )
                }
            },
        ) {
            tabs.forEachIndexed { index, tab: CloudConnectActivationTab ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = { selectedTabIndex = index },
                    text = { Text(stringResource(id = tab.titleRes)) },
                    selectedContentColor = MaterialTheme.colorScheme.onSurface,
                    unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // selectedTabIndex is only ever set to an index from forEachIndexed over this same
        // two-entry list, so the lookup stays in bounds.
        when (tabs[selectedTabIndex]) {
            CloudConnectActivationTab.Ready -> {
                TabReady(
                    readyForOnboarding = readyItems,
                    activate = activate,
                )
            }
            CloudConnectActivationTab.Finished -> {
                TabFinished(
                    finishedItems = finishedItems,
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabReady(
    readyForOnboarding: List<OnboardingReadyItem>,
    activate: (List<OnboardingReadyItem>) -> Unit,
) {
    // groupBy keeps keys in the order they first appear in the list, so sections follow the items
    // rather than the enum. For example, [Active a, Inactive b without an error, Active c] gives
    // ONGOING with [a, c], then READY with [b].
    val devices: Map<Onboardables, List<OnboardingReadyItem>> =
        readyForOnboarding.groupBy(OnboardingReadyItem::toEnum)
    Column(
        modifier =
            Modifier
                .fillMaxSize(),
    ) {
        LazyColumn {
            devices.forEach { (onboardingItem: Onboardables, items: List<OnboardingReadyItem>) ->
                stickyHeader {
                    onboardingItem.ListHeaderText()
                }
                // cloudLink values must be distinct across all sections, because LazyColumn needs
                // every key to be unique within the whole list.
                items(
                    items.size,
                    key = { items[it].cloudLink },
                ) { item: Int ->
                    ReadyOnboarding(items[item])
                }
            }
        }

        // The button passes the full ready list, including items in the ongoing and unsuccessful
        // sections, not just the READY group.
        Button(
            onClick = { activate(readyForOnboarding) },
            modifier =
                Modifier
                    .fillMaxWidth(.7f)
                    .widthIn(max = 450.dp),
        ) {
            val title: String = stringResource(id = R.string.ccact_transfer_to_activated)
            Text(title)
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun TabFinished(
    finishedItems: List<OnboardingFinishedItem>,
) {
    LazyColumn {
        // Keys are the items' cloudLink values, so no two finished items may share one.
        items(
            finishedItems.size,
            key = { index -> finishedItems[index].cloudLink },
        ) { index: Int ->
            FinishedOnboarding(
                finished = finishedItems[index],
            )
        }
    }
}

/**
 * Sorts an item into a section: Inactive with a recorded previous error becomes UNSUCCESSFUL,
 * Inactive without one becomes READY, and Active becomes ONGOING.
 */
private fun OnboardingReadyItem.toEnum(): Onboardables {
    return when (this) {
        is OnboardingReadyItem.Inactive -> {
            if (previousAttemptErrorReason != null) {
                Onboardables.UNSUCCESSFUL
            } else {
                Onboardables.READY
            }
        }
        is OnboardingReadyItem.Active -> Onboardables.ONGOING
    }
}

@PreviewAll
@Composable
private fun ActivateCloudConnectModalBottomSheetPreview() {
    // The preview renders inside AppTheme so MaterialTheme colours and typography resolve as they
    // do in the app.
    AppTheme {
        PreviewContent()
    }
}
