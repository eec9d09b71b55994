/*
 * Renders the events tab in Compose. The stateful EventsScreen collects flows from the list view
 * model, the filter view model and the installation animation view model. It hands the snackbar
 * host to collectPopupEvents and passes plain values and callbacks to the stateless EventsScreen
 * overload. That overload builds a scaffold: the top bar holds an overflow menu and a row of
 * filter chips, and the body switches on the view state between a grouped, paginated list with
 * pull-to-refresh, an empty state chosen by reason, an error state with a retry button and a
 * loading indicator. The list scroll state and two top bar scroll behaviours are shared by the top
 * bar, the body and the reset effects, and private helpers map types, classifiers, categories and
 * filter groups to icons, strings and orders.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.navigation.NavigationTopAppBar
import com.dortedex.appcomposables.navigation.events.EventListItem.SceneItem.SourceId
import com.dortedex.appcomposables.navigation.events.EventListItem.SceneItem.Type
import com.dortedex.appcomposables.navigation.events.filter.FilterDisplayViewModel
import com.dortedex.appcomposables.navigation.events.filter.FilterGroup
import com.dortedex.appcomposables.navigation.events.filter.FilterSetting
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.FullWidthDefaultDivider
import com.dortedex.compose.PaginationLazyColumn
import com.dortedex.compose.UiString
import com.dortedex.compose.emptystate.EmptyStateLayout
import com.dortedex.compose.emptystate.EmptyStateScreen
import com.dortedex.compose.extensions.mediumEmphasis
import com.dortedex.compose.progressindicator.FullScreenLoadingIndicator
import com.dortedex.compose.topappbar.TopAppBarWithSubContent
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Connects the view models to the stateless overload. Every flow gets an initial value, so the
 * first frame can render before anything is emitted. An event click is forwarded twice: first to
 * viewModel.onEventClick, then to the caller's onEventClick, in that order.
 */
@Composable
fun EventsScreen(
    viewModel: EventListViewModel,
    summaryFilterViewModel: FilterDisplayViewModel,
    clickSelfTabTriggerState: State<Int>,
    installationOngoingViewModel: InstallationOngoingAnimationViewModelInterface,
    onEventClick: (EventListItem) -> Unit,
    onFilterClick: (FilterGroup) -> Unit,
    onClearFiltersClick: () -> Unit,
    onInstallDeviceClick: () -> Unit,
    onCreateSiteClick: () -> Unit,
) {
    // Read here during composition because collectPopupEvents runs in a coroutine and takes the
    // context as an argument.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Until the flow emits, the state is a Loading view state with moreContentAvailable false, so
    // the body first shows the full-screen loading indicator.
    val eventsState =
        viewModel.events.collectAsStateWithLifecycle(PaginationViewState(false, ViewState.Loading()))
    val filterSettingsState =
        summaryFilterViewModel.filterSettingItems.collectAsStateWithLifecycle()
    // Both flags start false, so neither the append indicator nor the pull-to-refresh spinner
    // appears before the view model reports.
    val isContentAppending = viewModel.isAppending.collectAsStateWithLifecycle(false)
    val isPullToRefreshLoading = viewModel.isPullRefreshing.collectAsStateWithLifecycle(false)
    // These three use collectAsState rather than collectAsStateWithLifecycle, so their collection
    // does not pause with the lifecycle while the screen stays composed.
    val isVisible = installationOngoingViewModel.isVisible.collectAsState()
    val animationState = installationOngoingViewModel.animationState.collectAsState()
    val textResId = installationOngoingViewModel.textResId.collectAsState()
    // Rebuilt on every recomposition from the three current values. It is passed down as one
    // object to the top app bar.
    val installationIconModel =
        InstallationIconModel(
            installationAnimationState = animationState.value,
            installationOngoingLabelResource = textResId.value,
            installationOngoingIsVisible = isVisible.value
        )

    // Remembered so collectPopupEvents and the Scaffold's SnackbarHost share one host across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so this runs once each time the screen enters composition. The effect
    // launches into the remembered coroutine scope and then returns at once; the collection lives
    // in that scope and is cancelled when this composable leaves composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            collectPopupEvents(viewModel, snackbarHostState, context)
        }
    }

    // Unwraps each State to its current value here, except clickSelfTabTriggerState, which is
    // passed as a State so the stateless overload can key an effect on it.
    EventsScreen(
        viewState = eventsState.value.viewState,
        moreContentAvailable = eventsState.value.moreContentAvailable,
        filterSettings = filterSettingsState.value,
        installationIconModel = installationIconModel,
        snackbarHostState = snackbarHostState,
        isAppending = isContentAppending.value,
        isRefreshing = isPullToRefreshLoading.value,
        onPullRefresh = viewModel::pullToRefresh,
        installationOngoingIconClicked = installationOngoingViewModel::onClick,
        onMarkAllAsSeen = viewModel::onMarkAllAsSeen,
        onClickRefresh = viewModel::refresh,
        clickSelfTrigger = clickSelfTabTriggerState,
        onEventClicked = { item ->
            viewModel.onEventClick(item)
            onEventClick(item)
        },
        onAppendItems = viewModel::append,
        onFilterClick = onFilterClick,
        onClearFiltersClick = onClearFiltersClick,
        onInstallDeviceClick = onInstallDeviceClick,
        onCreateSiteClick = onCreateSiteClick,
    )
}

