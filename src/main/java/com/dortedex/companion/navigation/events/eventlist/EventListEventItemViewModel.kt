/*
 * Turns one Event into the display values for a single row of the event list. These include the
 * day header and its visibility, the bottom delimiter, the device name, a seen or unseen typeface,
 * the icons and the description text. The seen state is read from the event's database extras as
 * LiveData, and the typeface is derived from it. The icon and description functions map over the
 * device LiveData, so they re-emit whenever the device changes, but their values depend only on
 * the event type. Timestamps of the neighbouring events decide how rows are grouped by day.
 */
package com.dortedex.companion.navigation.events.eventlist

import android.graphics.Typeface
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.events.Event
import com.dortedex.companion.extensions.getIOPort
import com.dortedex.companion.utilities.time.DateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventListEventItemViewModel(
    private val event: Event,
    private val nextEventTimestamp: String?,
    private val previousEventTimestamp: String?,
    val device: LiveData<CompanionDevice?>,
    eventsDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao()
) : EventListItemViewModel() {

    companion object {
        private const val HEADER_DATE_FORMAT = "dd MMM"
        /**
         * Both typefaces are created once and shared by every item.
         */
        private val typefaceSeen = Typeface.create("sans-serif", Typeface.NORMAL)
        private val typefaceUnseen = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * The date is captured at construction and used for all header and time calculations.
     */
    override val date: Date = event.date

    override val id: String
        get() = event.eventId

    /**
     * True when the event has no extras row or its seen value is anything other than 1. For
     * example, a missing row or seen = 0 both give true.
     */
    val notSeen: LiveData<Boolean> = eventsDataDao.getExtras(event.eventId).map {
        it == null || it.seen != 1
    }

    /**
     * Uses the device's video source name when there is one. When the device or that name is null,
     * it falls back to the event's serial number.
     */
    val deviceName: LiveData<String> = device.map {
        it?.videoSourceName ?: event.metaData?.serialNumber.toString()
    }

    // A day header is shown when the next event falls on an earlier day, or there is no next event
    val isHeaderVisible = nextEventTimestamp == null ||
            DateUtil.daysBetweenTimestamps(
                date.time,
                (DateUtil.DATE_FORMAT.parse(nextEventTimestamp)?.time) ?: 0
            ) > 0

    /**
     * Built as the day word plus the "dd MMM" date in the default locale, for example "Today 05
     * Mar". It is computed once, so it does not change if the day rolls over while the item lives.
     */
    val headerTitle = getDayFromTimestamp(date.time) + " " + (SimpleDateFormat(
        HEADER_DATE_FORMAT,
        Locale.getDefault()
    ).format(date))

    // The bottom delimiter is cut when the previous event is on the same day
    val isBottomDelimiterCut = previousEventTimestamp != null &&
            DateUtil.daysBetweenTimestamps(
                date.time,
                (DateUtil.DATE_FORMAT.parse(previousEventTimestamp)?.time) ?: 0
            ) <= 0

    /**
     * Unread events use the medium-weight typeface. False, and any value other than true, selects
     * the normal one.
     */
    val typeface: LiveData<Typeface> = notSeen.map {
        when (it) {
            true -> typefaceUnseen
            else -> typefaceSeen
        }
    }

    /**
     * Returns a drawable resource id, or null for event types not listed. The device value itself
     * is ignored; mapping over it only ties the emission to that LiveData.
     */
    fun drawable() = device.map {
        when (event.type) {
            FeedEvent.EventType.VMD -> R.drawable.ic_vmd
            FeedEvent.EventType.MOTION_GUARD -> R.drawable.ic_motion_guard
            FeedEvent.EventType.FENCE_GUARD -> R.drawable.ic_fence_guard
            FeedEvent.EventType.LOITERING_GUARD -> R.drawable.ic_loitering_guard
            FeedEvent.EventType.CALL_ANSWERED, FeedEvent.EventType.CALL_MISSED -> R.drawable.ic_doorstation_call
            FeedEvent.EventType.UNLOCK_DOOR -> R.drawable.ic_door_unlocked
            FeedEvent.EventType.IO -> R.drawable.ic_io
            FeedEvent.EventType.OBJECT_ANALYTICS -> R.drawable.ic_object_analytics
            else -> null
        }
    }

    /**
     * Only call and unlock-door events get a secondary icon; all other types give null.
     */
    fun getDescriptionDrawableId() = device.map {
        when (event.type) {
            FeedEvent.EventType.CALL_ANSWERED -> R.drawable.ic_call_answered
            FeedEvent.EventType.CALL_MISSED -> R.drawable.ic_missed_call
            FeedEvent.EventType.UNLOCK_DOOR -> R.drawable.ic_unlocked
            else -> null
        }
    }

    /**
     * Maps the event type to a localized description. Types not listed use the app_empty string.
     */
    fun getDescription(): LiveData<String> = device.map {
        when (event.type) {
            FeedEvent.EventType.VMD -> getString(R.string.event_vmd_description)
            FeedEvent.EventType.MOTION_GUARD -> getString(R.string.event_motion_guard_description)
            FeedEvent.EventType.FENCE_GUARD -> getString(R.string.event_fence_guard_description)
            FeedEvent.EventType.LOITERING_GUARD -> getString(R.string.event_loitering_guard_description)
            FeedEvent.EventType.CALL_ANSWERED -> getString(R.string.event_call_answered_description)
            FeedEvent.EventType.CALL_MISSED -> getString(R.string.event_call_missed_description)
            // The IO port, when the metadata has one, is passed as the format argument. Otherwise
            // the no-port wording is used.
            FeedEvent.EventType.IO -> {
                val ioPort = event.metaData?.getIOPort()
                if (ioPort != null) getString(R.string.event_io_description, ioPort)
                else getString(R.string.event_io_description_no_port)
            }
            FeedEvent.EventType.UNLOCK_DOOR -> getString(R.string.event_door_unlocked_description)
            FeedEvent.EventType.OBJECT_ANALYTICS -> getString(R.string.event_object_analytics_classifier_unclassified_object_description)
            else -> getString(R.string.app_empty)
        }
    }

    /**
     * Shows the time of day only, formatted by the platform for the application context's
     * settings.
     */
    fun timeAsString(): String {
        return DateUtils.formatDateTime(CompanionApplication.context, date.time, DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Formatting arguments are passed only when there are some, so strings without placeholders
     * are fetched plainly.
     */
    private fun getString(id: Int, vararg args: String?): String {
        if (args.isNullOrEmpty()) {
            return CompanionApplication.context.getString(id)
        }
        return CompanionApplication.context.getString(id, *args)
    }

    private fun getDayFromTimestamp(timestampInMillis: Long): String {
        return when {
            DateUtils.isToday(timestampInMillis) -> {
                CompanionApplication.context.getString(R.string.events_tab_header_title_today)
            }
            // If adding one day to the timestamp lands in today, the event was yesterday.
            DateUtils.isToday(timestampInMillis + DateUtils.DAY_IN_MILLIS) -> {
                CompanionApplication.context.getString(R.string.events_tab_header_title_yesterday)
            }
            else -> {
                // Older events show the full weekday name in the default locale.
                val localeDate = SimpleDateFormat("EEEE", Locale.getDefault())
                localeDate.format(date)
            }
        }
    }
}
