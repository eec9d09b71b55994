/*
 * Holds one recording entry that Simple XML reads from attributes and child elements, and exposes
 * it through read-only getters. The parser fills the private fields directly. A reply missing
 * recordingid or starttime fails parsing, while other absent attributes and elements stay null,
 * apart from stopTime.
 */
package com.dortedex.lib.vapix3.timebox.xml.recording.list1;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One recording of a recording/list.cgi reply. Times are ISO 8601 UTC text; stopTime is empty
 * while the recording is ongoing.
 */
@Root(name = "recording", strict = false)
public class Recording implements Serializable {

    @Attribute(name = "recordingid")
    private String recordingId;
    @Attribute(name = "diskid", required = false)
    private String diskId;
    @Attribute(name = "starttime")
    private String startTime;
    /**
     * The empty default remains when the attribute is absent, so callers test for an empty string
     * rather than null.
     */
    @Attribute(name = "stoptime", required = false)
    private String stopTime = "";
    @Attribute(name = "eventid", required = false)
    private String eventId;
    @Element(name = "video", required = false)
    private Video video;
    @Element(name = "audio", required = false)
    private Audio audio;

    public String getRecordingId() {
        return recordingId;
    }

    public String getDiskId() {
        return diskId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getEventId() {
        return eventId;
    }

    public Video getVideo() {
        return video;
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public String toString() {
        // The nested video and audio values print through their own toString.
        return "Recording [recordingId=" + recordingId + ", diskId=" + diskId + ", startTime=" + startTime
                + ", stopTime=" + stopTime + ", eventId=" + eventId + ", video=" + video + ", audio=" + audio + "]";
    }
}
