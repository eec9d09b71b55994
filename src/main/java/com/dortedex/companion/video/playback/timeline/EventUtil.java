/*
 * Turns recordings read from a device into EventDb timeline entries and reconciles events that
 * come from parallel recording streams. Event ids are mapped to a UI priority by prefix,
 * framerates are parsed to whole numbers, and each event keeps its recording's disk and video
 * size. handleMultiStreamEvents then pairs each motion event with optimized or continuous events
 * whose start and end both lie within the threshold. It trims each pair in place to their shared
 * span.
 */
package com.dortedex.companion.video.playback.timeline;

import com.dortedex.companion.connectapi.CompanionDevice;
import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.timeline.EventDb;
import com.dortedex.lib.timeline.EventSource;
import com.dortedex.lib.timeline.Timebox;
import com.dortedex.lib.timeline.TimeboxDb;
import com.dortedex.lib.timeline.UiEventType;
import com.dortedex.lib.vapix3.timebox.xml.recording.list1.Recording;

import java.util.ArrayList;
import java.util.List;

public class EventUtil {

  // If the start and stop time for two events are within this threshold, then the two events
  // are counterparts to each other and both are trimmed to the latest start and the
  // earliest stop of the two.
  private static final long EVENT_COUNTER_PART_THRESHOLD_MILLIS = 10 * 1000;

  private static final String ACC_CONTINUOUS = "ACC_Continuous";
  private static final String ACC_MOTION = "ACC_Motion";
  private static final String ACC_OPTIMIZED = "ACC_Optimized";

  /**
   * Matches by prefix, so an id such as "ACC_Motion_1" maps to PRIO_2. A null id or any unmatched
   * id falls back to PRIO_1.
   */
  private static UiEventType eventIdToUiEventType(String eventId) {
    if (eventId == null) {
      return UiEventType.PRIO_1;
    }

    if (eventId.startsWith(ACC_OPTIMIZED)) {
      return UiEventType.PRIO_4;
    } else if (eventId.startsWith(ACC_CONTINUOUS)) {
      return UiEventType.PRIO_3;
    } else if (eventId.startsWith(ACC_MOTION)) {
      return UiEventType.PRIO_2;
    } else {
      return UiEventType.PRIO_1;
    }
  }

  /**
   * Both time pairs passed to EventDb get the recording's own start and stop, each converted by
   * EventDb.toMillis.
   */
  public static EventDb createEventDb(TimeboxDb timeboxDb, Recording recording) {
    return new EventDb(recording.getRecordingId(),
            EventDb.toMillis(recording.getStartTime()),
            EventDb.toMillis(recording.getStopTime()),
            EventDb.toMillis(recording.getStartTime()),
            EventDb.toMillis(recording.getStopTime()),
            eventIdToUiEventType(recording.getEventId()),
            timeboxDb,
            recording.getDiskId(),
            recording.getVideo().getWidth(),
            recording.getVideo().getHeight(),
            framerateToInt(recording.getVideo().getFramerate()));
  }

  /**
   * Unlike createEventDb, the times come from the arguments instead of the recording. The type is
   * always PRIO_1, whatever the recording's event id.
   */
  public static EventDb createCloudEvent(TimeboxDb timeboxDb, String startTime, String stopTime,
      Recording recording) {
    return new EventDb(recording.getRecordingId(),
        EventDb.toMillis(startTime),
        EventDb.toMillis(stopTime),
        EventDb.toMillis(startTime),
        EventDb.toMillis(stopTime),
        UiEventType.PRIO_1,
        timeboxDb,
        recording.getDiskId(),
        recording.getVideo().getWidth(),
        recording.getVideo().getHeight(),
        framerateToInt(recording.getVideo().getFramerate()));
  }

  /**
   * A ratio uses integer division, so "30000:1001" yields 29; a plain number such as "25" is
   * parsed directly. Non-numeric parts throw NumberFormatException.
   */
  private static int framerateToInt(String framerate) {
    if (framerate.contains(":")) {
      String[] frames = framerate.split(":");
      return Integer.valueOf(frames[0]) / Integer.valueOf(frames[1]);
    } else {
      return Integer.valueOf(framerate);
    }
  }