/**
 * Zero-pads each part to two digits only when it is in 0..9. Hour 7 and minute 5 give "07:05", and
 * hour 14 and minute 30 give "14:30".
 */
private fun UtcTimestamp.displayableTime(): String {
    val minute = minuteOfHour().let { if (it in 0..9) "0$it" else it.toString() }
    val hour = hourOfDay().let { if (it in 0..9) "0$it" else it.toString() }
    return "$hour:$minute"
}

/**
 * Stateless version of the screen, driven only by its parameters, which also makes it usable from
 * the preview. The top bar chips and the menu are enabled only while viewState is Success; every
 * other state disables them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventsScreen(
    viewState: ViewState<EventListViewModel.EmptyReason, Events>,
    moreContentAvailable: Boolean,
    filterSettings: List<FilterSetting>,
    installationIconModel: InstallationIconModel,
    snackbarHostState: SnackbarHostState,
    isAppending: Boolean,
    isRefreshing: Boolean,
    onPullRefresh: () -> Unit,
    installationOngoingIconClicked: () -> Unit,
    onMarkAllAsSeen: () -> Unit,
    onClickRefresh: () -> Unit,
    clickSelfTrigger: State<Int>,
    onEventClicked: (EventListItem) -> Unit,
    onAppendItems: () -> Unit,
    onFilterClick: (FilterGroup) -> Unit,
    onClearFiltersClick: () -> Unit,
    onInstallDeviceClick: () -> Unit,
    onCreateSiteClick: () -> Unit,
) {
    // Kept here, not in TopAppBarMenu, so the dropdown's open state survives recompositions of the
    // actions slot.
    var isMenuExpanded: Boolean by remember { mutableStateOf(false) }
    // Shared by the list and by both scroll-to-top effects below. This lets them move the same
    // list.
    val scrollState: LazyListState = rememberLazyListState()
    // The title bar collapses and stays collapsed until the list is back at the top. The chip row
    // uses enterAlways, so it reappears on any scroll up. Both connections are attached to the
    // Scaffold, so list scrolling drives both behaviours.
    val scrollBehaviour: TopAppBarScrollBehavior =
        TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    val filterChipsRowScrollBehavior =
        TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

    val isDarkTheme = isSystemInDarkTheme()

    // Reruns on every change of the trigger value and also once on first composition. Resetting
    // heightOffset to 0 expands the title bar; the chip row's behaviour is not reset here. A new
    // trigger value during the animation cancels this run and starts another one.
    LaunchedEffect(clickSelfTrigger.value) {
        // Scroll back to the top and show the collapsed top app bar again
        scrollState.animateScrollToItem(0)
        scrollBehaviour.state.heightOffset = 0.0f
    }

    // Also runs on first composition. Because a change of filterSettings cancels a pending run,
    // several changes within 100 ms lead to a single jump to the top.
    LaunchedEffect(filterSettings) {
        // Reset scroll to the top when the filter settings change
        delay(100)
        scrollState.scrollToItem(0)
    }

    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehaviour.nestedScrollConnection)
            .nestedScroll(filterChipsRowScrollBehavior.nestedScrollConnection),

        topBar = {
            TopAppBarWithSubContent(
                topBar = {
                    NavigationTopAppBar(
                        titleRes = R.string.events_title,
                        scrollBehavior = scrollBehaviour,
                        installationIconModel = installationIconModel,
                        installationOngoingIconClicked = installationOngoingIconClicked,
                        actions = {
                            TopAppBarMenu(
                                enabled = viewState is ViewState.Success,
                                isExpanded = isMenuExpanded,
                                setIsExpanded = { isMenuExpanded = it },
                                onMarkAllAsSeen = onMarkAllAsSeen
                            )
                        }
                    )
                },
                subContent = {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(start = 16.dp),
                    ) {
                        // groupedByCategory always returns the three groups New, Types and Source,
                        // so three chips are shown even when a group has no settings. Sorting by
                        // sortOrder fixes their order as New, Types, Source.
                        filterSettings
                            .groupedByCategory()
                            .entries
                            .sortedBy { it.key.sortOrder() }
                            .forEach {
                                // The sort order is unique per group, so it works as a stable
                                // lazy-row key.
                                item(key = it.key.sortOrder()) {
                                    // A chip shows as selected when at least one setting in its
                                    // group is enabled. For example, Types with VMD4 disabled and
                                    // FenceGuard enabled is selected.
                                    FilterItem(
                                        enabled = viewState is ViewState.Success,
                                        selected = it.value.any { filter -> filter.enabled },
                                        expandable = true,
                                        title = it.title(),
                                        onClick = { onFilterClick(it.key) }
                                    )
                                }
                            }
                    }
                },
                topBarScrollBehavior = scrollBehaviour,
                subContentScrollBehavior = filterChipsRowScrollBehavior,
            )
        },

        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.surface,
        content = { innerPadding ->
            // Time at which the current loading started, null while not loading
            var loadingStartedAt: Long? by remember { mutableStateOf(null) }
            LaunchedEffect(viewState) {
                // Runs after composition, so on the first frame of a new Loading state
                // loadingStartedAt is still null or holds the previous value. Any change of
                // viewState by equality rewrites it, and any non-Loading state clears it.
                loadingStartedAt = if (viewState is ViewState.Loading) System.currentTimeMillis() else null
            }
            Column(modifier = Modifier.padding(innerPadding)) {
                // The when is exhaustive over the four ViewState cases. Each branch composes a
                // different subtree, so any state remembered inside a branch is dropped when the
                // view state leaves it.
                when (viewState) {
                    is ViewState.Success -> {
                        // Exists only while the state is Success. It is recreated fresh, with no
                        // refresh running, each time the list state returns.
                        val pullToRefreshState = rememberPullToRefreshState()
                        // A user pull sets isRefreshing on the pull state, which calls
                        // onPullRefresh. Because startRefresh below also sets it, a refresh
                        // started through the isRefreshing parameter calls onPullRefresh as well.
                        LaunchedEffect(pullToRefreshState.isRefreshing) {
                            if (pullToRefreshState.isRefreshing) {
                                onPullRefresh()
                            }
                        }
                        // Mirrors the view model's flag into the pull state, so the spinner stops
                        // only when the flag goes back to false.
                        LaunchedEffect(isRefreshing) {
                            if (isRefreshing) {
                                pullToRefreshState.startRefresh()
                            } else {
                                pullToRefreshState.endRefresh()
                            }
                        }
                        // Attaches the pull-to-refresh connection around the list, inside the
                        // Scaffold's connections, so overscroll at the top of the list can be
                        // turned into a pull.
                        Box(modifier = Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection)) {
                            // This is the file's private List composable, not
                            // kotlin.collections.List, because of the composable call with these
                            // arguments.
                            List(
                                scrollState,
                                viewState.data,
                                moreContentAvailable,
                                isAppending,
                                onEventClicked,
                                onAppendItems
                            )

                            // Draws the indicator only while a refresh runs or while the user is
                            // pulling, i.e. when progress is above zero. At rest nothing is drawn
                            // over the list.
                            if (pullToRefreshState.isRefreshing || pullToRefreshState.progress > 0) {
                                PullToRefreshContainer(
                                    state = pullToRefreshState,
                                    modifier = Modifier.align(Alignment.TopCenter),
                                )
                            }
                        }
                    }

                    is ViewState.Empty -> {
                        // Each reason builds an EventEmptyStateData, whose components are unpacked
                        // by position. Reordering its constructor parameters would swap values
                        // here without a compile error when the types match.
                        val (title, description, imageRes, actions) =
                            when (viewState.reason) {
                                EventListViewModel.EmptyReason.NoEventsFound -> EventEmptyStateData(
                                    UiString.Resource(R.string.navigation_info_view_title_empty_content_events_tab),
                                    UiString.Resource(R.string.navigation_info_view_message_no_events),
                                    R.drawable.empty_state_events,
                                )

                                EventListViewModel.EmptyReason.NoDevices -> EventEmptyStateData(
                                    UiString.Resource(R.string.navigation_info_view_title_no_devices),
                                    UiString.Resource(R.string.navigation_info_view_message_no_devices, UiString.Empty),
                                    R.drawable.empty_state_devices,
                                    {
                                        // Each action button gets isDarkTheme from the top of the
                                        // screen. That is the system setting, not the app theme.
                                        EmptyStateButton(
                                            onInstallDeviceClick,
                                            UiString.Resource(R.string.standard_install_device),
                                            isDarkTheme
                                        )
                                    }
                                )

                                EventListViewModel.EmptyReason.NoPermission -> EventEmptyStateData(
                                    UiString.Resource(R.string.navigation_info_view_title_missing_permission),
                                    UiString.Resource(R.string.events_empty_state_message_insufficient_permission),
                                    R.drawable.empty_state_no_access,
                                )

                                EventListViewModel.EmptyReason.NoSite -> EventEmptyStateData(
                                    UiString.Resource(R.string.navigation_info_view_title_missing_site),
                                    UiString.Resource(R.string.navigation_info_view_message_no_site),
                                    R.drawable.empty_state_site,
                                    {
                                        EmptyStateButton(
                                            onCreateSiteClick,
                                            UiString.Resource(R.string.standard_create_site),
                                            isDarkTheme
                                        )
                                    }
                                )

                                is EventListViewModel.EmptyReason.NoMatchingEventFoundForFilter -> EventEmptyStateData(
                                    UiString.Resource(R.string.app_no_results),
                                    UiString.Resource(
                                        R.string.navigation_info_view_no_matching_search_results_message,
                                        UiString.Raw(viewState.reason.lastItemTimestamp.displayableDate("yyyy-MM-dd"))
                                    ),
                                    R.drawable.empty_state_magnifier,
                                    {
                                        // The description above embeds the date of the last loaded
                                        // item as yyyy-MM-dd. If that format fails,
                                        // displayableDate falls back to the item's HH:mm time.
                                        // This button routes to onClearFiltersClick.
                                        EmptyStateButton(
                                            onClearFiltersClick,
                                            UiString.Resource(R.string.events_empty_state_action_remove_all_filters),
                                            isDarkTheme
                                        )
                                    }
                                )
                            }
                        // All four Empty reasons supply a title. Only the Error branch below
                        // passes a null title.
                        EventEmptyState(
                            title = title,
                            description = description,
                            imageRes = imageRes,
                            actions = actions
                        )
                    }

                    is ViewState.Error -> {
                        // With a null title the title slot renders nothing, so only the message,
                        // image and refresh button appear.
                        EventEmptyState(
                            title = null,
                            description = UiString.Resource(R.string.events_empty_state_message_failed_initial_load),
                            imageRes = R.drawable.empty_state_dog,
                            actions = { EmptyStateButton(onClickRefresh, UiString.Resource(R.string.standard_refresh), isDarkTheme) }
                        )
                    }

                    is ViewState.Loading -> {
                        // Remembered once per Loading branch entry. The derived state reads the
                        // delegated loadingStartedAt, so it switches from events_loading_message
                        // to events_loading_message_ongoing as soon as the effect above records a
                        // start time.
                        val loadingMessage = remember {
                            derivedStateOf {
                                if (loadingStartedAt == null) R.string.events_loading_message
                                else R.string.events_loading_message_ongoing
                            }
                        }
                        FullScreenLoadingIndicator(
                            headline = UiString.Resource(loadingMessage.value)
                        )
                    }
                }
            }
        }
    )
}

/**
 * Shared by the empty and error states. The vertical scroll keeps image, texts and button
 * reachable when they are taller than the space. A null title yields an empty title slot and a
 * null actions yields an empty lambda.
 */
