/*
 * Renders EventsScreen with 30 events and more content available, scrolls the list to its last
 * item and checks that onAppendItems ran exactly once. The append callback counts each call and
 * sets isAppending to true through snapshot state, so the recomposed screen knows a page is
 * already loading.
 */
package com.dortedex.appcomposables

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface.AnimationState
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.appcomposables.navigation.events.EventListItem.SceneItem
import com.dortedex.appcomposables.navigation.events.Events
import com.dortedex.appcomposables.navigation.events.EventsScreen
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.model.valueobject.UtcTimestamp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The events list shows its events and asks for the next page once scrolled to its end. */
@RunWith(RobolectricTestRunner::class)
class EventsScreenPagingTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Event i is i minutes old, so event 0 is the newest and camera-0 is at the top; each i gives
     * its own id, device and source name.
     */
    private fun event(i: Int) = SceneItem(
        id = "event-$i",
        timestamp = UtcTimestamp.now().minus(Duration.ofMinutes(i.toLong())),
        isInteractedWith = true,
        sourceName = EventListItem.SourceName.Resolved("camera-$i"),
        sourceId = SceneItem.SourceId.Device("device-$i"),
        type = SceneItem.Type.MotionDetected,
    )

    @Test
    fun scrollingToTheEndAppendsTheNextPageOnce() {
        var appends = 0
        // This is snapshot state, so setting it in onAppendItems recomposes EventsScreen with
        // isAppending = true.
        var appending by mutableStateOf(false)
        // the manifest Robolectric reads has no ComponentActivity, so the activity is built directly
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme {
                // moreContentAvailable is true, so reaching the end may request another page; the
                // callbacks the test does not check are no-ops.
                EventsScreen(
                    viewState = ViewState.Success(Events((0 until 30).map(::event))),
                    moreContentAvailable = true,
                    filterSettings = emptyList(),
                    installationIconModel = InstallationIconModel(AnimationState.Paused),
                    snackbarHostState = SnackbarHostState(),
                    isAppending = appending,
                    isRefreshing = false,
                    onPullRefresh = {},
                    installationOngoingIconClicked = {},
                    onMarkAllAsSeen = {},
                    onClickRefresh = {},
                    clickSelfTrigger = mutableIntStateOf(0),
                    onEventClicked = {},
                    onAppendItems = { appends++; appending = true },
                    onFilterClick = {},
                    onClearFiltersClick = {},
                    onInstallDeviceClick = {},
                    onCreateSiteClick = {},
                )
            }
        }
        rule.waitForIdle()
        // The newest event is on screen before any scroll.
        assertTrue(rule.onAllNodesWithText("camera-0").fetchSemanticsNodes().isNotEmpty())
        // Showing the first screen must not ask for a page.
        assertEquals(0, appends)

        // one sticky header (today) and 30 events
        rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToIndex(30)
        // Index 30 is the last event, camera-29, because index 0 is the header and the events take
        // indices 1 to 30.
        rule.waitForIdle()
        // Exactly 1: after the first request isAppending is true, so staying at the end must not
        // ask again.
        assertEquals(1, appends)
        // The last event was composed, so the scroll reached the end.
        assertTrue(rule.onAllNodesWithText("camera-29").fetchSemanticsNodes().isNotEmpty())
    }
}