  public static TimeboxDb createTimeboxDb(Timebox timebox, CompanionDevice camera) {
    EventSource eventSource = new EventSource(camera.getSerialNumber(), camera.getVideoSource());
    return new TimeboxDb(timebox, eventSource);
  }

  public static void handleMultiStreamEvents(List<EventDb> events) {
    final List<EventDb> motionEvents = filterListOnUiEventType(events, UiEventType.PRIO_2);
    AxisLog.v("Motion events:" + motionEvents.size());

    final List<EventDb> optimizedEvents = filterListOnUiEventType(events, UiEventType.PRIO_4);
    // PRIO_3 events are appended after the PRIO_4 ones, so both are searched as one candidate
    // list.
    optimizedEvents.addAll(filterListOnUiEventType(events, UiEventType.PRIO_3));
    AxisLog.v("Optimized and continuous events:" + optimizedEvents.size());

    final List<EventDb> counterparts = new ArrayList<>();
    for (EventDb motionEvent : motionEvents) {
      // The list is reused for every motion event and must be cleared, or earlier matches would be
      // trimmed again.
      counterparts.clear();
      for (EventDb optimizedEvent : optimizedEvents) {

        if (isCounterpart(optimizedEvent, motionEvent)) {
          counterparts.add(optimizedEvent);
          AxisLog.v("Counterpart found: motion: " +motionEvent
              + ", optimized: " + optimizedEvent);
        }
      }

      if (counterparts.size() > 1) {
        AxisLog.w("More than one counterpart found.");
      }

      // Trims happen in place while the loops run, so later counterpart checks see already trimmed
      // times. With several counterparts, the motion event narrows after each one.
      for (EventDb counterpart : counterparts) {
        trimMultiStreamRecording(motionEvent, counterpart);
      }
    }
  }

  /**
   * Moves both starts to the later start and both ends to the earlier end. For example, motion 100
   * to 200 s and optimized 105 to 195 s both become 105 to 195 s. Equal values take the else
   * branch, which changes nothing.
   */
  private static void trimMultiStreamRecording(final EventDb motionEvent,
                                               final EventDb optimizedEvent) {
    if (optimizedEvent.getStartTimeMillis() < motionEvent.getStartTimeMillis()) {
      optimizedEvent.setStartTimeMillis(motionEvent.getStartTimeMillis());
    } else {
      motionEvent.setStartTimeMillis(optimizedEvent.getStartTimeMillis());
    }

    if (motionEvent.getEndTimeMillis() < (optimizedEvent.getEndTimeMillis())) {
      optimizedEvent.setEndTimeMillis(motionEvent.getEndTimeMillis());
    } else {
      motionEvent.setEndTimeMillis(optimizedEvent.getEndTimeMillis());
    }
  }

  private static boolean isCounterpart(EventDb optimizedEvent, EventDb motionEvent) {
    return otherStartWithinMillis(motionEvent, optimizedEvent, EVENT_COUNTER_PART_THRESHOLD_MILLIS)
            && otherEndWithinMillis(motionEvent, optimizedEvent, EVENT_COUNTER_PART_THRESHOLD_MILLIS);
  }

  /**
   * Both bounds are strict. With a 10000 ms threshold, a start of 100000 ms matches other starts
   * from 90001 to 109999 ms, so a difference of exactly 10000 ms is not a match.
   */
  private static boolean otherStartWithinMillis(EventDb event, EventDb otherEvent,
                                                long intervalMillis) {
    return (event.getStartTimeMillis() - intervalMillis) < otherEvent.getStartTimeMillis() &&
            otherEvent.getStartTimeMillis() < (event.getStartTimeMillis() + intervalMillis);
  }

  private static boolean otherEndWithinMillis(EventDb event, EventDb otherEvent,
                                              long intervalMillis) {
    return (event.getEndTimeMillis() - intervalMillis) < otherEvent.getEndTimeMillis() &&
            otherEvent.getEndTimeMillis() < (event.getEndTimeMillis() + intervalMillis);
  }

  /**
   * Returns a new list in input order, so adding to it leaves the input untouched. Empty input
   * gives an empty list.
   */
  private static List<EventDb> filterListOnUiEventType(List<EventDb> events, UiEventType type) {
    final List<EventDb> filterd = new ArrayList<>();
    for (EventDb event : events) {
      if (event.getUiEventType() == type) {
        filterd.add(event);
      }
    }
    return filterd;
  }
}