@Composable
private fun EventEmptyState(
    title: UiString?,
    description: UiString,
    @DrawableRes imageRes: Int,
    actions: (@Composable () -> Unit)?
) {
    // Uses the Secondary layout of EmptyStateScreen for every empty and error variant on this
    // screen.
    EmptyStateScreen(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        layout = EmptyStateLayout.Secondary,
        title = { title?.value()?.let { Text(it) } },
        description = { Text(description.value()) },
        image = { Image(painterResource(imageRes), null) },
        actions = actions ?: {}
    )
}

/**
 * Emits, for each grouping in events, one sticky date header followed by that grouping's items.
 * Header keys come from grouping.hashCode() and item keys from item.hashCode(). Keys in a lazy
 * list must be unique across all headers and items, so two equal items or a hash clash make the
 * list fail.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun List(
    state: LazyListState,
    events: Events,
    moreContentAvailable: Boolean,
    isAppending: Boolean,
    onEventClick: (EventListItem) -> Unit,
    onAppendItems: () -> Unit,
) {
    val currentStickyHeader = remember {
        mutableStateOf<Int?>(null)
    }
    // ListItemLoadingIndicator goes into the header slot. When it shows, and when onAppendItems
    // fires, is decided by PaginationLazyColumn from isAppending and moreContentAvailable.
    PaginationLazyColumn(
        lazyListState = state,
        isAppending = isAppending,
        moreContentAvailable = moreContentAvailable,
        header = { ListItemLoadingIndicator() },
        onAppendItems = onAppendItems,
        content = {
            events.forEach { (grouping, items) ->
                stickyHeader(
                    key = grouping.hashCode()
                ) {
                    // Each header is rendered through DateSeparator, which gives it the
                    // medium-emphasis style and container colour. The text colour depends on
                    // whether the stored sticky key equals this grouping's hash.
                    DateSeparator(Modifier) {
                        GroupingHeader(grouping, currentStickyHeader.value == grouping.hashCode())
                    }
                }
                // Only SceneItem entries render content. Any other EventListItem subtype still
                // takes a key and an empty slot.
                itemsIndexed(items, key = { _, item -> item.hashCode() }) { _, item ->
                    if (item is EventListItem.SceneItem) {
                        SceneItem(
                            item = item,
                            onClick = onEventClick,
                        )
                    }
                }
            }
        }
    )
}

/**
 * Today and Yesterday use fixed strings. Other dates use the pattern "eeee, d MMMM", i.e. full
 * weekday, day and full month, such as "Monday, 3 June". A format failure is logged and leaves the
 * header blank instead of dropping it. The active header is drawn in onSurface and the rest in
 * onSurfaceVariant.
 */
