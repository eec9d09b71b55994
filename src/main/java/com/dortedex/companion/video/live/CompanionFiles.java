package com.dortedex.companion.video.live;

import com.dortedex.companion.connectapi.CompanionDevice;
import com.dortedex.companion.video.export.ExportRecordingEvent;
import com.dortedex.lib.media.MediaHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Provides info about files from devices.
 */
public class CompanionFiles {
    /**
     * Pattern gives zero-padded ASCII digits with second precision in the default time zone, so
     * two captures in the same second get the same name.
     */
    private static SimpleDateFormat filenameDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    /**
     * Construct a snapshot filename containing the snapshot time.
     * @param device the device the snapshot was taken from
     * @return a filename
     */
    public static String getSnapshotFilename(CompanionDevice device, long snapshotTime) {
        // Cleaning runs over the whole joined name, the formatted time included, not only the
        // device-supplied source name.
        return MediaHelper.removeDisallowedCharacters(device.getVideoSourceName() + "_" +
                filenameDateFormat.format(snapshotTime));
    }

    /**
     * Construct an export event filename containing source name and the start and end time of
     * the event.
     * @param device the device the event belongs to
     * @param exportRecordingEvent the event
     * @return a filename
     */
    public static String getExportEventFilename(CompanionDevice device, ExportRecordingEvent exportRecordingEvent) {
        // Name shape is source_TYPE_start_end, and both times use the same pattern as snapshot
        // names.
        return MediaHelper.removeDisallowedCharacters(device.getVideoSourceName() + "_" +
                exportRecordingEvent.getType().name() + "_" +
                filenameDateFormat.format(exportRecordingEvent.getStartTime()) + "_" +
                filenameDateFormat.format(exportRecordingEvent.getEndTime()));
    }
}
