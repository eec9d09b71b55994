/*
 * Supplies Compose previews with sample view states for the event list: loading, success with
 * eight sample events, a network error, and an empty state for each of the five EmptyReason
 * variants. The values getter lists the states, and the success entry wraps previewEvents from the
 * companion object in Events. The samples are built with UtcTimestamp.now(), so the items keep the
 * same ages whenever the preview runs. The sample items vary their event type, their interaction
 * flag and, in one case, the kind of source, so each variant can be seen.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dortedex.appcomposables.ViewState
import com.dortedex.appcomposables.navigation.events.EventListItem.SceneItem
import com.dortedex.appcomposables.navigation.events.EventListItem.SourceName
import com.dortedex.model.valueobject.UtcTimestamp
import java.time.Duration

/**
 * The type argument fixes both parameters of ViewState, so every entry must use
 * EventListViewModel.EmptyReason for its empty reason and Events for its content. Compose renders
 * the annotated preview once for each value in the sequence.
 */
internal class EventListPreviewDataProvider : PreviewParameterProvider<ViewState<EventListViewModel.EmptyReason, Events>> {
    /**
     * This is a getter, not a stored property, so each read builds a new sequence and takes a new
     * UtcTimestamp.now() for the filter reason. The success entry reuses the same previewEvents
     * list on every read. The order here is the order in which the preview states are listed.
     */
    override val values: Sequence<ViewState<EventListViewModel.EmptyReason, Events>>
        get() = sequenceOf(
            ViewState.Loading(),
            ViewState.Success(Events(previewEvents)),
            ViewState.Error.Network(),
            ViewState.Empty(EventListViewModel.EmptyReason.NoPermission),
            ViewState.Empty(EventListViewModel.EmptyReason.NoSite),
            ViewState.Empty(EventListViewModel.EmptyReason.NoDevices),
            ViewState.Empty(EventListViewModel.EmptyReason.NoEventsFound),
            ViewState.Empty(EventListViewModel.EmptyReason.NoMatchingEventFoundForFilter(UtcTimestamp.now())),
        )

    /**
     * The companion object holds previewEvents, so it can be used as
     * EventListPreviewDataProvider.previewEvents without creating a provider. It is built once,
     * when the companion object is first used, and its timestamps are taken at that moment. The
     * list is not in time order. The first four items run from newest to older. The fifth item, at
     * 24 hours, is the oldest. The last three then move back toward the present, one hour at a
     * time.
     */
    companion object {
        // Timestamps are offsets from now, so the items keep the same ages whenever the preview
        // runs. Their ages are 0, 2, 3 and 4 hours, then 24, 23, 22 and 21 hours. Ids are unique,
        // isInteractedWith varies, and one item uses an IOPort source instead of a Device source.
        val previewEvents = listOf(
            EventListItem.SceneItem(
                id = "some-id",
                timestamp = UtcTimestamp.now().minus(Duration.ofHours(0)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.ObjectDetected(
                    Classifier.OtherObject,
                    Category.Other,
                ),
                isInteractedWith = true,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-2",
                timestamp = UtcTimestamp.now().minus(Duration.ofHours(2)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.LoiteringDetected,
                isInteractedWith = false,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-3",
                timestamp = UtcTimestamp.now().minus(Duration.ofHours(3)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.CallAnswered,
                isInteractedWith = true,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-4",
                timestamp = UtcTimestamp.now().minus(Duration.ofHours(4)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.CallMissed,
                isInteractedWith = true,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-5",
                timestamp = UtcTimestamp.now().minus(Duration.ofDays(1)),
                sourceId = SceneItem.SourceId.IOPort("some-source-id", "0"),
                type = SceneItem.Type.IOTrigger,
                isInteractedWith = true,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-6",
                timestamp = UtcTimestamp.now().minus(Duration.ofDays(1)).plus(Duration.ofHours(1)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.LoiteringDetected,
                isInteractedWith = false,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-7",
                timestamp = UtcTimestamp.now().minus(Duration.ofDays(1)).plus(Duration.ofHours(2)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.CallAnswered,
                isInteractedWith = true,
                sourceName = SourceName.Resolved("some-device"),
            ),
            EventListItem.SceneItem(
                id = "some-id-8",
                timestamp = UtcTimestamp.now().minus(Duration.ofDays(1)).plus(Duration.ofHours(3)),
                sourceId = SceneItem.SourceId.Device("some-source-id"),
                type = SceneItem.Type.CallMissed,
                isInteractedWith = true,
                sourceName = SourceName.Resolved("some-device"),
            ),
        )
    }
}