@Composable
private fun GroupingHeader(grouping: EventListGrouping, isHighestStickyHeader: Boolean) {
    Text(
        text = when (grouping) {
            EventListGrouping.Today -> stringResource(R.string.events_tab_header_title_today)
            EventListGrouping.Yesterday -> stringResource(R.string.events_tab_header_title_yesterday)
            is EventListGrouping.Other -> when (val result = grouping.timeStamp.withFormat("eeee, d MMMM")) {
                is ParseResult.Error -> {
                    // The log message names the timestamp and pattern, which gives the only trace
                    // of the blank header.
                    AxisLog.e("Failed to parse ${grouping.timeStamp} in format \"eeee, d MMMM\"")
                    ""
                }
                is ParseResult.Success -> result.value
            }
        },
        color = if (isHighestStickyHeader)
            MaterialTheme.colorScheme.onSurface
        else
            MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Items not yet interacted with get the "New" label and full-emphasis time and icon. Items already
 * interacted with show their category and use the muted onSurfaceVariant colour. The same rule is
 * repeated in EventListItemImage, so the two must change together.
 */
@Composable
private fun SceneItem(
    modifier: Modifier = Modifier,
    item: EventListItem.SceneItem,
    onClick: (EventListItem.SceneItem) -> Unit,
) {
    ListItem(
        modifier = modifier.clickable { onClick(item) },
        overlineContent = {
            if (item.isInteractedWith) {
                CategoryLabel(item.category)
            } else {
                NewLabel()
            }
        },
        headlineContent = { Text(text = headline(item).value()) },
        supportingContent = {
            Text(
                when (val sourceName = item.sourceName) {
                    is EventListItem.SourceName.Resolved -> sourceName.name
                    // Used when the source name could not be resolved. Resolved names are shown
                    // exactly as given.
                    EventListItem.SourceName.Fallback -> stringResource(R.string.events_scene_source_fallback)
                }
            )
        },
        leadingContent = { EventListItemImage(item) },
        trailingContent = {
            val color = with(MaterialTheme.colorScheme) {
                if (item.isInteractedWith) onSurfaceVariant else onSurface
            }
            CompositionLocalProvider(LocalContentColor provides color) {
                // Only the time of day is shown, because the date comes from the sticky header of
                // the item's group.
                Text(text = item.timestamp.displayableTime())
            }
        }
    )
}

/**
 * Gives the sticky header a filled surfaceContainer background and a medium-emphasis text style
 * that only applies to content inside this ListItem.
 */
@Composable
private fun DateSeparator(modifier: Modifier, title: @Composable () -> Unit) {
    CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.mediumEmphasis()) {
        ListItem(
            headlineContent = { title() },
            modifier = modifier,
            colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
        )
    }
}

/**
 * Call icons keep their own colours because the tint is Color.Unspecified. All other icons are
 * tinted with the seen or unseen colour. OtherVehicle and OtherObject share one drawable.
 */
@Composable
private fun EventListItemImage(item: EventListItem.SceneItem) {
    val color = with(MaterialTheme.colorScheme) {
        if (item.isInteractedWith) onSurfaceVariant else onSurface
    }
    // The when is exhaustive over Type and Classifier, so adding a type or classifier fails to
    // compile until it is mapped here and in headline.
    val (imageRes, tint) = when (item.type) {
        Type.CallAnswered -> R.drawable.ic_call_answered_edge to Color.Unspecified
        Type.CallMissed -> R.drawable.ic_missed_call_edge to Color.Unspecified
        Type.IOTrigger -> R.drawable.ic_io_edge to color
        Type.LineCrossed -> R.drawable.ic_fence_guard_edge to color
        Type.LoiteringDetected -> R.drawable.ic_loitering_guard_edge to color
        Type.MotionDetected -> R.drawable.ic_motion_detected_edge to color
        Type.MovementDetected -> R.drawable.ic_movement_detected_edge to color
        is Type.ObjectDetected -> when (item.type.classifier) {
            Classifier.Bike -> R.drawable.ic_bike_detected to color
            Classifier.Bus -> R.drawable.ic_bus_detected to color
            Classifier.Car -> R.drawable.ic_car_detected to color
            Classifier.Human -> R.drawable.ic_human_detected to color
            Classifier.OtherVehicle -> R.drawable.ic_other_object_detected to color
            Classifier.Truck -> R.drawable.ic_truck_detected to color
            Classifier.OtherObject -> R.drawable.ic_other_object_detected to color
        }
        Type.UnlockDoor -> R.drawable.ic_door_unlocked_edge to color
    }
    Icon(painter = painterResource(imageRes), contentDescription = null, tint = tint)
}

/**
 * IOTrigger is the only case that reads sourceId. When it is an IOPort with a non-null port such
 * as "1", that port is inserted into event_io_description. Any other source, or a null port, gives
 * event_io_description_no_port.
 */
private fun headline(item: EventListItem.SceneItem): UiString = when (item.type) {
    is Type.CallAnswered -> UiString.Resource(R.string.event_call_answered_description)
    is Type.CallMissed -> UiString.Resource(R.string.event_call_missed_description)
    is Type.IOTrigger -> (item.sourceId as? SourceId.IOPort)?.port
        ?.let { port -> UiString.Resource(R.string.event_io_description, UiString.Raw(port)) }
        ?: UiString.Resource(R.string.event_io_description_no_port)
    is Type.LineCrossed -> UiString.Resource(R.string.event_fence_guard_description)
    is Type.LoiteringDetected -> UiString.Resource(R.string.event_loitering_guard_description)
    is Type.MotionDetected -> UiString.Resource(R.string.event_vmd_description)
    is Type.MovementDetected -> UiString.Resource(R.string.event_motion_guard_description)
    is Type.ObjectDetected -> when (item.type.classifier) {
        Classifier.Bike -> UiString.Resource(R.string.event_object_analytics_classifier_bike_description)
        Classifier.Bus -> UiString.Resource(R.string.event_object_analytics_classifier_bus_description)
        Classifier.Car -> UiString.Resource(R.string.event_object_analytics_classifier_car_description)
        Classifier.Human -> UiString.Resource(R.string.event_object_analytics_classifier_person_description)
        Classifier.OtherObject -> UiString.Resource(R.string.event_object_analytics_classifier_unclassified_object_description)
        Classifier.OtherVehicle -> UiString.Resource(R.string.event_object_analytics_classifier_other_vehicle_description)
        Classifier.Truck -> UiString.Resource(R.string.event_object_analytics_classifier_truck_description)
    }
    is Type.UnlockDoor -> UiString.Resource(R.string.event_door_unlocked_description)
}

/**
 * Shown in the primary colour as the overline of unseen items. The text is a literal, not a string
 * resource.
 */
@Composable
private fun NewLabel() {
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.primary) {
        Text(text = "New")
    }
}

@Composable
private fun CategoryLabel(category: Category) {
    Text(text = category.displayableName().value())
}

// Falls back to the time of day when the timestamp can't be formatted
private fun UtcTimestamp.displayableDate(format: String) = when (val it = withFormat(format)) {
    is ParseResult.Error -> displayableTime()
    is ParseResult.Success -> it.value
}


/**
 * Exhaustive over Category. Returns resources, so resolution happens in CategoryLabel during
 * composition.
 */
private fun Category.displayableName(): UiString.Resource {
    return when (this) {
        Category.AOA -> UiString.Resource(R.string.events_category_object_analytics)
        Category.Intercom -> UiString.Resource(R.string.events_category_intercom)
        Category.Other -> UiString.Resource(R.string.events_category_other)
    }
}

/**
 * The button toggles the menu, and dismissal or choosing the item closes it. With enabled false
 * the button takes no clicks, but isExpanded is left as it is. The dropdown is declared inside the
 * button content so that it is anchored to the button.
 */
@Composable
private fun TopAppBarMenu(
    enabled: Boolean,
    isExpanded: Boolean,
    setIsExpanded: (Boolean) -> Unit,
    onMarkAllAsSeen: () -> Unit,
) {
    IconButton(
        onClick = { setIsExpanded(!isExpanded) },
        enabled = enabled,
        content = {
            Icon(Icons.Default.MoreVert, contentDescription = null)

            DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { setIsExpanded(false) },
                offset = DpOffset((-16).dp, 0.dp)
            ) {
                // Calls onMarkAllAsSeen before closing the menu. The item itself is always
                // enabled, because the outer button already gates access.
                DropdownMenuItem(
                    enabled = true,
                    text = { Text(text = stringResource(R.string.events_tab_menu_mark_all_as_seen)) },
                    onClick = {
                        onMarkAllAsSeen()
                        setIsExpanded(false)
                    })
            }
        }
    )
}

/**
 * Shown as selected only when it is also enabled, so chips look unselected outside the Success
 * state even if their filters are active.
 */
@Composable
private fun FilterItem(
    enabled: Boolean,
    selected: Boolean,
    expandable: Boolean,
    title: String,
    onClick: () -> Unit,
) {
    FilterChip(
        selected = enabled && selected,
        onClick = onClick,
        label = { Text(text = title) },
        enabled = enabled,
        trailingIcon = {
            if (expandable) {
                Icon(
                    Icons.Filled.ArrowDropDown,
                    contentDescription = "Expand filter chip"
                )
            }
        }
    )
    // Placed after each chip, so the row gets 8 dp gaps between chips and a trailing 8 dp after
    // the last one. The leading 16 dp comes from the row's content padding.
    Spacer(Modifier.width(8.dp))
}

/**
 * Chooses ElevatedButton in dark theme and FilledTonalButton otherwise. Both show a single line of
 * text and ellipsize labels that are too long.
 */
@Composable
fun EmptyStateButton(onClick: () -> Unit, text: UiString, isDarkTheme: Boolean) {
    if (isDarkTheme) {
        ElevatedButton(onClick = onClick) {
            Text(
                text = text.value(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    } else {
        FilledTonalButton(onClick = onClick) {
            Text(
                text = text.value(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * A full-width divider above a 56 dp row that centres a 16 dp spinner with a 2 dp stroke.
 */
@Composable
private fun ListItemLoadingIndicator() {
    val loadingIndicatorSize = 16

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FullWidthDefaultDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .width(loadingIndicatorSize.dp)
                    .height(loadingIndicatorSize.dp),
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Three of the four type filters are enabled, so the Types chip uses the multiple-types title with
 * count 3. The New chip shows as selected because Unseen is enabled. The Source chip has no
 * settings, so it shows the device title and is not selected. isAppending is true, so the loading
 * indicator appears with the list.
 */
@Preview
@Composable
private fun PreviewEventList(
    @PreviewParameter(EventListPreviewDataProvider::class) state: ViewState<EventListViewModel.EmptyReason, Events>
) {
    AppTheme {
        val filterSettings = listOf(
            FilterSetting(Filter.Unseen, true),
            FilterSetting(Filter.Type(EventType.FenceGuard), true),
            FilterSetting(Filter.Type(EventType.LoiteringGuard), true),
            FilterSetting(Filter.Type(EventType.VMD4), false),
            FilterSetting(Filter.Type(EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Missed)), true),
        )
        val snackbarHostState = SnackbarHostState()
        val installationIconModel = InstallationIconModel(
            installationAnimationState = InstallationOngoingAnimationViewModelInterface.AnimationState.Paused,
            installationOngoingLabelResource = R.string.app_empty,
            installationOngoingIsVisible = true
        )
        // Never changed in the preview, so the scroll-to-top effect only runs on first
        // composition.
        val eventClick = remember { mutableIntStateOf(0) }

        EventsScreen(
            viewState = state,
            moreContentAvailable = true,
            filterSettings = filterSettings,
            installationIconModel = installationIconModel,
            snackbarHostState = snackbarHostState,
            isAppending = true,
            isRefreshing = false,
            onPullRefresh = {},
            installationOngoingIconClicked = {},
            onMarkAllAsSeen = {},
            onClickRefresh = {},
            clickSelfTrigger = eventClick,
            onEventClicked = {},
            onAppendItems = {},
            onFilterClick = {},
            onClearFiltersClick = {},
            onInstallDeviceClick = {},
            onCreateSiteClick = {}
        )
    }
}

/**
 * Also serves as the LazyRow key of each chip, so each group needs a distinct value.
 */
private fun FilterGroup.sortOrder(): Int {
    return when (this) {
        FilterGroup.New -> 0
        FilterGroup.Types -> 1
        FilterGroup.Source -> 2
    }
}

/**
 * Each group is filtered from the full list by the subtype of its filter, keeping the original
 * order. A setting whose filter matches none of the three checks appears in no chip. Every group
 * is present even when its list is empty.
 */
private fun List<FilterSetting>.groupedByCategory() : Map<FilterGroup, List<FilterSetting>> {
    return mapOf(
        FilterGroup.New to filter { it.filter is Filter.Unseen },
        FilterGroup.Types to filter { it.filter is Filter.Type },
        FilterGroup.Source to filter { it.filter is Filter.Source }
    )
}

/**
 * New always uses one fixed title. Types and Source count their enabled settings: 0 gives the
 * generic title, 1 the singular title, and any higher count, such as 3, the plural title formatted
 * with that count.
 */
@Composable
private fun Map.Entry<FilterGroup, List<FilterSetting>>.title() : String {
    return when (key) {
        FilterGroup.New -> stringResource(R.string.events_filter_chip_title_unseen)
        FilterGroup.Types -> {
            val enabledCount = value.count { it.enabled }
            when (enabledCount) {
                0 -> stringResource(R.string.events_filter_chip_title_type)
                1 -> stringResource(R.string.events_filter_chip_title_one_event_type)
                else -> stringResource(R.string.events_filter_chip_title_multiple_event_types, enabledCount)
            }
        }
        FilterGroup.Source -> {
            val enabledCount = value.count { it.enabled }
            when (enabledCount) {
                0 -> stringResource(R.string.events_filter_chip_title_device)
                1 -> stringResource(R.string.events_filter_chip_title_one_device)
                else -> stringResource(R.string.events_filter_chip_title_multiple_devices, enabledCount)
            }
        }
    }
}
